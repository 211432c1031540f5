/*
 * Runs when the user confirms deleting one track from the search results. Unlike the album and
 * artist callbacks, it first removes the row and updates the SONG section header. It then starts
 * TrackDeleteOnSubscribe on the IO scheduler, with TrackDeleteSubscriber on the main thread
 * posting a database-change event that carries sourceName and position. All fields are set once by
 * SearchLibraryItemMenuListener.
 */
package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.domain.enums.MediaType;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.domain.model.MSection;

import rx.Observable;

final class TrackDeleteDialogCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    final SearchLibraryActivity activity;
    final int position;
    final String sourceName;
    final MLocalTrack track;

    TrackDeleteDialogCallback(SearchLibraryActivity searchLibraryActivity, int position, MLocalTrack mLocalTrack, String sourceName) {
        this.activity = searchLibraryActivity;
        this.position = position;
        this.track = mLocalTrack;
        this.sourceName = sourceName;
    }

    @Override // com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback
    public final void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        // Removes at the stored index and notifies the adapter with that same index.
        this.activity.searchResults.remove(this.position);
        this.activity.adapter.notifyItemRemoved(this.position);
        // Update the song section counter, dropping the section once it is empty
        for (Object next : this.activity.searchResults) {
            // Only the first SONG section is changed before the break. Example: 5 becomes 4 and
            // its header is redrawn; 1 becomes 0 and the header row is removed.
            if (!(next instanceof MSection) || !((MSection) next).type.equals(MediaType.SONG)) {
                continue;
            }
            MSection mSection = (MSection) next;
            mSection.numberOfElements--;
            if (mSection.numberOfElements == 0) {
                int indexOf = this.activity.searchResults.indexOf(next);
                this.activity.searchResults.remove(indexOf);
                this.activity.adapter.notifyItemRemoved(indexOf);
            } else {
                this.activity.adapter.notifyItemChanged(this.activity.searchResults.indexOf(next));
            }
            break;
        }
        // The subscriber reads this callback's position and sourceName when the delete completes,
        // after the row is already gone from the list.
        Observable.create(new TrackDeleteOnSubscribe(this)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new TrackDeleteSubscriber(this));
        dialog.dismiss();
    }
}
