// Stand-in for Google's native ad templates (not served here): a frame that would show a native ad;
// with no ad service there is never one to show.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Applies the style's main background, when it has one, to this view. */
    public void setStyles(NativeTemplateStyle styles) {
        if (styles != null && styles.getMainBackgroundColor() != null) {
            setBackground(styles.getMainBackgroundColor());
        }
    }

    /**
     * The body is empty here, while the library fills the template's headline, icon and
     * call-to-action views from the ad.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
