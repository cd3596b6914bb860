/*
 * Wraps an inflated premium_activity tree with typed references to its subscribe button, back
 * arrow and continue-with-ads text. inflate always ends in bind, so every instance has found all
 * three children. bind checks them in a fixed order and reuses one id variable, so the error names
 * the first missing child: a layout lacking ivBack reports ivBack even if tvContinueWithAds is
 * also gone.
 */
package com.calvenex.pptreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvenex.pptreader.R;

/**
 * Binding for R.layout.premium_activity: a ConstraintLayout root with the subscribe button, the back arrow and the
 * "continue with ads" text.
 */
public final class PremiumActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubscribe;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvContinueWithAds;

  private PremiumActivityBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSubscribe, @NonNull ImageView ivBack, @NonNull TextView tvContinueWithAds) {
    this.rootView = rootView;
    this.btnSubscribe = btnSubscribe;
    this.ivBack = ivBack;
    this.tvContinueWithAds = tvContinueWithAds;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params; attaching
    // happens by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.premium_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumActivityBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.btnSubscribe;
      Button btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvContinueWithAds;
      TextView tvContinueWithAds = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueWithAds == null) {
        break missingId;
      }

      // This line runs only when all three lookups succeeded, and the root must be a
      // ConstraintLayout or the cast throws.
      return new PremiumActivityBinding((ConstraintLayout) rootView, btnSubscribe, ivBack, tvContinueWithAds);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
