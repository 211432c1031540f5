/*
 * Preference whose widget layout holds a CircleView, filled with color each time the row is bound.
 */
package com.pelnetor.cloud.player.ui.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

import com.afollestad.materialdialogs.color.CircleView;
import com.pelnetor.melocloud.pro.R;

/**
 * A colour setting: shows color in a circle beside its title. A click is handled by the
 * fragment's click listener, which opens the colour chooser.
 */
public class ColorChoooserPreference extends Preference {
    /**
     * Read only in onBindView, so a new value shows once the row is bound again.
     */
    public int color;

    public ColorChoooserPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.layout_color_preference);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ((CircleView) view.findViewById(R.id.color_circle)).setBackgroundColor(color);
    }
}
