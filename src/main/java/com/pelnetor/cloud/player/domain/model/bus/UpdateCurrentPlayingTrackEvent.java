package com.pelnetor.cloud.player.domain.model.bus;

/**
 * Posted when the playing track changed, so lists can mark it.
 */
public class UpdateCurrentPlayingTrackEvent {
}
