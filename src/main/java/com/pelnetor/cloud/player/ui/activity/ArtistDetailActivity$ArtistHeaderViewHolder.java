/*
 * Holds the views of the artist header, bound from the inflated header view. It forwards the
 * header's two clicks to the owning ArtistDetailActivity.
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
 * View holder for the artist header.
 */
public class ArtistDetailActivity$ArtistHeaderViewHolder {
    @Bind(R.id.tv_header_title) TextView tvHeaderTitle;    // artist name
    @Bind(R.id.tv_header_body1) TextView tvHeaderBody1;    // number of albums
    @Bind(R.id.tv_header_body2) TextView tvHeaderBody2;    // number of tracks
    @Bind(R.id.btn_menu_more)   ImageButton btnMenuMore;
    @Bind(R.id.bg_gradient_layout) View gradientBackground;

    final ArtistDetailActivity activity;

    public ArtistDetailActivity$ArtistHeaderViewHolder(ArtistDetailActivity activity, View headerView) {
        this.activity = activity;
        // Binding happens in the constructor, so the view fields are set as soon as the holder
        // exists. A missing id fails here.
        ButterKnife.bind(this, headerView);
    }

    @OnClick(R.id.btn_menu_more)
    public void onClickMenuMore(View v) {
        // The tapped button becomes the anchor of the popup.
        activity.showOverFlowMenu(v);
    }

    /**
     * The square over the artist's image opens the biography.
     */
    @OnClick(R.id.header_square)
    public void onClickHeaderSquare() {
        activity.showArtistBio();
    }
}
