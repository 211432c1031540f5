/*
 * Runs a library search for one query and appends the results to the activity's searchResults
 * list: matching songs first, then albums, then artists found by name. Each non-empty group is
 * added after an MSection that carries its type and item count. A group is added only if the
 * search field still shows this query at that moment. The subscriber receives a single null and
 * then completion, so the real output is the change to searchResults.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.content.Context;
import android.database.Cursor;

import com.pelnetor.cloud.player.domain.enums.MediaType;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.domain.model.MSection;
import com.pelnetor.cloud.player.localmedia.ArtistLoader;
import com.pelnetor.cloud.player.localmedia.LocalAlbumLoader;
import com.pelnetor.cloud.player.localmedia.LocalTrackLoader;
import com.pelnetor.cloud.player.settings.AppSettings;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class SearchLibraryLoader
implements Observable.OnSubscribe<Object> {
    final SearchLibraryActivity activity;
    final String query;

    /**
     * The query is fixed at construction and is compared against the live search field before each
     * group is added.
     */
    SearchLibraryLoader(SearchLibraryActivity searchLibraryActivity, String query) {
        this.activity = searchLibraryActivity;
        this.query = query;
    }

    @Override
    public final void call(Subscriber<? super Object> subscriber) {
        Context context = this.activity.getApplicationContext();
        List list = new ArrayList();
        // The selection keeps music rows with a non-empty title that contains the query. The query
        // is bound as a LIKE argument wrapped in %, so "rock" matches "Bedrock Blues", and any %
        // or _ typed by the user acts as a wildcard. The sort order is AppSettings' title key.
        Cursor cursor = LocalTrackLoader.queryTracks(context, "is_music=1 AND title !='' AND title like ?", new String[]{"%" + this.query + "%"}, AppSettings.getInstance().getTitleKey());
        // A null cursor skips the loop, and a cursor with no rows is closed in the else branch.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                MLocalTrack track = LocalTrackLoader.cursorToTrack(context, cursor);
                // Rows that cursorToTrack cannot turn into a track are skipped.
                if (track != null) {
                    list.add(track);
                }
            } while (cursor.moveToNext());
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        // each result group is preceded by its section header
        if (!list.isEmpty()) {
            MSection mSection = new MSection();
            mSection.type = MediaType.SONG;
            mSection.numberOfElements = list.size();
            // The field is checked separately for each group. If the text changes partway through,
            // groups already added stay in searchResults and later groups are skipped.
            if (this.query.equals(this.activity.tfSearch.getText().toString())) {
                this.activity.searchResults.add(mSection);
                this.activity.searchResults.addAll(list);
            }
        }
        // Albums and artists are searched even when no song matched, because each group is built
        // independently.
        List albums = LocalAlbumLoader.loadAlbumsByName(this.activity.getApplicationContext(), this.query);
        if (!albums.isEmpty()) {
            MSection mSection = new MSection();
            mSection.type = MediaType.ALBUM;
            mSection.numberOfElements = albums.size();
            if (this.query.equals(this.activity.tfSearch.getText().toString())) {
                this.activity.searchResults.add(mSection);
                this.activity.searchResults.addAll(albums);
            }
        }
        List artists = ArtistLoader.loadArtistsByName(this.activity.getApplicationContext(), this.query);
        if (!artists.isEmpty()) {
            MSection mSection = new MSection();
            mSection.type = MediaType.ARTIST;
            mSection.numberOfElements = artists.size();
            if (this.query.equals(this.activity.tfSearch.getText().toString())) {
                this.activity.searchResults.add(mSection);
                this.activity.searchResults.addAll(artists);
            }
        }
        // A single null item is emitted, followed by completion.
        subscriber.onNext(null);
        subscriber.onCompleted();
    }
}
