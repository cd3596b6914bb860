// Stand-in for the Facebook Audience Network SDK (not served here): every load fails, there is no
// ad service.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }
}
