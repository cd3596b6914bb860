/*
 * Binds the activity_preview_image layout: a SubsamplingScaleImageView, a FrameLayout and a
 * Toolbar under a ConstraintLayout root. inflate builds the tree and passes its root to bind,
 * which finds the three ids in order and throws on the first absent one. An instance therefore
 * exists only when every view is present.
 */
package com.calvenex.pptreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvenex.pptreader.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public final class ActivityPreviewImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SubsamplingScaleImageView ivPreview;

  /**
   * This is bound by the id nativecontainer, all lowercase. A layout that uses a differently cased
   * id would not match, and bind would report this id as missing.
   */
  @NonNull
  public final FrameLayout nativecontainer;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPreviewImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull SubsamplingScaleImageView ivPreview, @NonNull FrameLayout nativecontainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.nativecontainer = nativecontainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_preview_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewImageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // The lookup's type is inferred from this variable, so a view of another class under
      // ivPreview fails with ClassCastException on this assignment.
      SubsamplingScaleImageView ivPreview = ViewBindings.findChildViewById(rootView, R.id.ivPreview);
      if (ivPreview == null) {
        id = R.id.ivPreview;
        break missingId;
      }

      FrameLayout nativecontainer = ViewBindings.findChildViewById(rootView, R.id.nativecontainer);
      if (nativecontainer == null) {
        id = R.id.nativecontainer;
        break missingId;
      }

      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }

      // Worked case: a tree with ivPreview and toolbar but no nativecontainer breaks at the second
      // check. The constructor is never reached, and the exception names nativecontainer.
      return new ActivityPreviewImageBinding((ConstraintLayout) rootView, ivPreview, nativecontainer,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
