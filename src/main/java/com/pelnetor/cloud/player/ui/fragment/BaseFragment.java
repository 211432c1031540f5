/*
 * Base for fragments that inflate a layout from getLayoutResId and bind their views with
 * ButterKnife once the view exists.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.pelnetor.cloud.player.ui.activity.BaseThemedActivity;

public abstract class BaseFragment extends Fragment {

  protected abstract int getLayoutResId();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to container
    // itself.
    return inflater.inflate(getLayoutResId(), container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding runs only after the view is inflated, so bound fields are unset before
    // onViewCreated.
    ButterKnife.bind(this, view);
  }

  public final com.google.android.gms.analytics.Tracker getTracker() {
    return BaseThemedActivity.getAnalyticsTracker();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unbinding happens in onDestroy rather than onDestroyView.
    ButterKnife.unbind(this);
  }
}
