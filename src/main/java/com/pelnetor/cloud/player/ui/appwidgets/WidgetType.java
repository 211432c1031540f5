/*
 * Lists the four widget kinds and their provider classes. Ordinals travel through intents under
 * WIDGET_TYPE and are turned back into constants with fromOrdinal.
 */
package com.pelnetor.cloud.player.ui.appwidgets;

/**
 * Music widget UI type
 */
public enum WidgetType {
    SMALL(MusicWidgetSmall.class),
    NORMAL4BUTTONS(MusicWidgetNormal4Buttons.class),
    NORMAL5BUTTONS(MusicWidgetNormal5Buttons.class),
    LARGE(MusicWidgetLarge.class);

    public static final String WIDGET_TYPE = "widget_type";

    /**
     * ServiceBroadcastReceiver uses this to find the placed widgets of each kind.
     */
    Class<?> providerClass;
    WidgetType(Class<?> clz) {
        this.providerClass = clz;
    }

    /**
     * Scans the values in order; for example, 3 gives LARGE, and any value outside 0 to 3 throws.
     */
    public static WidgetType fromOrdinal(int ordinal) {
        for (WidgetType type : WidgetType.values()) {
            if (type.ordinal() == ordinal) {
                return type;
            }
        }

        throw new IllegalArgumentException("Unknown value");
    }
}
