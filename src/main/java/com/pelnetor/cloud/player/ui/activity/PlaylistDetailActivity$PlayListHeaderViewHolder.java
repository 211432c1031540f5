/*
 * Holds the playlist header's title, track-count text and overflow button, binds them from the
 * header view at construction, and passes clicks on the button to the activity's overflow menu.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnetor.melocloud.pro.R;

/**
 * View holder for the playlist header.
 */
public class PlaylistDetailActivity$PlayListHeaderViewHolder {
    @Bind(R.id.tv_header_title) TextView tvHeaderTitle;    // playlist name
    @Bind(R.id.tv_header_body1) TextView tvHeaderBody1;    // number of tracks
    @Bind(R.id.btn_menu_more)   ImageButton btnMenuMore;

    final PlaylistDetailActivity activity;

    public PlaylistDetailActivity$PlayListHeaderViewHolder(PlaylistDetailActivity activity, View headerView) {
        this.activity = activity;
        // Binding in the constructor means the fields are set as soon as the holder exists, before
        // setupHeader writes the title and count.
        ButterKnife.bind(this, headerView);
    }

    @OnClick(R.id.btn_menu_more)
    public void onClickMenuMore(View v) {
        activity.showOverFlowMenu(v);
    }
}
