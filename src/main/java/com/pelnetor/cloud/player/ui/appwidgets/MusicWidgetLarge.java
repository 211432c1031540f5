/*
 * Widget provider for the large layout; it only reports that type's ordinal to the base class.
 */
package com.pelnetor.cloud.player.ui.appwidgets;

public class MusicWidgetLarge extends MusicWidgetProvider {
    @Override
    protected final int getWidgetType() {
        return WidgetType.LARGE.ordinal();
    }
}
