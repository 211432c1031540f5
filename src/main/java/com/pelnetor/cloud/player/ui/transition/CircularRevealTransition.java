/*
 * A Visibility transition that shows views appearing and disappearing as a circular reveal from
 * one fixed point. Both directions go through createReveal and differ only in whether the radius
 * grows from 0 to maxRadius or shrinks back to 0.
 */
package com.pelnetor.cloud.player.ui.transition;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.graphics.Point;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

/**
 * Reveals the entering views in a circle growing from a point on the screen, and hides the
 * leaving ones in a shrinking circle.
 */
@TargetApi(21)
public class CircularRevealTransition extends Visibility {
    private final Point center;
    private final int maxRadius;

    public CircularRevealTransition(Point center, int maxRadius) {
        this.center = center;
        this.maxRadius = maxRadius;
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return createReveal(view, 0, maxRadius);
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return createReveal(view, maxRadius, 0);
    }

    private Animator createReveal(View view, float startRadius, float endRadius) {
        // The centre is given in screen coordinates, the reveal wants view coordinates.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Example: a center of (500, 800) and a view whose top-left corner is at (100, 200) on
        // screen give a reveal centre of (400, 600) inside the view.
        return ViewAnimationUtils.createCircularReveal(view, center.x - location[0], center.y - location[1],
                startRadius, endRadius);
    }
}
