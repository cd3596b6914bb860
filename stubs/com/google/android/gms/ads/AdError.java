// Stand-in for the Google Mobile Ads SDK (not served here): every load fails, there is no ad
// service.
package com.google.android.gms.ads;

/** An error reported by an ad: a numeric code and a message. */
public class AdError {

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
