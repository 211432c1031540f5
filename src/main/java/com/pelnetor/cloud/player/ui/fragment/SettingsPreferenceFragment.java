/*
 * Passes color picker requests to the host SettingsActivity; accent chooses which color is picked.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.preference.PreferenceFragment;

import com.pelnetor.cloud.player.ui.activity.SettingsActivity;

public class SettingsPreferenceFragment extends PreferenceFragment {

  public final void showColorPicker(boolean accent) {
    ((SettingsActivity) getActivity()).showColorPicker(accent);
  }
}
