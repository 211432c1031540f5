/*
 * Unchecked exception that a fast scroller throws when its adapter lacks the interface the
 * scroller reads section labels from.
 */
package com.pelnetor.cloud.player.ui.fastscroll;

final class AdapterTypeException extends RuntimeException {

    AdapterTypeException(final String adapterName) {
        super("In order to add this indicator, the adapter for your " +
                "recyclerView MUST implement " + adapterName + ".");
    }

}
