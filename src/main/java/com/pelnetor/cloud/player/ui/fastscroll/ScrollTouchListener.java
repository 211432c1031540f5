/*
 * Turns touches on the scroll track into list jumps. While a finger is down or moving, the touch's
 * y as a fraction of the handle's travel picks an item index. The list scrolls to that item, the
 * bubble is shown and the handle is tinted. On release or cancel, the bubble hides and the handle
 * returns to its inactive colour.
 */
package com.pelnetor.cloud.player.ui.fastscroll;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

final class ScrollTouchListener implements View.OnTouchListener {

    final FastScrollRecyclerView scroller;

    ScrollTouchListener(final FastScrollRecyclerView scroller) {
        this.scroller = scroller;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returning false while touch is disabled lets the event reach other handlers.
        if (scroller.touchDisabled) {
            return false;
        }
        if (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL) {
            float percentPos = event.getY() / (scroller.getHeight() -
                    scroller.handle.getHeight());
            // With 200 items and a touch halfway down the travel (fraction 0.5), the list scrolls
            // to item 100.
            int scrollPos = (int) ((scroller.recyclerView.getAdapter()
                    .getItemCount()) * (percentPos));
            scroller.recyclerView.scrollToPosition(scrollPos);
            scroller.recyclerView.onScrolled(0, 0);

            if (scroller.fastScroller != null
                    && scroller.fastScroller.getVisibility() == View.INVISIBLE) {
                scroller.fastScroller.setVisibility(View.VISIBLE);
            }

            if (scroller.colourHandle) {
                scroller.handle.setBackgroundColor(scroller.handleColour);
            }

        } else {
            if (scroller.fastScroller != null
                    && scroller.fastScroller.getVisibility() == View.VISIBLE) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    scroller.fastScroller.clearAnimation();
                }
                scroller.fastScroller.setVisibility(View.INVISIBLE);
            }

            if (scroller.colourHandle) {
                scroller.handle.setBackgroundColor(scroller.handleInactiveColour);
            }
        }
        // Consuming every event keeps the following move and up events coming to this listener.
        return true;
    }

}
