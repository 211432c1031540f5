// Stand-in for Facebook Audience Network, which no registry serves: the "AdChoices" badge of a native ad, an empty
// view here.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdChoicesView extends LinearLayout {
    public AdChoicesView(Context context, NativeAd nativeAd) {
        super(context);
    }
}
