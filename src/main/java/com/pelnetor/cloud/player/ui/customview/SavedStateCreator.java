/*
 * A Parcelable creator that rebuilds Slider.SavedState objects from a Parcel and allocates typed
 * arrays of them during unparceling.
 */
package com.pelnetor.cloud.player.ui.customview;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<Slider.SavedState> {
    @Override
    public final Slider.SavedState createFromParcel(Parcel in) {
        return new Slider.SavedState(in);
    }

    @Override
    public final Slider.SavedState[] newArray(int size) {
        return new Slider.SavedState[size];
    }
}
