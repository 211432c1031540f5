/*
 * Connects MusicPlayerActivity's view fields to the inflated layout and wires its click handlers,
 * as the ButterKnife binder that ButterKnife.bind(this) uses for the activity. bind first lets the
 * parent binder fill the inherited fields, then looks up each view by id, casts it to the field's
 * type and stores it. For the six buttons it also installs a listener object built from this
 * binder and the target. unbind clears the same fields after the parent's unbind, so the activity
 * drops its view references.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.pelnetor.cloud.player.ui.customview.PlayPauseView;
import com.pelnetor.cloud.player.ui.customview.Slider;
import com.pelnetor.melocloud.pro.R;

/**
 * Generic over T so a subclass of MusicPlayerActivity can reuse this binder; the parent binder
 * handles the fields declared in BaseMusicServiceConnectionActivity.
 */
public class MusicPlayerActivity$$ViewBinder<T extends MusicPlayerActivity> extends BaseMusicServiceConnectionActivity$$ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // Runs before the local lookups, so inherited fields are bound before any of this class's
    // fields.
    super.bind(finder, target, source);

    // One local is reused for every lookup because each click listener is attached to the found
    // view itself, not to the cast field.
    View view;
    // findRequiredView throws when the id is not found under source, and the quoted text names the
    // field (and, for buttons, the click method) in that error; castView then casts the view to
    // the declared field type.
    view = finder.findRequiredView(source, R.id.tv_max_time, "field 'tvMaxTime'");
    target.tvMaxTime = finder.castView(view, R.id.tv_max_time, "field 'tvMaxTime'");
    view = finder.findRequiredView(source, R.id.tv_track_name, "field 'tvTrackName'");
    target.tvTrackName = finder.castView(view, R.id.tv_track_name, "field 'tvTrackName'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_username, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.slider_time, "field 'sliderTime'");
    target.sliderTime = finder.castView(view, R.id.slider_time, "field 'sliderTime'");
    view = finder.findRequiredView(source, R.id.btn_shuffle, "field 'btnShuffle' and method 'onShuffleClick'");
    target.btnShuffle = finder.castView(view, R.id.btn_shuffle, "field 'btnShuffle'");
    // The listener object receives this binder and the target activity; the description text above
    // pairs this button with onShuffleClick.
    view.setOnClickListener(
      new MusicPlayerShuffleClickAction(this, target));
    view = finder.findRequiredView(source, R.id.btn_prev, "field 'btnPrev' and method 'onSkipPrev'");
    target.btnPrev = finder.castView(view, R.id.btn_prev, "field 'btnPrev'");
    view.setOnClickListener(
      new MusicPlayerSkipPrevClickAction(this, target));
    view = finder.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onPlayButtonClicked'");
    target.btnPlay = finder.castView(view, R.id.btn_play, "field 'btnPlay'");
    view.setOnClickListener(
      new MusicPlayerPlayClickAction(this, target));
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onSkipNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(
      new MusicPlayerSkipNextClickAction(this, target));
    view = finder.findRequiredView(source, R.id.btn_repeat, "field 'btnRepeat' and method 'onRepeatClick'");
    target.btnRepeat = finder.castView(view, R.id.btn_repeat, "field 'btnRepeat'");
    view.setOnClickListener(
      new MusicPlayerRepeatClickAction(this, target));
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'preparingProgress'");
    target.preparingProgress = finder.castView(view, R.id.progress_wheel, "field 'preparingProgress'");
    view = finder.findRequiredView(source, R.id.vp_artwork, "field 'artworksViewPager'");
    target.artworksViewPager = finder.castView(view, R.id.vp_artwork, "field 'artworksViewPager'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // statusBar, rootView, viewFavorite and revealView are declared as plain View, so they are
    // stored without a cast.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = view;
    view = finder.findRequiredView(source, R.id.btn_playing_queue, "field 'btnPlayingQueue' and method 'onClickPlayingQueue'");
    target.btnPlayingQueue = finder.castView(view, R.id.btn_playing_queue, "field 'btnPlayingQueue'");
    view.setOnClickListener(
      new MusicPlayerPlayingQueueClickAction(this, target));
    view = finder.findRequiredView(source, R.id.btn_menu_more, "field 'btnMenuMore' and method 'onClickBtnMenuMore'");
    target.btnMenuMore = finder.castView(view, R.id.btn_menu_more, "field 'btnMenuMore'");
    view.setOnClickListener(
      new MusicPlayerMenuMoreClickAction(this, target));
    view = finder.findRequiredView(source, R.id.rootview, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.tv_current_time, "field 'tvCurrentTime'");
    target.tvCurrentTime = finder.castView(view, R.id.tv_current_time, "field 'tvCurrentTime'");
    view = finder.findRequiredView(source, R.id.v_bg_favorite, "field 'viewFavorite'");
    target.viewFavorite = view;
    view = finder.findRequiredView(source, R.id.iv_favorite, "field 'ivFavorite'");
    target.ivFavorite = finder.castView(view, R.id.iv_favorite, "field 'ivFavorite'");
    view = finder.findRequiredView(source, R.id.reveal_view, "field 'revealView'");
    target.revealView = view;
    view = finder.findRequiredView(source, R.id.layout_track_info, "field 'layoutTrackInfo'");
    target.layoutTrackInfo = finder.castView(view, R.id.layout_track_info, "field 'layoutTrackInfo'");
  }

  @Override
  public void unbind(T target) {
    // Inherited fields are cleared by the parent binder before the fields below.
    super.unbind(target);

    // Every field set in bind is nulled here; the click listeners installed on the views are not
    // removed by this method.
    target.tvMaxTime = null;
    target.tvTrackName = null;
    target.tvUserName = null;
    target.sliderTime = null;
    target.btnShuffle = null;
    target.btnPrev = null;
    target.btnPlay = null;
    target.btnNext = null;
    target.btnRepeat = null;
    target.preparingProgress = null;
    target.artworksViewPager = null;
    target.toolbar = null;
    target.statusBar = null;
    target.btnPlayingQueue = null;
    target.btnMenuMore = null;
    target.rootView = null;
    target.tvCurrentTime = null;
    target.viewFavorite = null;
    target.ivFavorite = null;
    target.revealView = null;
    target.layoutTrackInfo = null;
  }
}
