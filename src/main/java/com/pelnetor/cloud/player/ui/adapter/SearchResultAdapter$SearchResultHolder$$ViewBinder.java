/*
 * Fills a search result holder's artwork, title and subtitle fields from the row's required views,
 * and puts click listeners on the menu button and on the row root. unbind clears only those three
 * fields.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.pelnetor.melocloud.pro.R;

/**
 * Binds a search result row's views; the row and its menu button get the click handlers.
 */
public class SearchResultAdapter$SearchResultHolder$$ViewBinder<T extends SearchResultAdapter.SearchResultHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_artwork, "field 'ivArtwork'");
    target.ivArtwork = finder.castView(view, R.id.iv_artwork, "field 'ivArtwork'");
    // The title is bound to the track name id and the subtitle to the artist id, though the
    // adapter also fills them for albums and artists.
    view = finder.findRequiredView(source, R.id.tv_track_name, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_track_name, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_track_artist, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, R.id.tv_track_artist, "field 'tvSubtitle'");
    // The menu button is kept in no field; it is looked up only for its click listener.
    view = finder.findRequiredView(source, R.id.ib_menu, "method 'onClickMenuIcon'");
    view.setOnClickListener(
      new SearchResultMenuClickListener(this, target));
    view = finder.findRequiredView(source, R.id.track_root_layout, "method 'onClickTrackItem'");
    view.setOnClickListener(
      new SearchResultTrackClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    target.ivArtwork = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
  }
}
