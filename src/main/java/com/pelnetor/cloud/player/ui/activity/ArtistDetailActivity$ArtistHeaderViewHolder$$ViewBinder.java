/*
 * Fills the artist header holder's fields from the views in the given source. Each view is found
 * by id, and castView casts it to the field's type. The more-menu button and the header square get
 * click listeners that call back into the holder. unbind clears the view fields again.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.pelnetor.melocloud.pro.R;

public class ArtistDetailActivity$ArtistHeaderViewHolder$$ViewBinder<T extends ArtistDetailActivity$ArtistHeaderViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    target.tvHeaderTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_header_title, "field 'tvHeaderTitle'"), R.id.tv_header_title, "field 'tvHeaderTitle'");
    target.tvHeaderBody1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_header_body1, "field 'tvHeaderBody1'"), R.id.tv_header_body1, "field 'tvHeaderBody1'");
    target.tvHeaderBody2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_header_body2, "field 'tvHeaderBody2'"), R.id.tv_header_body2, "field 'tvHeaderBody2'");
    View view;
    // A required view that the layout lacks makes binding fail, and the message names both the
    // field and the method.
    view = finder.findRequiredView(source, R.id.btn_menu_more, "field 'btnMenuMore' and method 'onClickMenuMore'");
    target.btnMenuMore = finder.castView(view, R.id.btn_menu_more, "field 'btnMenuMore'");
    view.setOnClickListener(new ArtistHeaderMenuClickListener(this, target));
    target.gradientBackground = finder.findRequiredView(source, R.id.bg_gradient_layout, "field 'gradientBackground'");
    // The header square only gets a click listener. It is never stored in a field, so unbind has
    // nothing of it to clear.
    view = finder.findRequiredView(source, R.id.header_square, "method 'onClickHeaderSquare'");
    view.setOnClickListener(new ArtistHeaderSquareClickListener(this, target));
  }

  /**
   * Only the field references are dropped. The click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvHeaderTitle = null;
    target.tvHeaderBody1 = null;
    target.tvHeaderBody2 = null;
    target.btnMenuMore = null;
    target.gradientBackground = null;
  }
}
