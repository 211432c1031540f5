package com.pelnetor.cloud.player.mediaplayer;

import android.os.Binder;

import java.lang.ref.WeakReference;

/** References background service. */
public final class ServiceBinder extends Binder {
	/**
	 * Keeps the service both strongly and through a public weak reference.
	 */
	final MusicPlaybackService service;
	public final WeakReference<MusicPlaybackService> serviceRef;


	/**
	 * @param owner The owning service.
	 * @param weakService The service to hold weakly.
	 */
	public ServiceBinder(MusicPlaybackService owner, MusicPlaybackService weakService) {
		service = owner;
		serviceRef = new WeakReference<>(weakService);
	}
}
