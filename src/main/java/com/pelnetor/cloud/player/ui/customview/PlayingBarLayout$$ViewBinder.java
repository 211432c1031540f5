/*
 * Looks up the bar's required views in source, stores the artwork, title, artist, progress bar and
 * play button in the layout's fields, and attaches PlayingBarClickListener to the bar content and
 * PlayingButtonClickListener to the play button. Both listeners receive this binder and the
 * target. unbind clears only the stored fields.
 */
package com.pelnetor.cloud.player.ui.customview;

import android.view.View;

import butterknife.ButterKnife;

import com.pelnetor.melocloud.pro.R;

/**
 * Binds the bar's views; a tap on the bar and on its button go to the layout.
 */
public class PlayingBarLayout$$ViewBinder<T extends PlayingBarLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The bar content is kept in no field; it is looked up only for its click listener.
    view = finder.findRequiredView(source, R.id.playing_bar_content, "method 'onPlayingBarClicked'");
    view.setOnClickListener(new PlayingBarClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_playing_bar_artwork, "field 'ivArtwork'");
    target.ivArtwork = finder.castView(view, R.id.iv_playing_bar_artwork, "field 'ivArtwork'");
    view = finder.findRequiredView(source, R.id.tv_playing_bar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_playing_bar_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_playing_bar_artist, "field 'tvArtist'");
    target.tvArtist = finder.castView(view, R.id.tv_playing_bar_artist, "field 'tvArtist'");
    view = finder.findRequiredView(source, R.id.pb_playing_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.pb_playing_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.btn_playing_bar_play, "field 'btnPlay' and method 'onPlayingButtonClicked'");
    // castView fails when the view at this id is not of the field's type, here PlayPauseView.
    target.btnPlay = finder.castView(view, R.id.btn_playing_bar_play, "field 'btnPlay'");
    view.setOnClickListener(new PlayingButtonClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.ivArtwork = null;
    target.tvTitle = null;
    target.tvArtist = null;
    target.progressBar = null;
    target.btnPlay = null;
  }
}
