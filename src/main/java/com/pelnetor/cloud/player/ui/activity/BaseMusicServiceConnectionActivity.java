/*
 * Keeps a bound MusicPlaybackService for the activity and turns the service's local broadcast
 * actions into hooks that subclasses override. onCreate binds and onDestroy unbinds, while
 * onResume registers the five receivers and onPause unregisters them, so hooks run only while the
 * screen is in front. playbackService is cleared in onDestroy and may be null at other times, so
 * every use here checks it first. To start playback from a list, a screen calls setPlayingQueue
 * and then playTrackAt, in that order.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.mediaplayer.MusicPlaybackService;
import com.pelnetor.cloud.player.service.PlayerQueue;
import com.pelnetor.cloud.player.ui.customview.PlayingBarLayout;
import com.pelnetor.melocloud.pro.R;

import java.util.List;

/**
 * Binds MusicPlaybackService for the activity's lifetime and, while it is resumed, passes the
 * service's local broadcasts to the playing bar and to the hooks below, which subclasses override.
 */
public abstract class BaseMusicServiceConnectionActivity extends BaseThemedActivity {

    /**
     * Null after onDestroy and whenever it has not been set; every use in this class checks for
     * null before calling it.
     */
    public MusicPlaybackService playbackService;
    /**
     * Stays null on screens whose layout has no playing bar, so each use must check it.
     */
    public PlayingBarLayout playingBarLayout;
    BroadcastReceiver progressReceiver = new ProgressReceiver(this);
    private final MusicServiceConnection serviceConnection = new MusicServiceConnection(this);
    private final BroadcastReceiver nowPlayingInfoReceiver = new NowPlayingInfoReceiver(this);
    private final BroadcastReceiver playStateReceiver = new PlayStateReceiver(this);
    private final BroadcastReceiver playingInfoReceiver = new PlayingInfoReceiver(this);
    private final BroadcastReceiver refreshReceiver = new RefreshReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BIND_AUTO_CREATE creates the service if it is not running; the binding lasts until the
        // matching unbindService in onDestroy, not just until pause.
        bindService(new Intent(this, MusicPlaybackService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        // Each registration here has a matching unregister in onPause, so a paused screen receives
        // none of these broadcasts.
        manager.registerReceiver(progressReceiver, new IntentFilter("EVENT_UPDATE_SEEKBAR"));
        manager.registerReceiver(nowPlayingInfoReceiver, new IntentFilter("EVENT_UPDATE_PLAYING_TRACK_INFO"));
        manager.registerReceiver(playStateReceiver, new IntentFilter("BROADCAST_ACTION_ON_PLAYER_PAUSED"));
        manager.registerReceiver(playingInfoReceiver, new IntentFilter("BROADCAST_MUSIC_PLAYER_PREPARED"));
        // One filter with two actions lets a single receiver handle both the shuffle-mode
        // broadcast and the deleted-track broadcast.
        IntentFilter refreshFilter = new IntentFilter("EVENT_UPDATE_SHUFFLE_MODE");
        refreshFilter.addAction("BROADCAST_CURRENT_PLAYING_DELETED");
        manager.registerReceiver(refreshReceiver, refreshFilter);
        // What changed while paused went unheard, so the bar is brought up to date.
        if (playingBarLayout != null && playbackService != null) {
            playingBarLayout.setService(playbackService);
        }
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        // Must mirror the five registrations in onResume; a receiver added there but not removed
        // here would stay registered after the activity pauses.
        manager.unregisterReceiver(progressReceiver);
        manager.unregisterReceiver(nowPlayingInfoReceiver);
        manager.unregisterReceiver(playStateReceiver);
        manager.unregisterReceiver(playingInfoReceiver);
        manager.unregisterReceiver(refreshReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The binding is released first and then the field is cleared, so the
        // onServiceDisconnected hook sees playbackService already null.
        unbindService(serviceConnection);
        playbackService = null;
        onServiceDisconnected();
        super.onDestroy();
    }

    /**
     * Replaces the play queue; the caller then picks the track with playTrackAt.
     */
    public final void setPlayingQueue(List<MTrack> tracks, boolean shuffle) {
        // PlayerQueue is a single shared instance, so this call replaces the queue for every
        // screen as well as for the service.
        PlayerQueue queue = PlayerQueue.getInstance();
        // Clearing first keeps the new tracks from mixing with the old ones; currentIndex is not
        // set here, because playTrackAt sets it.
        queue.clear();
        queue.addTracks(tracks);
        // Shuffling happens after all tracks are added, so it reorders the whole new list.
        if (shuffle) {
            queue.shuffle();
        }
        // Labels the queue with this screen's subtitle, which subclasses may override.
        queue.queueSource = getSubtitle();
    }

    /**
     * Plays the track at this index of the active queue once the service is bound.
     */
    public final void playTrackAt(int index) {
        // The index is stored even when no service is bound; in that case nothing starts playing
        // yet.
        PlayerQueue.getInstance().currentIndex = index;
        if (playbackService != null) {
            playbackService.openTrack(true, true);
        }
    }

    /**
     * Name of the queue this screen fills.
     */
    public String getSubtitle() {
        // The default label; subclasses override this to name the queue after their own list.
        return getString(R.string.playing_queue);
    }

    /**
     * These hooks are empty here; a subclass overrides only the ones it needs.
     */
    public void onPlaybackServiceConnected(MusicPlaybackService service) {
    }

    public void onProgressChanged(int position) {
    }

    public void onPlayingTrackChanged() {
    }

    public void onPlayingInfoChanged() {
    }

    public void onPlayStateChanged() {
    }

    public void onRefresh() {
    }

    /**
     * Also called from onDestroy, after playbackService has been cleared.
     */
    public void onServiceDisconnected() {
    }
}
