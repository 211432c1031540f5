/*
 * Shows a native ad in a grid, using the grid layout and always the overlay call-to-action style.
 * After the base binding it loads the ad's cover image. When the cover has loaded, its palette
 * goes to PaletteColorListener, which recolors the info background and the text.
 */
package com.pelnetor.cloud.player.ui.adview;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.facebook.ads.NativeAd;
import com.pelnetor.cloud.player.image.PicassoProvider;
import com.pelnetor.cloud.player.ui.palette.PaletteLoader;
import com.pelnetor.melocloud.pro.R;

public class GridItemNativeAds extends BaseNativeAds {
    @Bind(R.id.native_ad_cover) ImageView nativeAdCover;
    @Bind(R.id.info_background) RelativeLayout infoBackground;

    public GridItemNativeAds(Context context) {
        super(context);
    }

    @Override
    public final void bindNativeAd(NativeAd nativeAd) {
        // The base call runs first, so a null ad gets its unit hidden and the title and social
        // context are filled before the palette listener recolors them.
        super.bindNativeAd(nativeAd);
        // A null ad only hides the unit, and an ad that is not loaded has no cover.
        if (nativeAd == null || nativeAd.getAdCoverImage() == null) return;

        // Download and display the cover image
        NativeAd.Image adCover = nativeAd.getAdCoverImage();
        PicassoProvider.getPicasso(getContext())
                .load(adCover.getUrl())
                .into(nativeAdCover, PaletteLoader.create(adCover.getUrl(), nativeAdCover).addTarget()
                        .addListener(new PaletteColorListener(this)));
    }

    @Override
    public int getLayout() {
        return R.layout.layout_native_ads_in_grid;
    }

    @Override
    public final boolean hasOverlayBackground() {
        // This is final, so grid ads always get the translucent dark call-to-action with white
        // text.
        return true;
    }
}
