// Stand-in for the Facebook Audience Network SDK (not served here): every load fails, there is no
// ad service.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    /** There is no ad service to start, so this does nothing. */
    public static void initialize(Context context) {
    }
}
