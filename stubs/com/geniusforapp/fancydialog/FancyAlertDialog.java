// Small working replacement for the FancyDialog library's FancyAlertDialog (not served here): a
// dialog with an image, a title, a body and two coloured buttons, built in code.
package com.geniusforapp.fancydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Shows, top to bottom, the image, the title, the body, then the negative and positive buttons side
 * by side. Each button carries the text it was given, its colour resource as background and white
 * text; a click calls its listener with (button, dialog), or dismisses the dialog when it has none.
 */
public class FancyAlertDialog extends Dialog {

    /** Hears the negative button. */
    public interface OnNegativeClicked {
        void OnClick(View view, Dialog dialog);
    }

    /** Hears the positive button. */
    public interface OnPositiveClicked {
        void OnClick(View view, Dialog dialog);
    }

    private FancyAlertDialog(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildContent(builder));
    }

    private View buildContent(Builder builder) {
        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(24);
        content.setPadding(padding, padding, padding, padding);

        if (builder.imageDrawable != null) {
            ImageView image = new ImageView(context);
            image.setImageDrawable(builder.imageDrawable);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            content.addView(image, new LinearLayout.LayoutParams(dp(64), dp(64)));
        }

        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setTextSize(20);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, dp(16), 0, dp(8));
        content.addView(title, matchWidth());

        TextView body = new TextView(context);
        body.setText(builder.body);
        body.setTextSize(16);
        body.setGravity(Gravity.CENTER);
        body.setPadding(0, 0, 0, dp(16));
        content.addView(body, matchWidth());

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button negative = makeButton(builder.negativeText, android.R.string.cancel,
                builder.negativeColorRes);
        negative.setOnClickListener(view -> {
            if (builder.negativeListener != null) {
                builder.negativeListener.OnClick(view, this);
            } else {
                dismiss();
            }
        });
        Button positive = makeButton(builder.positiveText, android.R.string.ok,
                builder.positiveColorRes);
        positive.setOnClickListener(view -> {
            if (builder.positiveListener != null) {
                builder.positiveListener.OnClick(view, this);
            } else {
                dismiss();
            }
        });
        LinearLayout.LayoutParams negativeParams = buttonParams();
        negativeParams.setMarginEnd(dp(8));
        buttons.addView(negative, negativeParams);
        LinearLayout.LayoutParams positiveParams = buttonParams();
        positiveParams.setMarginStart(dp(8));
        buttons.addView(positive, positiveParams);
        content.addView(buttons, matchWidth());
        return content;
    }

    private Button makeButton(String text, int defaultText, int colorRes) {
        Button button = new Button(getContext());
        if (text != null) {
            button.setText(text);
        } else {
            button.setText(defaultText);
        }
        button.setAllCaps(false);
        button.setTextColor(Color.WHITE);
        if (colorRes != 0) {
            button.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        }
        return button;
    }

    private static LinearLayout.LayoutParams matchWidth() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static LinearLayout.LayoutParams buttonParams() {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
    }

    private int dp(int value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }

    /** Collects what the dialog shows; build() makes it. */
    public static class Builder {

        private final Context context;
        private String title;
        private String body;
        private Drawable imageDrawable;
        private int negativeColorRes;
        private String negativeText;
        private OnNegativeClicked negativeListener;
        private int positiveColorRes;
        private String positiveText;
        private OnPositiveClicked positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTextTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public Builder setImageDrawable(Drawable drawable) {
            this.imageDrawable = drawable;
            return this;
        }

        /** colorRes: a colour resource id, used as the negative button's background. */
        public Builder setNegativeColor(int colorRes) {
            this.negativeColorRes = colorRes;
            return this;
        }

        public Builder setNegativeButtonText(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder setOnNegativeClicked(OnNegativeClicked listener) {
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButtonText(String text) {
            this.positiveText = text;
            return this;
        }

        /** colorRes: a colour resource id, used as the positive button's background. */
        public Builder setPositiveColor(int colorRes) {
            this.positiveColorRes = colorRes;
            return this;
        }

        public Builder setOnPositiveClicked(OnPositiveClicked listener) {
            this.positiveListener = listener;
            return this;
        }

        public FancyAlertDialog build() {
            return new FancyAlertDialog(this);
        }
    }
}
