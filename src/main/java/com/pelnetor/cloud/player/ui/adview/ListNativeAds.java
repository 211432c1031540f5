/*
 * Shows a native ad in a list. It only supplies the list layout and keeps the base class's
 * transparent call-to-action style.
 */
package com.pelnetor.cloud.player.ui.adview;

import android.content.Context;

import com.pelnetor.melocloud.pro.R;

public final class ListNativeAds extends BaseNativeAds {

    public ListNativeAds(Context context) {
        super(context);
    }


    @Override
    public final int getLayout() {
        return R.layout.layout_native_ads_in_list;
    }
}
