/*
 * Fast-scroll bubble that shows a text label from a SectionTextProvider adapter. It widens itself
 * to fit each label, and keeps a fixed height of 75 and a text size of 25.
 */
package com.pelnetor.cloud.player.ui.fastscroll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

@SuppressLint("ViewConstructor")
public final class CustomFastScroller extends FastScroller {

    private int textSize = 25;
    private Context viewContext;

    public CustomFastScroller(final Context context) {
        super(context);
        viewContext = context;
    }

    @Override
    final String getIndicatorText(final Integer position,
                                  final RecyclerView.Adapter adapter) {
        // The cast relies on the adapter implementing SectionTextProvider, which is the type
        // checkAdapter requires; any other adapter throws ClassCastException here.
        String text = ((SectionTextProvider) adapter).getSectionText(position);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        Paint textPaint = new Paint();
        textPaint.setTextSize(textSize);
        int textWidth = (int) textPaint.measureText(text);
        // The width is the measured text width plus 30, each converted by dpToPx, and it is
        // floored at dpToPx(75). A short label therefore still gets the 75 minimum, while a long
        // one grows past it.
        int desiredWidth = DisplayUtils.dpToPx(textWidth, viewContext) + DisplayUtils.dpToPx(30, viewContext);
        desiredWidth = desiredWidth < DisplayUtils.dpToPx(75, viewContext)
                ? DisplayUtils.dpToPx(75, viewContext) : desiredWidth;
        params.width = desiredWidth;
        setLayoutParams(params);
        return text;
    }

    @Override
    final int getIndicatorHeight() {
        return 75;
    }

    @Override
    final int getIndicatorWidth() {
        // Zero is only the starting width that attachTo uses; getIndicatorText overwrites
        // params.width each time it sets a label.
        return 0;
    }

    @Override
    final void checkAdapter(final RecyclerView.Adapter adapter) {
        if (!(adapter instanceof SectionTextProvider)) {
            throw new AdapterTypeException("ICustomAdapter");
        }
    }

    @Override
    final int getTextSize() {
        return textSize;
    }

}
