/*
 * ButterKnife binder that fills the dialog's arc and text fields from the view passed to bind;
 * unbind nulls both. findRequiredView fails the bind when an id is absent rather than leaving a
 * field null.
 */
package com.pelnetor.cloud.player.ui.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.pelnetor.melocloud.pro.R;

public class SleepTimerDialog$$ViewBinder<T extends SleepTimerDialog> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.timer_set, "field 'mTimerSet'");
    target.mTimerSet = finder.castView(view, R.id.timer_set, "field 'mTimerSet'");
    view = finder.findRequiredView(source, R.id.timer_display, "field 'mTimerDisplay'");
    target.mTimerDisplay = finder.castView(view, R.id.timer_display, "field 'mTimerDisplay'");
  }

  @Override
  public void unbind(T target) {
    target.mTimerSet = null;
    target.mTimerDisplay = null;
  }
}
