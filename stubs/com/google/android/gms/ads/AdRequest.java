// Stand-in for the Google Mobile Ads SDK (not served here): every load fails, there is no ad
// service.
package com.google.android.gms.ads;

/** A request for an ad; it carries nothing because no ad service is asked. */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
