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
	 * @param service1 The owning service.
	 * @param service2 The service to hold weakly.
	 */
	public ServiceBinder(MusicPlaybackService service1, MusicPlaybackService service2) {
		service = service1;
		serviceRef = new WeakReference<>(service2);
	}
}
