/*
 * Holds the views of the album detail header and forwards the more button's click to the owning
 * activity. The constructor stores the activity before binding, so the header layout passed in
 * must contain every bound id.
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
 * View holder for the album header.
 */
public class AlbumDetailActivity$AlbumHeaderViewHolder {
    @Bind(R.id.tv_header_title) TextView tvHeaderTitle;    // album name
    @Bind(R.id.tv_header_body1) TextView tvHeaderBody1;    // artist name
    @Bind(R.id.tv_header_body2) TextView tvHeaderBody2;    // number of tracks

    @Bind(R.id.btn_menu_more)   ImageButton btnMenuMore;
    @Bind(R.id.bg_gradient_layout) View gradientBackground;

    /**
     * Kept so onClickMenuMore can open the activity's overflow menu anchored at the clicked
     * button.
     */
    final AlbumDetailActivity activity;

    public AlbumDetailActivity$AlbumHeaderViewHolder(AlbumDetailActivity activity, View headerView) {
        this.activity = activity;
        ButterKnife.bind(this, headerView);
    }

    @OnClick(R.id.btn_menu_more)
    public void onClickMenuMore(View v) {
        activity.showOverFlowMenu(v);
    }
}
