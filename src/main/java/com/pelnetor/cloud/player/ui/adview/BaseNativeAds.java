/*
 * Shows one Facebook native ad inside a frame. The constructor inflates the layout a subclass
 * names in getLayout, binds its views and hides the ad unit. bindNativeAd then fills in the title,
 * social context, call-to-action text, icon, AdChoices badge and star rating. It styles the
 * call-to-action button according to hasOverlayBackground and registers the view with the ad.
 * Subclasses choose the layout and may override the styling hook and bindNativeAd.
 */
package com.pelnetor.cloud.player.ui.adview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.pelnetor.cloud.player.common.ThemeManager;
import com.pelnetor.cloud.player.image.PicassoProvider;
import com.pelnetor.cloud.player.util.DeviceUtils;
import com.pelnetor.melocloud.pro.R;

public abstract class BaseNativeAds extends FrameLayout {
    @Bind(R.id.ad_unit) FrameLayout adUnit;
    @Bind(R.id.ad_choice_holder) RelativeLayout adChoiceIconHolder;
    @Bind(R.id.native_ad_icon) ImageView ivAdIcon;
    @Bind(R.id.native_ad_title) TextView tvAdTitle;
    @Bind(R.id.native_ad_social_context) TextView tvAdSocialContext;
    @Bind(R.id.native_ad_typead) TextView tvSponsored;
    @Bind(R.id.native_ad_call_to_action) TextView btnCallAction;
    @Bind(R.id.native_ad_ratingbar) RatingBar ratingBar;

    /**
     * Holds the last non-null ad passed to bindNativeAd; a null ad does not clear it. setRating
     * and getNativeAd read it.
     */
    private NativeAd nativeAd;
    /**
     * Created on the first bind that gets a non-null ad and kept for later binds.
     */
    private AdChoicesView adChoiceView;

    public BaseNativeAds(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getLayout runs here, before the subclass constructor body, so an implementation must
        // return a value that needs no subclass state. attachToRoot true adds the inflated views
        // directly under this frame.
        inflater.inflate(getLayout(), this, true);
        ButterKnife.bind(this);
        // The unit stays hidden until bindNativeAd receives a non-null ad.
        adUnit.setVisibility(GONE);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void bindNativeAd(NativeAd nativeAd) {
        // A null ad only hides the unit; the views keep whatever the previous ad put into them.
        if (nativeAd == null) {
            adUnit.setVisibility(GONE);
            return;
        }
        this.nativeAd = nativeAd;

        adUnit.setVisibility(VISIBLE);
        // Each of these texts is set to null whenever nativeAd.isAdLoaded() is false.
        tvAdSocialContext.setText(nativeAd.getAdSocialContext());
        btnCallAction.setText(nativeAd.getAdCallToAction());
        tvAdTitle.setText(nativeAd.getAdTitle());
        NativeAd.Image adIcon = nativeAd.getAdIcon();

        // Download and display the native ad icon; an ad that is not loaded has none.
        PicassoProvider.getPicasso(getContext()).load(adIcon != null ? adIcon.getUrl() : null).into(ivAdIcon, null);

        // Only one badge is ever added, at index 0 of the holder, so repeated binds do not stack
        // badges.
        if (adChoiceView == null) {
            adChoiceView = new AdChoicesView(getContext(), nativeAd);
            adChoiceIconHolder.addView(adChoiceView, 0);
        }
        // This call must follow the assignment to this.nativeAd, because setRating reads the field
        // rather than its argument.
        setRating(nativeAd);

        if (hasOverlayBackground()) {
            // The overlay style is a rounded black background at alpha 0x66 (about 40%), with a
            // corner radius of 8 pixels and white text.
            GradientDrawable callToActionBg = new GradientDrawable();
            callToActionBg.setCornerRadius(8);
            callToActionBg.setColor(Color.parseColor("#66000000"));
            // setBackground exists only from API 16, so older devices use the deprecated
            // setBackgroundDrawable.
            if (DeviceUtils.isJellyBeanOrLater()) {
                btnCallAction.setBackground(callToActionBg);
            } else {
                //noinspection deprecation
                btnCallAction.setBackgroundDrawable(callToActionBg);
            }
            btnCallAction.setTextColor(Color.WHITE);
        } else {
            // Without an overlay the button is transparent and takes the theme's accent color as
            // its text color.
            btnCallAction.setBackgroundColor(Color.TRANSPARENT);
            btnCallAction.setTextColor(ThemeManager.getInstance().accentColor);
        }

        // Register this view with the native ad
        nativeAd.registerViewForInteraction(this);
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public abstract int getLayout();

    /**
     * Shows the star bar when the ad has a rating and hides it otherwise. The sponsored label is
     * shown in exactly the opposite case, so a layout with both never shows both at once. A layout
     * without the bar skips all of this, including the label.
     */
    public void setRating(NativeAd nativeAd) {
        if (ratingBar == null) return;

        // The rating is read from the currently bound ad
        NativeAd currentAd = this.nativeAd;
        NativeAd.Rating ratingBean = currentAd.getAdStarRating();
        if (ratingBean != null) {
            ratingBar.setVisibility(VISIBLE);
            ratingBar.setRating((float) ratingBean.getValue());
        } else {
            ratingBar.setVisibility(GONE);
        }
        if (tvSponsored != null) {
            tvSponsored.setVisibility(ratingBean == null ? VISIBLE : GONE);
        }
    }

    /**
     * Hook for subclasses; false selects the transparent call-to-action style.
     */
    public boolean hasOverlayBackground() {
        return false;
    }
}
