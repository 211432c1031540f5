/*
 * Base for presenters; each subclass keeps its own view reference.
 */
package com.pelnetor.cloud.player.ui.search;

import com.pelnetor.cloud.player.ui.view.BaseView;

public abstract class ViewPresenter<T extends BaseView> {
    public abstract void setView(T view);
}
