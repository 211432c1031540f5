/*
 * Rx source that appends local tracks to a device playlist in MediaStore, numbering their play
 * order after the existing members, then emits one null item and completes.
 */
package com.pelnetor.cloud.player.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelnetor.cloud.player.domain.model.MLocalTrack;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class AddTracksAction implements Observable.OnSubscribe<Object> {
    
    final long playlistId;
    final Context context;
    final List tracks;
    
    AddTracksAction(final long playlistId, Context context, List tracks) {
        this.playlistId = playlistId;
        this.context = context;
        this.tracks = tracks;
    }
    
    @Override
    public void call(Subscriber<? super Object> subscriber)
    {
        // Counting the members first puts the new tracks at the end: a playlist with 3 members
        // plus 2 new tracks gives play orders 3 and 4. A null or empty cursor leaves the count at
        // 0.
        final String[] projection = new String[] { "count(*)" };
        final Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        
        final Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        int count = 0;
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        
        for (int i = 0; i < tracks.size(); i++) {
            final ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, count + i);
            // Each element is cast to MLocalTrack, so the list must hold only those.
            values.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, ((MLocalTrack) tracks.get(i)).id);
            context.getContentResolver().insert(uri, values);
        }
        
        // The item carries no data; only the next and completed signals matter.
        subscriber.onNext(null);
        subscriber.onCompleted();
    }
}
