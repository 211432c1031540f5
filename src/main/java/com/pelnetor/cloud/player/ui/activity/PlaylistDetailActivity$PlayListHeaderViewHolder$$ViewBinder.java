/*
 * Binds the header's title, track-count text and overflow button to PlayListHeaderViewHolder and
 * attaches the button's click listener; unbind clears the three fields again.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.pelnetor.melocloud.pro.R;

public class PlaylistDetailActivity$PlayListHeaderViewHolder$$ViewBinder<T extends PlaylistDetailActivity$PlayListHeaderViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // findRequiredView fails the bind when the layout lacks the id; the text passed with it names
    // the field in that error.
    target.tvHeaderTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_header_title, "field 'tvHeaderTitle'"), R.id.tv_header_title, "field 'tvHeaderTitle'");
    target.tvHeaderBody1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_header_body1, "field 'tvHeaderBody1'"), R.id.tv_header_body1, "field 'tvHeaderBody1'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_menu_more, "field 'btnMenuMore' and method 'onClickMenuMore'");
    target.btnMenuMore = finder.castView(view, R.id.btn_menu_more, "field 'btnMenuMore'");
    // The listener is attached to the same view that is stored in btnMenuMore; unbind clears the
    // field but leaves this listener on the view.
    view.setOnClickListener(new PlaylistHeaderMenuClickAction(this, target));
  }

  @Override public void unbind(T target) {
    target.tvHeaderTitle = null;
    target.tvHeaderBody1 = null;
    target.btnMenuMore = null;
  }
}
