/*
 * Turns stored history entries into MediaStore tracks and derives album-art URIs from a track
 * list. Each entry's trackId is looked up through LocalTrackLoader.getTrackById, one query per
 * entry. Entries with no matching music row are dropped, so the result keeps the history order but
 * can be shorter than the history.
 */
package com.pelnetor.cloud.player.localmedia;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;

import com.pelnetor.cloud.player.db.model.RecentlyPlayedTrack;
import com.pelnetor.cloud.player.db.model.TopLocalTrack;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;

import java.util.ArrayList;
import java.util.List;

public final class HistoryTrackLoader {
    public static List<MLocalTrack> loadTopTracks(Context context) {
        List<MLocalTrack> topTracks = new ArrayList<>();
        for (TopLocalTrack track : TopLocalTrack.getTopTracks()) {
            MLocalTrack localTrack = LocalTrackLoader.getTrackById(context, track.trackId);
            if (localTrack != null) {
                topTracks.add(localTrack);
            }
        }
        return topTracks;
    }

    public static List<MLocalTrack> loadRecentTracks(Context context) {
        List<MLocalTrack> trackList = new ArrayList<>();
        for (RecentlyPlayedTrack track : RecentlyPlayedTrack.getRecentTracks()) {
            MLocalTrack localTrack = LocalTrackLoader.getTrackById(context, track.trackId);
            if (localTrack != null) {
                trackList.add(localTrack);
            }
        }
        return trackList;
    }

    /**
     * Returns null, not an empty list, for null or empty input. Album ids are kept once each, in
     * first-seen order, and at most four URIs are built; for albums 5, 5, 7 the result is two URIs
     * ending in /5 and /7.
     */
    public static List<Uri> getAlbumArtUris(List<MLocalTrack> tracks) {
        if (tracks == null || tracks.size() == 0) {
            return null;
        }
        List<Long> albumIds = new ArrayList<>();
        for (MLocalTrack track : tracks) {
            if (!albumIds.contains(track.albumId)) {
                albumIds.add(track.albumId);
            }
        }
        List<Uri> uris = new ArrayList<>();
        for (Long albumId : albumIds) {
            uris.add(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId));
            if (uris.size() == 4) {
                break;
            }
        }
        return uris;
    }
}
