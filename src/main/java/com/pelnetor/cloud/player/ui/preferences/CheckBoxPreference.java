/*
 * Plain check box preference that adds setCheckedState, a final wrapper over setChecked, which
 * also writes the value when the preference is persistent.
 */
package com.pelnetor.cloud.player.ui.preferences;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A check box shown from the stored settings: SettingsFragment seeds its state and keeps the
 * setting itself in its change listener, which receives the new state as a Boolean.
 */
public class CheckBoxPreference extends android.preference.CheckBoxPreference {

    public CheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setCheckedState(boolean checked) {
        setChecked(checked);
    }
}
