package com.pelnetor.cloud.player.mediaplayer;

import android.media.MediaPlayer;

/**
 * {@link PlayerEngine} that delegates to a {@link MultiPlayer}.
 */
public final class PlayerEngineAdapter implements PlayerEngine {
    /** The underlying player. */
    public MultiPlayer player;
    private MusicPlaybackService service;

    /** @param service The owning playback service. */
    public PlayerEngineAdapter(final MusicPlaybackService service, MediaPlayer.OnPreparedListener onPreparedListener) {
        this.service = service;
        // Each adapter creates and owns its own MultiPlayer.
        player = new MultiPlayer(service, onPreparedListener);
    }

    @Override
    public final long seekTo(long newPosition) {
        return player.seekTo(newPosition);
    }

    @Override
    public final int getState() {
        return player.getState();
    }

    @Override
    public final long getPosition() {
        return player.getPosition();
    }

    @Override
    public final void pause() {
        player.pause();
    }

    @Override
    public final void stop() {
        player.stop();
    }

    @Override
    public final boolean isPlaying() {
        // Reads MultiPlayer's playing field directly instead of calling a method on it.
        return player.playing;
    }

    @Override
    public final void start() {
        player.start();
    }

    @Override
    public final long seekAndPause(long newPosition) {
        // Seeks before pausing and returns the seek result, not a position read after the pause.
        long position = seekTo(newPosition);
        pause();
        return position;
    }

    /** {@inheritDoc} */
    @Override
    public final void setDataSource(String uri) {
        player.setDataSource(uri);
    }

    /**
     * Sets the playback volume, where 1.0 is the maximum and 0.0 is silence.
     *
     * @param vol The volume to set.
     */
    public final void setVolume(float vol) {
        player.setVolume(vol);
    }

    @Override
    public final boolean isInitialized() {
        return player.initialized;
    }

    @Override
    public final long getDuration() {
        return player.getDuration();
    }

    @Override
    public final void setNextDataSource(String path) {
        player.setNextDataSource(path);
    }
}
