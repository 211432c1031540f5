package com.pelnetor.cloud.player.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.ui.activity.BaseThemedActivity;
import com.pelnetor.melocloud.pro.R;

public class TracksAdapter$TrackViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.iv_artwork)
    ImageView ivArtwork;

    @Bind(R.id.tv_track_name)
    TextView tvTrackName;

    @Bind(R.id.tv_username)
    TextView tvUserName;

    @Bind(R.id.tv_duration)
    TextView tvDuration;

    @Bind(R.id.tv_play_count)
    TextView tvPlayCount;

    @Bind(R.id.tv_likes_count)
    TextView tvLikesCount;

    @Bind(R.id.ib_menu)
    ImageButton ibMenu;

    @Bind(R.id.track_root_layout)
    FrameLayout flRootView;

    /**
     * Index last set by onBindViewHolder; every handler reads adapter.tracks at this index.
     */
    int position;

    final TracksAdapter adapter;

    public TracksAdapter$TrackViewHolder(TracksAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.track_root_layout)
    public void onClickTrackItem(View view) {
        // Any exception, such as an out-of-range index, is printed and swallowed, so the click
        // does nothing.
        try {
            MTrack track = adapter.tracks.get(position);

            // Analytics run first; if they throw, the listener is skipped as well.
            BaseThemedActivity.getAnalyticsTracker().setScreenName("Home Screen");

            BaseThemedActivity.getAnalyticsTracker().send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                    .setCategory("Action")
                    .setAction("Listen track within SoundCloud")
                    .build());

            if (adapter.itemListener != null) {
                adapter.itemListener.onTrackClicked(track, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnLongClick(R.id.track_root_layout)
    public boolean onLongClickTrackItem(View view) {
        MTrack track = adapter.tracks.get(position);

        // The long press is consumed only when a listener exists; otherwise false lets the view
        // handle it normally.
        if (adapter.longClickListener != null) {
            adapter.longClickListener.onTrackLongPressed(position);
            return true;
        }
        return false;
    }

    @OnClick(R.id.ib_menu)
    public void onClickMenuIcon(View view) {
        MTrack track = adapter.tracks.get(position);
        if (adapter.itemListener != null) {
            // The menu button itself is passed along with the track.
            adapter.itemListener.onTrackMenuClicked(view, track);
        }
    }
}
