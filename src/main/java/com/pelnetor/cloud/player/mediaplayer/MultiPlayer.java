/*
 * Plays tracks through a current MediaPlayer while a second one is prepared for the next track and
 * chained with setNextMediaPlayer, so playback moves on without a gap. setDataSource starts a
 * track and drops any next player; setNextDataSource queues the follower; the MediaPlayer
 * callbacks update the initialized, prepared, preparing and playing flags and report to handler.
 * The constructor leaves handler null, so it must be assigned before the first callback arrives.
 * Both players share the current player's audio session, so effects stay attached across the
 * switch.
 */
package com.pelnetor.cloud.player.mediaplayer;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;

import java.io.IOException;

/**
 * Two-player gapless engine. The current player plays while the next one is prepared and chained
 * to it; the outcome is reported to the service's {@link PlaybackHandler}: 1 track ended, 2 went
 * to the next player, 3 release the wake lock, 4 the media server died.
 */
public final class MultiPlayer implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private final MusicPlaybackService service;
    private final MediaPlayer.OnPreparedListener onPreparedListener;
    /**
     * Assigned by the owning service; every completion and error path sends its messages through
     * it.
     */
    public Handler handler;
    public ChainedMediaPlayer currentPlayer;
    public ChainedMediaPlayer nextPlayer;
    public boolean initialized;
    public boolean prepared;
    public boolean preparing;
    public boolean playing;

    public MultiPlayer(MusicPlaybackService service, MediaPlayer.OnPreparedListener onPreparedListener) {
        this.service = service;
        this.onPreparedListener = onPreparedListener;
        currentPlayer = new ChainedMediaPlayer();
        // Only the current player exists at first; the next one is created when setNextDataSource
        // gets a path.
        currentPlayer.setWakeMode(service, PowerManager.PARTIAL_WAKE_LOCK);
    }

    /**
     * Sets the source of the given player and prepares it asynchronously.
     *
     * @return false when the source can't be set
     */
    public boolean setDataSourceImpl(MediaPlayer player, String path) {
        try {
            player.reset();
            // The listener is set before prepareAsync so the prepared callback can't be missed.
            player.setOnPreparedListener(this);
            if (path.startsWith("content://")) {
                player.setDataSource(service, Uri.parse(path));
            } else {
                player.setDataSource(path);
            }
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // On failure the player is left reset and without completion or error listeners.
            return false;
        }
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        // Tells audio effect apps which session to attach to; the id is the current player's,
        // which the next player also uses.
        Intent intent = new Intent(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION);
        intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, getAudioSessionId());
        intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, service.getPackageName());
        service.sendBroadcast(intent);
        return true;
    }

    /**
     * Prepares the track that follows the current one; null drops the next player.
     */
    public void setNextDataSource(String path) {
        try {
            // Unchain first, so the current player never hands over to a player about to be
            // released; errors when there is no chain are ignored.
            currentPlayer.setNextMediaPlayer(null);
        } catch (IllegalArgumentException | IllegalStateException ignored) {
        }
        if (nextPlayer != null) {
            nextPlayer.release();
            nextPlayer = null;
        }
        if (path == null) {
            return;
        }
        nextPlayer = new ChainedMediaPlayer();
        nextPlayer.setWakeMode(service, PowerManager.PARTIAL_WAKE_LOCK);
        // Sharing the session id keeps equalizer effects on the next track.
        nextPlayer.setAudioSessionId(getAudioSessionId());
        if (!setDataSourceImpl(nextPlayer, path)) {
            // A failed next player is dropped, leaving no follower, so playback ends after the
            // current track.
            nextPlayer.release();
            nextPlayer = null;
        }
    }

    public void setDataSource(String path) {
        synchronized (this) {
            initialized = setDataSourceImpl(currentPlayer, path);
            prepared = false;
            // preparing mirrors success, so a failed source leaves all three flags false.
            preparing = initialized;
            if (initialized) {
                // The old follower is dropped only after success; on failure it stays as it was.
                setNextDataSource(null);
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // For the current player the prepared state is recorded before the listener runs, so the
        // listener already sees isReady true.
        if (mediaPlayer == currentPlayer) {
            synchronized (this) {
                prepared = true;
                preparing = false;
            }
            onPreparedListener.onPrepared(mediaPlayer);
        } else if (mediaPlayer == nextPlayer) {
            // The next player is chained only once it is prepared; the current one then switches
            // to it by itself when it completes.
            currentPlayer.setNextMediaPlayer(nextPlayer);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The chained next player is already playing, so the finished one is released and the
        // roles swap.
        if (mediaPlayer == currentPlayer && nextPlayer != null) {
            // The next player has taken over: it becomes the current one.
            currentPlayer.release();
            currentPlayer = nextPlayer;
            nextPlayer = null;
            handler.sendEmptyMessage(2);
        } else {
            playing = false;
            // A 30-second wake lock keeps the device awake while the end-of-track messages are
            // handled.
            service.acquireWakeLock(30000L);
            handler.sendEmptyMessage(MusicPlaybackService.TRACK_ENDED);
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Other errors fall through to onCompletion, which moves on.
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            initialized = false;
            prepared = false;
            playing = false;
            currentPlayer.release();
            currentPlayer = new ChainedMediaPlayer();
            currentPlayer.setWakeMode(service, PowerManager.PARTIAL_WAKE_LOCK);
            // The recovery message goes out two seconds later.
            handler.sendMessageDelayed(handler.obtainMessage(4), 2000L);
            return true;
        }
        return false;
    }

    public void start() {
        currentPlayer.start();
        playing = true;
    }

    public void pause() {
        currentPlayer.pause();
        playing = false;
    }

    public void stop() {
        currentPlayer.reset();
        initialized = false;
        prepared = false;
        preparing = false;
        playing = false;
    }

    public long seekTo(long position) {
        // Positions above Integer.MAX_VALUE milliseconds overflow in this cast, and the requested
        // position is returned, not the one reached.
        currentPlayer.seekTo((int) position);
        return position;
    }

    public long getPosition() {
        return currentPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return currentPlayer.getDuration();
    }

    public void setVolume(float volume) {
        currentPlayer.setVolume(volume, volume);
    }

    public boolean isPlaying() {
        // Reports the flag kept here, not the MediaPlayer's own state.
        return playing;
    }

    public boolean isReady() {
        return prepared;
    }

    /**
     * @return 0 idle, 1 preparing, 2 prepared, 3 playing
     */
    public int getState() {
        // Checked in this order, so a playing track that is also prepared reports 3.
        return playing ? 3 : prepared ? 2 : preparing ? 1 : 0;
    }

    public int getAudioSessionId() {
        return currentPlayer.getAudioSessionId();
    }
}
