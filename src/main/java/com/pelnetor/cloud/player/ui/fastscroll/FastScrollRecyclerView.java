/*
 * Builds a thin bar holding a gray handle view and adds it to the recycler view's parent, with
 * layout rules that pin it to the recycler's right edge, top and bottom. A scroll listener and a
 * touch listener both receive this bar. A timer observable that delivers on the main thread is
 * subscribed with the FastScrollSubscriber at construction. The section bubble is attached later
 * through setFastScroller.
 */
package com.pelnetor.cloud.player.ui.fastscroll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * A scroll bar with a draggable handle laid over the right edge of a RecyclerView. The recycler
 * view's parent must be a RelativeLayout; the bar adds itself there, and the section bubble of
 * its FastScroller goes beside it. The handle hides again a while after scrolling stops.
 */
@SuppressLint("ViewConstructor")
public final class FastScrollRecyclerView extends FrameLayout {

    View handle;
    public FastScroller fastScroller;
    RecyclerView recyclerView;
    int handleColour = Color.GRAY;
    int handleInactiveColour = Color.LTGRAY;
    boolean colourHandle = true;
    boolean showIndicator = true;
    boolean touchDisabled;
    Subscription scrollSubscription;
    /**
     * Observable.timer emits once after 1.5 seconds, and each new subscription starts its own
     * countdown.
     */
    Observable<Long> scrollEvents = Observable.timer(1500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
    Observer<Long> scrollDelay = new FastScrollSubscriber(this);

    public FastScrollRecyclerView(Context context, RecyclerView recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
        // A generated id so that RelativeLayout rules can point at the bar.
        setId(View.generateViewId());

        handle = new View(context);
        handle.setBackgroundColor(handleInactiveColour);
        // The handle spans the bar's width and is 48dp tall.
        addView(handle, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(48, context)));

        // 8dp wide and as tall as allowed; these params only take effect when the parent is a
        // RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(8, context),
                ViewGroup.LayoutParams.MATCH_PARENT);
        // All three rules use the recycler view's id, so the recycler view needs one for the bar
        // to line up.
        params.addRule(RelativeLayout.ALIGN_RIGHT, recyclerView.getId());
        params.addRule(RelativeLayout.ALIGN_TOP, recyclerView.getId());
        params.addRule(RelativeLayout.ALIGN_BOTTOM, recyclerView.getId());
        ((ViewGroup) recyclerView.getParent()).addView(this, params);

        recyclerView.addOnScrollListener(new ScrollListener(this));
        setOnTouchListener(new ScrollTouchListener(this));
        scrollSubscription = scrollEvents.subscribe(scrollDelay);
    }

    /**
     * Attaches the section bubble; the adapter must already be set and provide what it shows.
     */
    public final void setFastScroller(FastScroller fastScroller) {
        this.fastScroller = fastScroller;
        // Reads the adapter at this moment, so an adapter set later is never checked.
        fastScroller.checkAdapter(recyclerView.getAdapter());
        fastScroller.attachTo(this);
    }

    public final void setScrollerColor(int colour) {
        handleColour = colour;
        // Colours the bubble's background, which must be a GradientDrawable, and sets its text to
        // white; without a bubble, only handleColour is kept.
        if (fastScroller != null) {
            ((GradientDrawable) fastScroller.getBackground()).setColor(colour);
            fastScroller.setTextColour(Color.WHITE);
        }
    }

    /**
     * For a light scroller colour: the bubble text turns dark.
     */
    public final void setLightTheme() {
        if (fastScroller != null) {
            // setScrollerColor resets the text to white, so call this after it.
            fastScroller.setTextColour(Color.BLACK);
        }
    }

    void showFastScroller() {
        handle.setVisibility(VISIBLE);
    }

    void hideScrollBar() {
        // INVISIBLE keeps the handle's space, so its placement does not shift when it is shown
        // again.
        handle.setVisibility(INVISIBLE);
    }
}
