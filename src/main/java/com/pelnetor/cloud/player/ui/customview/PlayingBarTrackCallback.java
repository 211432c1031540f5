package com.pelnetor.cloud.player.ui.customview;

import com.pelnetor.cloud.player.domain.model.MTrack;

/**
 * Holds the layout and track. onError() passes that same track to handleTrackImage, and
 * onSuccess() does nothing.
 */
final class PlayingBarTrackCallback implements com.squareup.picasso.Callback {
    PlayingBarTrackCallback(PlayingBarLayout layout, MTrack track) {
        this.layout = layout;
        this.track = track;
    }

    final PlayingBarLayout layout;
    final MTrack track;

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onError() {
        this.layout.handleTrackImage(this.track);
    }
}
