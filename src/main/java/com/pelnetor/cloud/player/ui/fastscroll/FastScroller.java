/*
 * Base class for the bubble that floats beside a FastScrollRecyclerView. attachTo builds it once:
 * it tints the background to the list's handle colour, adds a centred TextView, and places the
 * bubble in the list's parent, aligned to the list's right edge. setScroll then moves the bubble
 * along the track. Subclasses supply the label for each position, the size in dp, the text size
 * and the adapter check. attachTo must run before setScroll or setTextColour, because both use the
 * textView that attachTo creates.
 */
package com.pelnetor.cloud.player.ui.fastscroll;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnetor.melocloud.pro.R;

public abstract class FastScroller extends RelativeLayout{

    private Context context;
    protected TextView textView;

    public FastScroller(final Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The list must already have a parent. The ALIGN_RIGHT rule only positions this view when that
     * parent is a RelativeLayout.
     */
    final void attachTo(final FastScrollRecyclerView scrollRecyclerView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(ContextCompat.getDrawable(context, R.drawable.indicator));
        } else {
            setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.indicator));
        }

        LayoutParams params = new LayoutParams(DisplayUtils.dpToPx(getIndicatorWidth(), this),
                DisplayUtils.dpToPx(getIndicatorHeight(), this));
        params.setMargins(0, 0, DisplayUtils.dpToPx(8, this), 0);

        // Starts hidden. The touch listener makes it visible while the track is being dragged.
        setVisibility(INVISIBLE);

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSize());
        LayoutParams textViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        textViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(textView, textViewParams);

        // The cast assumes R.drawable.indicator inflates to a GradientDrawable; any other drawable
        // type throws ClassCastException.
        GradientDrawable indicatorDrawable = (GradientDrawable) this.getBackground();
        indicatorDrawable.setColor(scrollRecyclerView.handleColour);

        params.addRule(ALIGN_RIGHT, scrollRecyclerView.getId());
        ((ViewGroup) scrollRecyclerView.getParent()).addView(this, params);
    }

    void setScroll(float scrolled) {
        // For a 100-high bubble the offset is dpToPx(-76), which lifts the bubble above the
        // handle. If the handle is nearer the top than that offset, pos turns negative. In that
        // case dpToPx(100) is added back and the bubble is mirrored to hang below the handle
        // instead. The text is mirrored a second time so it still reads upright.
        float pos = scrolled + DisplayUtils.dpToPx(24 - getIndicatorHeight(), this);
        if (pos < 0) {
            pos = pos + DisplayUtils.dpToPx(getIndicatorHeight(), this);
            com.nineoldandroids.view.ViewHelper.setScaleY(this, -1);
            com.nineoldandroids.view.ViewHelper.setScaleY(textView, -1);
            com.nineoldandroids.view.ViewHelper.setY(this, pos);
        } else {
            com.nineoldandroids.view.ViewHelper.setScaleY(this, 1);
            com.nineoldandroids.view.ViewHelper.setScaleY(textView, 1);
            com.nineoldandroids.view.ViewHelper.setY(this, pos);
        }
    }

    void setTextColour(final int colour) {
        textView.setTextColor(colour);
    }

    abstract String getIndicatorText(final Integer position,
                                     final RecyclerView.Adapter adapter);

    abstract int getIndicatorHeight();

    abstract int getIndicatorWidth();

    abstract void checkAdapter(final RecyclerView.Adapter adapter);

    abstract int getTextSize();
}
