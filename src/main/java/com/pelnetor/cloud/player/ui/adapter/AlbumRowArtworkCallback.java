/*
 * Picasso completion callback attached to an album row's PaletteLoader. On failure it builds a
 * palette from whatever image ivArtwork holds at that moment, in place of the artwork.
 * Palette.generate with a listener works asynchronously, so ArtworkPaletteListener runs later and
 * receives this object to reach adapter, holder and album.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.graphics.Palette;

import com.pelnetor.cloud.player.domain.model.MLocalAlbum;

/**
 * Holds the adapter, row and album needed to recolour an album row.
 */
final class AlbumRowArtworkCallback implements com.squareup.picasso.Callback {
  final LocalAlbumAdapter adapter;
  final LocalAlbumAdapter.LocalAlbumViewHolder holder;
  final MLocalAlbum album;

  AlbumRowArtworkCallback(LocalAlbumAdapter adapter, LocalAlbumAdapter.LocalAlbumViewHolder holder, MLocalAlbum album) {
    this.adapter = adapter;
    this.holder = holder;
    this.album = album;
  }

    /**
     * Nothing happens here, so the row keeps its current colours.
     */
    @Override
  public final void onSuccess() {

  }

    @Override
  public final void onError() {
    // ivArtwork must hold a BitmapDrawable when this runs, or the cast throws ClassCastException.
    Palette.from(((BitmapDrawable) holder.ivArtwork.getDrawable()).getBitmap()).generate(new ArtworkPaletteListener(this));
  }
}
