/*
 * Stores and reads the app's own playlists and their tracks through ActiveAndroid models. Each
 * playlist is an OnlinePlaylist row. Each track is an OnlineTrack row keyed by playlist_id that
 * holds the track as json text, which the readers turn back into MTrack with Gson and tag with the
 * row id. Both deletes post a DataBaseChangedEvent on the shared bus so listeners can refresh;
 * creating a playlist posts none. The favorites playlist is found only by the literal name
 * favorite_tracks_name.
 */
package com.pelnetor.cloud.player.db;

import android.app.Activity;
import android.net.Uri;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.db.model.OnlinePlaylist;
import com.pelnetor.cloud.player.db.model.OnlineTrack;
import com.pelnetor.cloud.player.domain.model.MLocalPlaylist;
import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;

import java.util.ArrayList;
import java.util.List;

public final class OnlineDatabase {

    /**
     * Saving assigns the row id, so getId is read only after save; that id is what track rows
     * later store as playlist_id.
     */
    public static long createOnlinePlaylist(String title) {
        final OnlinePlaylist playlist = new OnlinePlaylist();
        playlist.playlistName = title;
        playlist.save();
        return playlist.getId();
    }
    
    public static List<MLocalPlaylist> getOnlinePlaylists() {
        final List<MLocalPlaylist> playlists = new ArrayList<MLocalPlaylist>();
        for (OnlinePlaylist onlinePlaylist: new Select().from(OnlinePlaylist.class).<OnlinePlaylist>execute()) {
            final MLocalPlaylist playlist = new MLocalPlaylist();
            playlist.id = onlinePlaylist.getId();
            playlist.playlistName = onlinePlaylist.playlistName;
            playlist.isLocal = false;
            playlists.add(playlist);
        }
        return playlists;
    }
    
    public static void deleteOnlinePlaylist(long id) {
        // The playlist row goes first, then every track row pointing to it, so no tracks are left
        // behind; both deletes finish before the single change event.
        new Delete().from(OnlinePlaylist.class).where("id = ?", id).execute();
        new Delete().from(OnlineTrack.class).where("playlist_id = ?", id).execute();
        BusProvider.getBus().post(new DataBaseChangedEvent(0));
    }
    
    public static void deleteOnlineTrack(long id) {
        new Delete().from(OnlineTrack.class).where("id = ?", id).execute();
        BusProvider.getBus().post(new DataBaseChangedEvent(0));
    }
    
    public static List<MTrack> getOnlineTracks(long id) {
        final List<MTrack> list = new ArrayList<MTrack>();
        final Gson g = new Gson();
        for (OnlineTrack track : new Select().from(OnlineTrack.class)
            .where("playlist_id = ?", id).<OnlineTrack>execute()) {
            final MTrack t = g.fromJson(track.json, MTrack.class);
            // onlineTrackId keeps the database row id, which is separate from the track's own id,
            // so deleteOnlineTrack can remove this exact row.
            t.onlineTrackId = track.getId();
            list.add(t);
        }
        return list;
    }
    
    public static MLocalPlaylist getFavoritePlaylist() {
        List<OnlinePlaylist> list = new Select().from(OnlinePlaylist.class).execute();
        for (OnlinePlaylist onlinePlaylist : list) {
            if (onlinePlaylist.playlistName.equals("favorite_tracks_name")) {
                final MLocalPlaylist item = new MLocalPlaylist();
                item.id = onlinePlaylist.getId();
                item.playlistName = onlinePlaylist.playlistName;
                item.isLocal = false;
                return item;
            }
        }
        return null;
    }
    
    public static boolean isTrackInFavorites(String trackId) {
        final List<OnlinePlaylist> list = new Select().from(OnlinePlaylist.class)
            .where("playlist_name = ?", "favorite_tracks_name").execute();
        if(list.size()!=0) {
            // Only the first playlist named favorite_tracks_name is searched; with none, the
            // result is false.
            for (OnlineTrack onlineTrack: new Select().from(OnlineTrack.class).where("playlist_id = ?", list.get(0).getId())
                .<OnlineTrack>execute()){
                if(onlineTrack.trackId.equals(trackId)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Returns at once; the tracks arrive later through callback on the activity's UI thread.
     */
    public static void loadOnlineTracksAsync(final Activity activity, final long playlistId, final TracksLoadedCallback callback) {
        final OnlineTrackLoader loader = new OnlineTrackLoader(playlistId, activity, callback);
        loader.start();
    }
    
    /**
     * Returns null for a null or empty list, otherwise up to four distinct crop-size artwork Uris
     * in track order.
     */
    public static List<Uri> getArtworkUris(List<MTrack> songs) {
        if (songs == null || songs.size() == 0) {
            return null;
        }
        final ArrayList<String> urls = new ArrayList<String>();
        for (final MTrack song : songs) {
            if (urls.contains(song.getArtworkUrl(MTrack.ArtworkSize.CROP))) {
                continue;
            }
            urls.add(song.getArtworkUrl(MTrack.ArtworkSize.CROP));
        }
        
        final List<Uri> uris = new ArrayList<Uri>();
        for (String url : urls) {
            try {
                uris.add(Uri.parse(url));
                // With five distinct urls only the first four are kept, and six tracks sharing two
                // covers give two Uris; a url whose parse throws is skipped and does not count
                // toward four.
                if (uris.size() == 4) break;
            } catch (Exception e) {
                // skip artwork urls that can't be parsed
            }
        }
        return uris;
    }
}
