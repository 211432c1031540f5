package com.pelnetor.cloud.player.ui.fragment;

import android.widget.Toast;

import com.afollestad.materialdialogs.c;
import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.u;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.melocloud.pro.R;

import java.util.List;

import rx.Observable;

/**
 * Confirm action for deleting the selected local songs. The list must hold only MLocalTrack items.
 */
final class DeleteSongsConfirmListener implements u {
    final SongsFragment fragment;

    final List tracksList;

    DeleteSongsConfirmListener(final SongsFragment binder, final List tracksList) {
        this.fragment = binder;
        this.tracksList = tracksList;
    }

    @Override
    public final void a(final h dialog, final c which) {
        // The deletion pipeline is built from DeleteSongsOnSubscribe and reports to
        // DeleteSongsSubscriber. The rows are removed from the fragment's list right after, in
        // this method.
        Observable.a(new DeleteSongsOnSubscribe(this.fragment, this.tracksList)).b(rx.g.i.d()).a(rx.a.b.a_2.a()).a(new DeleteSongsSubscriber(this.fragment));
        for (Object item : this.tracksList) {
            Object track;
            track = (MLocalTrack) item;
            // Each track is removed at the index of its first equal element in fragment.tracks.
            int index = this.fragment.tracks.indexOf(track);
            this.fragment.tracks.remove(index);
            this.fragment.adapter.notifyDataSetChanged();
            this.fragment.activity.finishMultiSelection();
        }
        // The list size picks the plural form and fills the count. For example, 3 tracks give the
        // form for 3 with "3", and an empty list gives 0.
        Toast.makeText(this.fragment.getActivity(), this.fragment.getResources().getQuantityString(R.plurals.deletedSongsMessage, tracksList.size(), Integer.valueOf(tracksList.size())), Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
