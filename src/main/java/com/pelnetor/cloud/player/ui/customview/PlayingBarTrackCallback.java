package com.pelnetor.cloud.player.ui.customview;

import com.pelnetor.cloud.player.domain.model.MTrack;

/**
 * Holds the layout and track. b() passes that same track to handleTrackImage, and a() does
 * nothing.
 */
final class PlayingBarTrackCallback implements com.squareup.b.m {
    PlayingBarTrackCallback(PlayingBarLayout layout, MTrack track) {
        this.layout = layout;
        this.track = track;
    }

    final PlayingBarLayout layout;
    final MTrack track;

    @Override
    public final void a() {
    }

    @Override
    public final void b() {
        this.layout.handleTrackImage(this.track);
    }
}
