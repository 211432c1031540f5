/*
 * Adds no members, so it behaves exactly like TrackDownloader.
 */
package com.pelnetor.cloud.player.ui.search;

public final class SimpleTrackDownloader extends TrackDownloader {

}
