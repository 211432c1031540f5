/*
 * Base for fragments that drive the host activity's contextual action bar for multi-selection.
 * onAttach casts the host to BaseThemedActivity and copies its contextualActionBar into
 * actionMode. Subclasses call registerWithActivity to start selection. Item clicks are not handled
 * here unless a subclass overrides them.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.afollestad.materialcab.MaterialCab;
import com.pelnetor.cloud.player.ui.activity.BaseThemedActivity;

public abstract class ActionModeFragment extends BaseFragment implements MaterialCab.Callback {

  BaseThemedActivity activity;
  public MaterialCab actionMode;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Throws ClassCastException if the host activity is not a BaseThemedActivity.
    this.activity = (BaseThemedActivity) getActivity();
    this.actionMode = this.activity.contextualActionBar;
  }

  public final void registerWithActivity() {
    this.activity.startMultiSelection(this);
    // Read again after startMultiSelection so actionMode holds whatever bar that call left on the
    // activity, not the one copied at attach time.
    this.actionMode = this.activity.contextualActionBar;
  }

  @Override
  public boolean onCabCreated(MaterialCab actionMode, Menu menu) {
    return this.activity.onCabCreated(actionMode, menu);
  }

  @Override
  public boolean onCabFinished(MaterialCab actionMode) {
    return true;
  }

  @Override
  public boolean onCabItemClicked(MenuItem menuItem) {
    return false;
  }
}
