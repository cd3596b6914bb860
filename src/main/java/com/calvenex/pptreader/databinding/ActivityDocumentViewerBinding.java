/*
 * Holds typed references into the activity_document_viewer layout: two FrameLayouts, a
 * LinearLayout, a TextView, a Toolbar and a nested ConstraintLayout, all under a ConstraintLayout
 * root. The inflate overloads build the tree from the layout resource and hand its root to bind.
 * bind alone calls the private constructor, and only after finding each of the six ids, so every
 * public field is non-null once an instance exists. Fields are final and set once, so a binding
 * stays tied to the one view tree it was made from, and inflating again gives a new binding.
 */
package com.calvenex.pptreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvenex.pptreader.R;

public final class ActivityDocumentViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like each public field, this holds the view object as found by id inside rootView's tree, so
   * calls on it act on the live view.
   */
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final FrameLayout nativeContainer;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView shimmerViewContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout topAdLayout;

  private ActivityDocumentViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull FrameLayout nativeContainer,
      @NonNull LinearLayout rootLayout, @NonNull TextView shimmerViewContainer,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout topAdLayout) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.nativeContainer = nativeContainer;
    this.rootLayout = rootLayout;
    this.shimmerViewContainer = shimmerViewContainer;
    this.toolbar = toolbar;
    this.topAdLayout = topAdLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_document_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentViewerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // findChildViewById searches the children of rootView and not rootView itself, so an id
      // placed on the root would count as missing. A view of the wrong class under a found id
      // fails here with ClassCastException, not with the missing-view exception.
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, R.id.ad_view_container);
      if (adViewContainer == null) {
        id = R.id.ad_view_container;
        break missingId;
      }

      FrameLayout nativeContainer = ViewBindings.findChildViewById(rootView, R.id.nativeContainer);
      if (nativeContainer == null) {
        id = R.id.nativeContainer;
        break missingId;
      }

      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, R.id.root_layout);
      if (rootLayout == null) {
        id = R.id.root_layout;
        break missingId;
      }

      TextView shimmerViewContainer = ViewBindings.findChildViewById(rootView, R.id.shimmer_view_container);
      if (shimmerViewContainer == null) {
        id = R.id.shimmer_view_container;
        break missingId;
      }

      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }

      ConstraintLayout topAdLayout = ViewBindings.findChildViewById(rootView, R.id.topAdLayout);
      if (topAdLayout == null) {
        id = R.id.topAdLayout;
        break missingId;
      }

      return new ActivityDocumentViewerBinding((ConstraintLayout) rootView, adViewContainer,
          nativeContainer, rootLayout, shimmerViewContainer, toolbar, topAdLayout);
    }
    // Worked case: if toolbar is absent, id holds R.id.toolbar and getResourceName gives a name
    // such as "com.calvenex.pptreader:id/toolbar", which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
