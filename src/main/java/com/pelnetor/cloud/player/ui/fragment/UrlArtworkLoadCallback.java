/*
 * Listens for the end of an artwork image load on the fragment. On success it only notifies the
 * artwork callback. On failure it notifies and then, when a track is set, starts a second load
 * keyed by album name, or by title and artist.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.text.TextUtils;

import com.pelnetor.cloud.player.util.TrackUtils;

/**
 * Load callback for the artwork image. Both onSuccess() and onError() report onArtworkRefresh, so the listener
 * hears about every load.
 */
final class UrlArtworkLoadCallback implements com.squareup.picasso.Callback {
  final ArtworkFragment fragment;

  UrlArtworkLoadCallback(ArtworkFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onSuccess() {
    // A fragment without an artwork callback still gets its image; nothing is reported.
    if (this.fragment.artworkCallback != null) {
      this.fragment.artworkCallback.onArtworkRefresh();
    }
  }

  /**
   * Reports the refresh first, then retries the load with a fallback key. The retry needs a track;
   * with a null track only the refresh is reported.
   */
  @Override
  public final void onError() {
    if (this.fragment.artworkCallback != null) {
      this.fragment.artworkCallback.onArtworkRefresh();
    }

    // Try again with the album name as key
    if (this.fragment.track != null) {
      // Read from the fragment's track at the time of failure, not from the track the failed load
      // started with.
      String artworkKey = this.fragment.track.albumName;
      // With an empty or null albumName the key becomes title + " - " + formatted artist, e.g.
      // "Intro - Band" for title "Intro" and artist "Band".
      if (TextUtils.isEmpty(artworkKey)) {
        // album name is empty so use title + artist key instead
        artworkKey = this.fragment.track.title + " - "
            + TrackUtils.sanitize(this.fragment.track.artist);
      }
      // Reuses the fragment's own image and blur views, so the retry draws where the first load
      // would have.
      this.fragment.loadArtwork(artworkKey, this.fragment.ivArtWork, this.fragment.blurringView);
    }
  }
}
