/*
 * Draws two filled bars that change shape as progress goes from 0 to 1. At 0 they are separate
 * rectangles; at 1 their outer edges slant inward and the gap closes, so together they form one
 * triangle turned a quarter turn. Animators change progress through PROGRESS_PROPERTY, and the
 * reversed flag picks the rotation range, so the trip back keeps turning the same way. Bounds
 * cached in onBoundsChange drive the centering, and the bar color is fixed at construction from
 * the accent color's lightness.
 */
package com.pelnetor.cloud.player.ui.customview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Property;

import com.pelnetor.cloud.player.common.ThemeManager;
import com.pelnetor.cloud.player.util.ThemeColors;
import com.pelnetor.melocloud.pro.R;

public final class PauseDrawable extends Drawable {

    private final Path firstPath = new Path();
    private final Path secondPath = new Path();
    private final Paint paint = new Paint();
    private final RectF bounds = new RectF();
    private final float barWidth;
    private final float barHeight;
    private final float barDistance;
    float progress = 0.0f;
    private float viewWidth;
    private float viewHeight;
    boolean reversed = false;
    public PauseDrawable(Context context) {
        Resources res = context.getResources();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        if (ThemeColors.isLightColor(ThemeManager.getInstance().accentColor)) {
            paint.setColor(Color.BLACK);
        } else {
            paint.setColor(Color.WHITE);
        }
        barWidth = res.getDimensionPixelSize(R.dimen.pause_bar_width);
        barHeight = res.getDimensionPixelSize(R.dimen.pause_bar_height);
        barDistance = res.getDimensionPixelSize(R.dimen.pause_bar_distance);
    }

    @Override
    protected final void onBoundsChange(final Rect bounds) {
        super.onBoundsChange(bounds);
        this.bounds.set(bounds);
        this.viewWidth = this.bounds.width();
        this.viewHeight = this.bounds.height();
    }

    @Override
    public final void draw(Canvas canvas) {
        firstPath.rewind();
        secondPath.rewind();
        // Both bars change their shape and spacing with progress
        final float currentWidthForMiddleGap = progress * (0 - barDistance) + barDistance;
        final float currentWidthForBar = (barHeight / 2 - barWidth) * progress + barWidth;
        final float leftDistanceFirst = progress * (currentWidthForBar - 0) + 0;
        final float totalWidth = 2 * currentWidthForBar + currentWidthForMiddleGap;
        final float leftDistanceSecond = currentWidthForBar + currentWidthForMiddleGap;
        final float rightDistanceSecond = totalWidth + progress * (leftDistanceSecond - totalWidth);

        // Paths grow upward, using negative y from a baseline at 0. At progress 1 each outer top
        // corner reaches the inner one, turning each bar into a right triangle.
        firstPath.moveTo(0, 0);
        firstPath.lineTo(leftDistanceFirst, -barHeight);
        firstPath.lineTo(currentWidthForBar, -barHeight);
        firstPath.lineTo(currentWidthForBar, 0);
        firstPath.close();

        secondPath.moveTo(leftDistanceSecond, 0);
        secondPath.lineTo(leftDistanceSecond, -barHeight);
        secondPath.lineTo(rightDistanceSecond, -barHeight);
        secondPath.lineTo(2 * currentWidthForBar + currentWidthForMiddleGap, 0);
        secondPath.close();

        canvas.save();

        canvas.translate((barHeight / 8 - 0) * progress + 0, 0);

        // When not reversed, the shape turns from 0 to 90 degrees as progress rises. When
        // reversed, it turns from 180 down to 90, so animating back to 0 after the flip keeps
        // rotating the same way.
        canvas.rotate((reversed ? 1 - progress : progress) * 90 + (reversed ? 90 : 0), viewWidth / 2,
                viewHeight / 2);
        // Centers the shape horizontally and puts the baseline half a bar height below the center,
        // which centers the bars vertically.
        canvas.translate((viewWidth / 2) - ((2 * currentWidthForBar + currentWidthForMiddleGap) / 2), viewHeight / 2 + barHeight / 2);

        canvas.drawPath(firstPath, paint);
        canvas.drawPath(secondPath, paint);
        canvas.restore();
    }

    @Override
    public final void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    static final Property<PauseDrawable, Float> PROGRESS_PROPERTY = new ProgressProperty(Float.class, "progress");
}
