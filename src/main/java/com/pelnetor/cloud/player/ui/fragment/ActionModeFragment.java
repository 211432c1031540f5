package com.pelnetor.cloud.player.ui.fragment;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.pelnetor.cloud.player.ui.activity.BaseThemedActivity;

/**
 * Base for fragments with multi-selection. The host activity must be a BaseThemedActivity.
 */
public abstract class ActionModeFragment extends BaseFragment implements com.afollestad.a.c {

  BaseThemedActivity activity;
  public com.afollestad.a.a_2 actionMode;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The cast throws ClassCastException if the host is any other activity.
    this.activity = (BaseThemedActivity) getActivity();
    this.actionMode = this.activity.contextualActionBar;
  }

  public final void registerWithActivity() {
    // actionMode is read again afterwards so it matches whatever contextualActionBar holds after
    // multi-selection starts.
    this.activity.startMultiSelection(this);
    this.actionMode = this.activity.contextualActionBar;
  }

  @Override
  public boolean a(com.afollestad.a.a_2 actionMode, Menu menu) {
    return this.activity.prepareCabMenu(actionMode, menu);
  }

  @Override
  public boolean a(com.afollestad.a.a_2 actionMode) {
    return true;
  }

  @Override
  public boolean a(MenuItem menuItem) {
    return false;
  }
}
