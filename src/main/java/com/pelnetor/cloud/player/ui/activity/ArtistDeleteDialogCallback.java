/*
 * Runs when the user confirms deleting an artist from the search results. It launches the library
 * delete on the RxJava IO scheduler, with its subscriber on the main thread, and at once takes the
 * row out of searchResults and the adapter. It then lowers the ARTIST section header count. It
 * reads activity, item and position from the SearchLibraryItemMenuListener that built it, so its
 * item must be an MLocalArtist.
 */
package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.domain.enums.MediaType;
import com.pelnetor.cloud.player.domain.model.MLocalArtist;
import com.pelnetor.cloud.player.domain.model.MSection;

import rx.Observable;

final class ArtistDeleteDialogCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    final SearchLibraryItemMenuListener menuListener;

    ArtistDeleteDialogCallback(SearchLibraryItemMenuListener searchLibraryItemMenuListener) {
        this.menuListener = searchLibraryItemMenuListener;
    }

    @Override // com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback
    public final void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        SearchLibraryActivity searchLibraryActivity = this.menuListener.activity;
        MLocalArtist artist = (MLocalArtist) this.menuListener.item;
        int position = this.menuListener.position;
        // Position is captured before the row removal below, and both delete helpers get that
        // value.
        Observable.create(new SearchArtistDeleteOnSubscribe(searchLibraryActivity, artist, position)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SearchArtistDeleteSubscriber(searchLibraryActivity, position));
        // The int overload of remove drops the row at that index, and the adapter is notified with
        // the same index.
        this.menuListener.activity.searchResults.remove(this.menuListener.position);
        this.menuListener.activity.adapter.notifyItemRemoved(this.menuListener.position);
        // Update the artist section counter, dropping the section once it is empty
        for (Object next : this.menuListener.activity.searchResults) {
            // The first ARTIST section found is decremented and the break stops there. Example: 2
            // becomes 1 and the header is redrawn; 1 becomes 0 and the header row is removed as
            // well.
            if (!(next instanceof MSection) || !((MSection) next).type.equals(MediaType.ARTIST)) {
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
