/*
 * Sends a progress update, then reposts itself on the service handler one second later, so it
 * repeats until removed.
 */
package com.pelnetor.cloud.player.mediaplayer;

final class ProgressTicker implements Runnable {
	final MusicPlaybackService service;


	ProgressTicker(MusicPlaybackService owner) {
		service = owner;
	}

	@Override
	public final void run() {
		service.sendProgressUpdate();
		service.handler.postDelayed(this, 1000);
	}
}
