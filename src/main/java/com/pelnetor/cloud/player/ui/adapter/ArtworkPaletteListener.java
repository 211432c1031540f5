/*
 * Handles a generated palette for an album row in two steps. First it colours the row at once;
 * then it starts a Picasso load of the album artwork into the row's image view. That load carries
 * a PaletteLoader on which AlbumPaletteApplyListener is registered, so that listener can recolour
 * the row from the loaded artwork.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.support.v7.graphics.Palette;

import com.pelnetor.cloud.player.image.AlbumArtRequestHandler;
import com.pelnetor.cloud.player.image.ArtworkUris;
import com.pelnetor.cloud.player.image.PicassoProvider;
import com.pelnetor.cloud.player.image.PlaceholderResources;
import com.pelnetor.cloud.player.ui.palette.PaletteLoader;
import com.squareup.picasso.RequestCreator;

final class ArtworkPaletteListener implements Palette.PaletteAsyncListener {
  final AlbumRowArtworkCallback target;

  ArtworkPaletteListener(AlbumRowArtworkCallback target) {
    this.target = target;
  }

    @Override
  public final void onGenerated(Palette palette) {
    target.adapter.applyPalette(palette, target.holder.ibMenu, target.holder.tvAlbumName,
        target.holder.tvAlbumArtistName, target.holder.infoBackground);
    // Placeholder and error use the same drawable, so a failed load looks like a pending one. The
    // ALBUM tag lets Picasso pause, resume or cancel album requests as a group.
    RequestCreator creator = PicassoProvider.getAlbumPicasso
        (target.adapter.context, AlbumArtRequestHandler.create(target.adapter.context))
        .load(ArtworkUris.buildAlbumUri(target.album.albumName))
        .error(PlaceholderResources.getAlbumPlaceholder()).placeholder(PlaceholderResources.getAlbumPlaceholder()).tag("ALBUM");
    // fit() resizes to the image view's measured bounds, and Picasso needs a resize like this
    // before centerCrop() can be used.
    creator.fit();
    // The album URI is rebuilt from albumName and passed as a string so that PaletteLoader can
    // identify the image.
    creator.centerCrop().into(target.holder.ivArtwork, PaletteLoader.create(ArtworkUris.buildAlbumUri
        (target.album.albumName).toString(), target.holder.ivArtwork)
        .addTarget().addListener(new AlbumPaletteApplyListener(this)));
  }
}
