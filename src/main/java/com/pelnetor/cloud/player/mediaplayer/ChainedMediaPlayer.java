package com.pelnetor.cloud.player.mediaplayer;

import android.annotation.TargetApi;
import android.media.MediaPlayer;
import android.os.SystemClock;

/**
 * A {@link MediaPlayer} that emulates {@code MediaPlayer.setNextMediaPlayer()}
 * through completion callbacks when the platform does not provide it. Whether
 * the method exists is determined by reflection.
 */
final class ChainedMediaPlayer extends MediaPlayer implements MediaPlayer.OnCompletionListener {
	private MediaPlayer nextPlayer;
	private OnCompletionListener completionListener;
	private boolean emulateNext = true;


	/**
	 * Determine if the device supports {@code MediaPlayer.setNextMediaPlayer()}
	 * or not and save the result for future use.
	 */
	public ChainedMediaPlayer() {
		// getMethod throws NoSuchMethodException when the platform lacks the method. Only then is
		// this object registered as the framework completion listener, so onCompletion runs only
		// while emulating.
		try {
			//noinspection JavaReflectionMemberAccess
			MediaPlayer.class.getMethod("setNextMediaPlayer", MediaPlayer.class);
			emulateNext = false;
		} catch (NoSuchMethodException e) {
			emulateNext = true;
			super.setOnCompletionListener(this);
		}
	}

	/* Chain playback to the next MediaPlayer, emulating it if needed. */
	@Override
	@TargetApi(16)
	public final void setNextMediaPlayer(MediaPlayer next) {
		if (emulateNext) {
			// Only stored here; onCompletion starts it when this player finishes.
			nextPlayer = next;
		} else {
			super.setNextMediaPlayer(next);
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * In order to properly listen for completion, if we are emulating the next
	 * player functionality, this method must be used rather than calling
	 * it on the underlying framework.
	 */
	@Override
	public final void setOnCompletionListener(OnCompletionListener listener) {
		if (emulateNext) {
			// The framework listener stays this object. The caller's listener is called from
			// onCompletion after the next player has started.
			completionListener = listener;
		} else {
			super.setOnCompletionListener(listener);
		}
	}

	/* If we're emulating the next player, do so now. */
	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {
		// With no next player set, completion is only passed on to the listener.
		if (nextPlayer != null) {
			// Short pause before starting the next player.
			SystemClock.sleep(50);
			nextPlayer.start();
		}
		// Passes this wrapper rather than the callback's argument.
		completionListener.onCompletion(this);
	}
}
