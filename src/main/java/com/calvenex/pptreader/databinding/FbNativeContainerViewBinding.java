/*
 * Inflates fb_native_container_view, a FrameLayout root whose one required child,
 * native_ad_container, is wrapped in a nested NativeAdUnitBinding rather than kept as a plain
 * view. bind finds that child, hands it to NativeAdUnitBinding.bind and stores the result, so
 * callers reach the inner layout's views through nativeAdContainer.
 */
package com.calvenex.pptreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvenex.pptreader.R;

public final class FbNativeContainerViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NativeAdUnitBinding nativeAdContainer;

  private FbNativeContainerViewBinding(@NonNull FrameLayout rootView,
      @NonNull NativeAdUnitBinding nativeAdContainer) {
    this.rootView = rootView;
    this.nativeAdContainer = nativeAdContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FbNativeContainerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FbNativeContainerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fb_native_container_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FbNativeContainerViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.native_ad_container;
      // Looked up as a plain View because its typed wrapper is built from it in the next step.
      View nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }
      // Runs only after the null check, so NativeAdUnitBinding.bind always receives a view that
      // exists.
      NativeAdUnitBinding binding_nativeAdContainer = NativeAdUnitBinding.bind(nativeAdContainer);

      return new FbNativeContainerViewBinding((FrameLayout) rootView, binding_nativeAdContainer);
    }
    // Only native_ad_container can be named here, since it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
