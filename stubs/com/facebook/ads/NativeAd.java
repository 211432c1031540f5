// Stand-in for Facebook Audience Network, which no registry serves: a native ad. No ad is ever loaded here, so an
// ad has no title, texts, images or rating, and there is nothing to register a view for.
package com.facebook.ads;

import android.view.View;

public class NativeAd {
    public String getAdTitle() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    public Rating getAdStarRating() {
        return null;
    }

    public void registerViewForInteraction(View view) {
    }

    public static class Image {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class Rating {
        private double value;

        public double getValue() {
            return value;
        }
    }
}
