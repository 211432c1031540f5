/*
 * Runs when the user confirms deleting an album from the search results. It starts the library
 * delete with RxJava, doing the work on the IO scheduler and delivering the result on the Android
 * main thread. It then removes the row from the activity's shared searchResults list and adapter,
 * and adjusts the album section header. Activity, item and position are read from the
 * SearchLibraryItemMenuListener that created it, so its item must be an MLocalAlbum.
 */
package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.domain.enums.MediaType;
import com.pelnetor.cloud.player.domain.model.MLocalAlbum;
import com.pelnetor.cloud.player.domain.model.MSection;

import rx.Observable;

final class AlbumDeleteDialogCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    final SearchLibraryItemMenuListener menuListener;

    AlbumDeleteDialogCallback(SearchLibraryItemMenuListener searchLibraryItemMenuListener) {
        this.menuListener = searchLibraryItemMenuListener;
    }

    @Override // com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback
    public final void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        SearchLibraryActivity searchLibraryActivity = this.menuListener.activity;
        MLocalAlbum album = (MLocalAlbum) this.menuListener.item;
        int position = this.menuListener.position;
        // The delete source and its subscriber get the position captured before the row is removed
        // below.
        Observable.create(new SearchAlbumDeleteOnSubscribe(searchLibraryActivity, album, position)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SearchAlbumDeleteSubscriber(searchLibraryActivity, position));
        // remove(int) drops the element at that index. The adapter is notified with the same
        // index, so list indices and adapter positions are treated as the same.
        this.menuListener.activity.searchResults.remove(this.menuListener.position);
        this.menuListener.activity.adapter.notifyItemRemoved(this.menuListener.position);
        // Update the album section counter, dropping the section once it is empty
        for (Object next : this.menuListener.activity.searchResults) {
            // Only the first MSection of type ALBUM is changed, and the break below ends the scan.
            // Example: a header count of 3 becomes 2 and its row is redrawn; a count of 1 becomes
            // 0 and the header row itself is removed.
            if (!(next instanceof MSection) || !((MSection) next).type.equals(MediaType.ALBUM)) {
                continue;
            }
            MSection mSection = (MSection) next;
            mSection.numberOfElements--;
            if (mSection.numberOfElements == 0) {
                int indexOf = this.menuListener.activity.searchResults.indexOf(next);
                this.menuListener.activity.searchResults.remove(indexOf);
                this.menuListener.activity.adapter.notifyItemRemoved(indexOf);
            } else {
                this.menuListener.activity.adapter.notifyItemChanged(this.menuListener.activity.searchResults.indexOf(next));
            }
            break;
        }
        dialog.dismiss();
    }
}
