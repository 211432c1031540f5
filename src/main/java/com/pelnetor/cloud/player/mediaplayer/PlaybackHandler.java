/*
 * Handles playback events for the service on the looper it is given: track end, the switch to the
 * pending track, wake lock release, errors, audio focus changes, and stepwise volume fades for
 * ducking. The service is held weakly, and any message that arrives after it has been collected is
 * ignored. The ducking volume is kept in this handler, and each fade step reposts itself 10 ms
 * later until the volume reaches its bound.
 */
package com.pelnetor.cloud.player.mediaplayer;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.db.model.RecentlyPlayedTrack;
import com.pelnetor.cloud.player.db.model.TopLocalTrack;
import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;
import com.pelnetor.cloud.player.service.PlaybackSettings;
import com.pelnetor.cloud.player.service.PlayerQueue;

import java.lang.ref.WeakReference;

import timber.log.Timber;

/**
 * This handles incoming messages for {@code MusicPlaybackService}.
 */
public final class PlaybackHandler extends Handler {
	public PlaybackHandler(MusicPlaybackService owner, Looper looper) {
		super(looper);
		serviceRef = new WeakReference<>(owner);
	}

	/** Current volume used while ducking and unducking. */
	private float volume = 1f;
	/** Weak reference to the owning service. */
	private final WeakReference<MusicPlaybackService> serviceRef;

	@Override
	public final void handleMessage(Message message) {
		final MusicPlaybackService service = this.serviceRef.get();
		if (service != null) {
			switch (message.what) {
			case MusicPlaybackService.TRACK_ENDED:
				// repeat mode 2 repeats the current track
				if (PlaybackSettings.getInstance().repeatMode == 2) {
					service.seek(0L);
				} else {
					service.playNext(false);
				}
				break;
			case 2: // went to next track
				// Locking on the service keeps the index swap and the calls after it from
				// interleaving with other code that synchronizes on the service.
				synchronized(service) {
					// The pending index becomes current before setNextTrack runs below.
					PlayerQueue.getInstance().currentIndex = PlayerQueue.getInstance().pendingIndex;
					MTrack currentTrack = PlayerQueue.getInstance().getCurrentTrack();
					if (currentTrack != null) {
						String id = currentTrack.id;
						try {
							if (id.startsWith("local")) {
								// For example, the id local42 gives 42. A non-numeric remainder
								// throws, and the empty catch lets the broadcast and notifications
								// still run.
								long localTrackId = Long.parseLong(id.replace("local", ""));
								RecentlyPlayedTrack.recordPlay(localTrackId);
								TopLocalTrack.recordPlay(localTrackId);

								BusProvider.getBus().post(new DataBaseChangedEvent(5));
							}
						} catch (Exception e) {
						}
						service.broadcastChange(MusicPlaybackService.META_CHANGED_ACTION);
						service.setNextTrack();
						service.notifyMetaChanged(true, true);
					}
				}
				break;
			case 3: // release wake lock
				service.releaseWakeLock();
				break;
			case 4: // playback error
				// While playing, an error skips to the next track; otherwise the current track is
				// reopened.
				if (service.isPlaying()) {
					service.playNext(true);
				} else {
					service.openTrack(true, true);
				}
				break;
			case 5: // audio focus change
				Timber.d("Received audio focus change event " + message.arg1);
				switch (message.arg1) {
				case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
					// Cancelling queued fade-up steps stops an unduck in progress from fighting
					// the fade-down.
					removeMessages(MusicPlaybackService.FADE_UP);
					sendEmptyMessage(MusicPlaybackService.FADE_DOWN);
					break;
				case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				case AudioManager.AUDIOFOCUS_LOSS:
					if (service.isPlaying()) {
						// Busy is set only for a transient loss while playing, so a later gain
						// resumes only playback that this loss interrupted.
						service.setBusy(message.arg1 == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
					}
					service.pause();
					break;
				case AudioManager.AUDIOFOCUS_GAIN:
					// Resume with a fade-in if playback was paused by a transient focus loss.
					if (!service.isPlaying() && service.busy) {
						service.setBusy(false);
						volume = 0f;
						service.playback.setVolume(volume);
						service.play();
						break;
					}
					// Otherwise any pending fade-down is cancelled and the volume climbs back
					// toward 1.0.
					removeMessages(MusicPlaybackService.FADE_DOWN);
					sendEmptyMessage(MusicPlaybackService.FADE_UP);
					break;
				default:
				}
				break;
			case MusicPlaybackService.FADE_DOWN: // duck
				// Each step lowers the volume by 0.1 every 10 ms. From 1.0 it takes about eight
				// steps, and the volume ends clamped at 0.2.
				volume -= .1f;
				if (volume > 0.2f) {
					sendEmptyMessageDelayed(MusicPlaybackService.FADE_DOWN, 10);
				} else {
					volume = 0.2f;
				}
				service.playback.setVolume(volume);
				break;
			case MusicPlaybackService.FADE_UP: // unduck
				// Unducking rises by 0.01 per 10 ms step, so from 0.2 it takes about 80 steps,
				// roughly 0.8 s, to be clamped at 1.0.
				volume += .01f;
				if (volume < 1.0f) {
					sendEmptyMessageDelayed(MusicPlaybackService.FADE_UP, 10);
				} else {
					volume = 1.0f;
				}
				service.playback.setVolume(volume);
				break;
			default:
				break;
			}
		}
	}
}
