package com.pelnetor.cloud.player.ui.fastscroll;

/**
 * The adapter must implement this when a CustomFastScroller is used; checkAdapter enforces it.
 */
public interface SectionTextProvider {

    /**
     * This function returns the section text to be displayed by your fast
     * scroller based on the current position.
     *
     * @param position the current position of the fast scroller
     * @return the section to be displayed
     */
    String getSectionText(int position);

}
