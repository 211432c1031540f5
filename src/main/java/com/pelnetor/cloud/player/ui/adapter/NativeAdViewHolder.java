/*
 * Ad row holder that keeps a reference to the wrapping adapter alongside the ad view it wraps.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class NativeAdViewHolder extends RecyclerView.ViewHolder {
    final NativeAdWrapperAdapter adapter;

    NativeAdViewHolder(NativeAdWrapperAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
