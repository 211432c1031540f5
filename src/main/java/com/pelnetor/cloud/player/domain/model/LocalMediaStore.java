/*
 * Holds the in-memory library of local tracks and derives artist and album groupings from them.
 * Tracks enter through addLocalTrack, which keeps the track list sorted and files the track under
 * its artist and album. removeLocalTrack and trackChanged clear both groupings and rebuild them
 * from the tracks that remain. Artists and albums are matched by name, not by id. One shared store
 * is reached through getStore and can be replaced with setMediaStore.
 */
package com.pelnetor.cloud.player.domain.model;

import android.content.Context;

import com.pelnetor.melocloud.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LocalMediaStore extends MBase {
    private static LocalMediaStore mediaStore = null;

    public List<MLocalTrack> localTracks = new ArrayList<>();
    public List<MLocalAlbum> localAlbums = new ArrayList<>();
    public List<MLocalArtist> localArtists = new ArrayList<>();
    public List<MLocalPlaylist> localPlaylists = new ArrayList<>();

    public static LocalMediaStore getStore() {
        if (mediaStore == null) {
            LocalMediaStore.setMediaStore(new LocalMediaStore());
        }
        return mediaStore;
    }

    public static void setMediaStore(LocalMediaStore mediaStore) {
        LocalMediaStore.mediaStore = mediaStore;
    }

    public void addLocalTrack(Context context, MLocalTrack track) {
        this.localTracks.add(track);
        // The whole list is re-sorted on every add, so adding n tracks one at a time sorts n
        // times.
        Collections.sort(localTracks, new MLocalTrack.MLocalTrackComparator());
        this.addTrackToArtists(track);
        this.addTrackToAlbums(context, track);
    }

    private void addTrackToArtists(MLocalTrack track) {
        boolean existed = false;
        // The loop does not stop at a match, so a track is added to every artist whose name equals
        // its artist.
        for (int i = 0; i < this.localArtists.size(); i++) {
            MLocalArtist localArtist = this.localArtists.get(i);
            if (localArtist.artistName.equals(track.artist)) {
                localArtist.localTracks.add(track);
                existed = true;
            }
        }

        // A new artist takes its id from the first track seen with that name.
        if (!existed) {
            MLocalArtist newArtist = new MLocalArtist();
            newArtist.artistId = track.artistId;
            newArtist.artistName = track.artist;
            newArtist.localTracks.add(track);
            this.localArtists.add(newArtist);
            Collections.sort(localArtists, new MLocalArtist.MLocalArtistComparator());
        }
    }

    private void addTrackToAlbums(Context context, MLocalTrack track) {
        boolean existed = false;
        for (int i = 0; i < this.localAlbums.size(); i++) {
            MLocalAlbum album = this.localAlbums.get(i);
            // Albums match by name, and the track's albumId is overwritten with the album's, so
            // all tracks under one album name share one id.
            if (album.albumName.equals(track.album)) {
                track.albumId = album.albumId;
                album.localTracks.add(track);
                // A track whose artist id differs turns the album into a various-artists album
                // with id -1; for example, an album by artist 7 that gets a track by artist 9
                // becomes -1, and every later track then differs from -1 as well, so it stays that
                // way.
                if (album.albumArtistId != track.artistId) {
                    album.albumArtistId = -1L;
                    album.albumArtistName = context.getString(R.string.various_artists);
                }
                existed = true;
            }
        }

        if (!existed) {
            MLocalAlbum newAlbum = new MLocalAlbum();
            newAlbum.albumId = track.albumId;
            newAlbum.albumName = track.album;
            newAlbum.albumArtistId = track.artistId;
            newAlbum.albumArtistName = track.artist;
            newAlbum.localTracks.add(track);
            this.localAlbums.add(newAlbum);
            Collections.sort(localAlbums, new MLocalAlbum.MLocalAlbumComparator());
        }
    }

    public void removeLocalTrack(Context context, MLocalTrack track) {
        this.localTracks.remove(track);

        // Rebuilding the groups from scratch also resets album artists that had been collapsed to
        // various artists, since each album again starts from its first remaining track.
        this.localArtists.clear();
        this.localAlbums.clear();

        for (MLocalTrack localTrack : this.localTracks) {
            this.addTrackToArtists(localTrack);
            this.addTrackToAlbums(context, localTrack);
        }

        // Playlist entries are matched by localUrl rather than by object, so every entry with the
        // removed track's path is dropped, and a track without a localUrl leaves playlists
        // unchanged; the iterator allows removal while traversing.
        for (MLocalPlaylist localPlaylist : this.localPlaylists) {
            Iterator<MLocalTrack> it = localPlaylist.localTracks.iterator();
            while(it.hasNext()) {
                MLocalTrack next = it.next();
                if (track.localUrl != null && track.localUrl.equals(next.localUrl)) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Rebuilds the artist and album groupings from localTracks after track details change; the
     * track list itself is not re-sorted.
     */
    public void trackChanged(Context context) {
        this.localArtists.clear();
        this.localAlbums.clear();

        for (int i = 0; i < this.localTracks.size(); i++) {
            MLocalTrack track = this.localTracks.get(i);
            this.addTrackToArtists(track);
            this.addTrackToAlbums(context, track);
        }
    }

    /**
     * equals is called on each track's localUrl, so every stored track needs a non-null localUrl
     * here.
     */
    public MLocalTrack getTrackByLocalUrl(String localUrl) {
        for (MLocalTrack track : this.localTracks) {
            if (track.localUrl.equals(localUrl)) {
                return track;
            }
        }
        return null;
    }

    /**
     * Playlists are kept; only tracks and their groupings are emptied.
     */
    public void clearAll() {
        this.localTracks.clear();
        this.localAlbums.clear();
        this.localArtists.clear();
    }

    public void sortLocalPlaylists() {
        Collections.sort(localPlaylists, new MLocalPlaylist.MLocalPlaylistComparator());
    }

    /**
     * Collects the store's album objects for the artist's tracks, once per album name and in the
     * order the tracks first name them; names with no album in localAlbums are skipped.
     */
    public List<MLocalAlbum> getLocalAlbumsOfArtist(MLocalArtist artist) {
        final List<MLocalAlbum> localAlbums = new ArrayList<>();
        for (int i = 0; i < artist.localTracks.size(); i++) {
            final MLocalTrack track = artist.localTracks.get(i);
            boolean existed = this.checkAlbumExisted(track.album, localAlbums);
            if (!existed) {
                MLocalAlbum album = this.getLocalAlbumByName(track.album);
                if (album != null) {
                    localAlbums.add(album);
                }
            }
        }
        return localAlbums;
    }

    /**
     * Uses an exact, case-sensitive name comparison and stops at the first hit.
     */
    public boolean checkAlbumExisted(String albumName, List<MLocalAlbum> localAlbums) {
        boolean existed = false;
        for (int i = 0; i < localAlbums.size(); i++) {
            MLocalAlbum album = localAlbums.get(i);
            if (album.albumName.equals(albumName)) {
                existed = true;
                break;
            }
        }
        return existed;
    }

    public MLocalAlbum getLocalAlbumByName(String albumName) {
        for (int i = 0; i < this.localAlbums.size(); i++) {
            final MLocalAlbum localAlbum = this.localAlbums.get(i);
            if (localAlbum.albumName.equals(albumName)) {
                return localAlbum;
            }
        }
        return null;
    }
}
