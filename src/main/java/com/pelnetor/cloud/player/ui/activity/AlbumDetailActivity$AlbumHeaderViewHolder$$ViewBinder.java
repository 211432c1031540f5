/*
 * Butter Knife binder for the album header holder. bind finds each required view by id in the
 * source and stores it in the holder's fields. It wires the more button's click to an
 * AlbumHeaderMenuClickListener that gets the holder. unbind sets every bound field back to null.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.pelnetor.melocloud.pro.R;

public class AlbumDetailActivity$AlbumHeaderViewHolder$$ViewBinder<T extends AlbumDetailActivity$AlbumHeaderViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    target.tvHeaderTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_header_title, "field 'tvHeaderTitle'"), R.id.tv_header_title, "field 'tvHeaderTitle'");
    target.tvHeaderBody1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_header_body1, "field 'tvHeaderBody1'"), R.id.tv_header_body1, "field 'tvHeaderBody1'");
    target.tvHeaderBody2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_header_body2, "field 'tvHeaderBody2'"), R.id.tv_header_body2, "field 'tvHeaderBody2'");
    View view;
    // The description names both the field and the onClickMenuMore method, so a missing view
    // reports both in its failure message.
    view = finder.findRequiredView(source, R.id.btn_menu_more, "field 'btnMenuMore' and method 'onClickMenuMore'");
    target.btnMenuMore = finder.castView(view, R.id.btn_menu_more, "field 'btnMenuMore'");
    view.setOnClickListener(new AlbumHeaderMenuClickListener(this, target));
    // gradientBackground is a plain View, so it is stored without a cast.
    target.gradientBackground = finder.findRequiredView(source, R.id.bg_gradient_layout, "field 'gradientBackground'");
  }

  @Override public void unbind(T target) {
    target.tvHeaderTitle = null;
    target.tvHeaderBody1 = null;
    target.tvHeaderBody2 = null;
    target.btnMenuMore = null;
    target.gradientBackground = null;
  }
}
