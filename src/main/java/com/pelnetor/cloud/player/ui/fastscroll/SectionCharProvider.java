package com.pelnetor.cloud.player.ui.fastscroll;

/**
 * The adapter must implement this for NameableFastScroller; a null result fails there.
 */
public interface SectionCharProvider {

    /**
     * This function returns the section character to be displayed by your fast
     * scroller based on the current position.
     *
     * @param position the current position of the fast scroller
     * @return the section to be displayed
     */
    Character getSectionChar(int position);

}
