/*
 * Wraps an inflated native_ad_unit view tree and exposes its root and title as typed fields. Both
 * inflate overloads go through bind, which finds the title by id and fails at once with the
 * resource name if it is absent, so a binding never holds a null child.
 */
package com.calvenex.pptreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvenex.pptreader.R;

/**
 * Binding for R.layout.native_ad_unit: a LinearLayout root holding the native ad's title.
 */
public final class NativeAdUnitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nativeAdTitle;

  private NativeAdUnitBinding(@NonNull LinearLayout rootView, @NonNull TextView nativeAdTitle) {
    this.rootView = rootView;
    this.nativeAdTitle = nativeAdTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToParent is false, and the root is added by
    // hand afterwards, so bind always gets the layout's own root; attachToParent true needs a
    // non-null parent or addView throws.
    View root = inflater.inflate(R.layout.native_ad_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdUnitBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.native_ad_title;
      TextView nativeAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdTitle == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new NativeAdUnitBinding((LinearLayout) rootView, nativeAdTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
