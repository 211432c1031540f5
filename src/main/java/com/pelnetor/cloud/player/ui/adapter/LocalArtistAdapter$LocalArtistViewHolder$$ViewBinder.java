/*
 * Fills a LocalArtistViewHolder from an artist row view and connects the row's input to it. bind
 * looks up each view by id, stores it in the holder's fields, and hangs listener objects on the
 * menu button and the root layout; those listeners call back into the same holder. The strings
 * passed to findRequiredView name the field and methods, and the library uses them in its error
 * when a required view is missing from the layout. unbind clears the view fields.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.pelnetor.melocloud.pro.R;

/**
 * Binds the artist row's views and puts the click, long-click and menu handlers on them.
 */
public class LocalArtistAdapter$LocalArtistViewHolder$$ViewBinder<T extends LocalArtistAdapter.LocalArtistViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_artwork, "field 'ivArtwork'");
    target.ivArtwork = finder.castView(view, R.id.iv_artwork, "field 'ivArtwork'");
    view = finder.findRequiredView(source, R.id.tv_artist_name, "field 'tvArtistName'");
    target.tvArtistName = finder.castView(view, R.id.tv_artist_name, "field 'tvArtistName'");
    view = finder.findRequiredView(source, R.id.tv_artist_stats, "field 'tvArtistStats'");
    target.tvArtistStats = finder.castView(view, R.id.tv_artist_stats, "field 'tvArtistStats'");
    // infoBackground is declared as a plain View, so it is stored straight from findRequiredView
    // with no castView step.
    target.infoBackground = finder.findRequiredView(source, R.id.info_background, "field 'infoBackground'");
    view = finder.findRequiredView(source, R.id.ib_menu, "field 'ibMenu' and method 'onClickMenuIcon'");
    target.ibMenu = finder.castView(view, R.id.ib_menu, "field 'ibMenu'");
    // The menu listener keeps this target, so a tap acts on whatever artist index that holder was
    // last bound to.
    view.setOnClickListener(new ArtistMenuClickListener(this, target));
    // One root view gets both a click and a long-click listener, so the layout must give
    // artist_root_layout to a single view.
    view = finder.findRequiredView(source, R.id.artist_root_layout, "field 'flRootView', method 'onClickArtistItem', and method 'onLongClickArtistItem'");
    target.flRootView = finder.castView(view, R.id.artist_root_layout, "field 'flRootView'");
    view.setOnClickListener(new ArtistItemClickListener(this, target));
    view.setOnLongClickListener(new ArtistItemLongClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are nulled; the listeners set in bind stay attached to the views.
    target.ivArtwork = null;
    target.tvArtistName = null;
    target.tvArtistStats = null;
    target.infoBackground = null;
    target.ibMenu = null;
    target.flRootView = null;
  }
}
