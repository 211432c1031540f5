/*
 * Callbacks for a new artwork palette at a position, and for artwork refreshes.
 */
package com.pelnetor.cloud.player.ui.fragment;

public interface ArtworkPaletteListener {
  void onPaletteChanged(android.support.v7.graphics.Palette palette, int position);
  void onArtworkRefresh();
}
