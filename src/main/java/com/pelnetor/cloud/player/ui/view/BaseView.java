package com.pelnetor.cloud.player.ui.view;

/**
 * Marker for a view that a ViewPresenter drives.
 */
public interface BaseView {
}
