// Stand-in for the Facebook Audience Network SDK (not served here): every load fails, there is no
// ad service.
package com.facebook.ads;

/** Any Audience Network ad; listeners receive the ad they were set on. */
public interface Ad {
}
