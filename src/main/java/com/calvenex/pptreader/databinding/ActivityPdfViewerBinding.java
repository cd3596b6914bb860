/*
 * Collects the views of the activity_pdf_viewer layout into typed fields under a ConstraintLayout
 * root: a PDFView, two TextViews, a Toolbar, two FrameLayouts, a RelativeLayout and a nested
 * ConstraintLayout. Callers get an instance from inflate, which creates the tree from the layout
 * and calls bind, or from bind on a tree they already have. bind walks eight ids in a fixed order
 * and either builds the binding with all of them or throws an exception naming the first absent
 * one.
 */
package com.calvenex.pptreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvenex.pptreader.R;
import com.github.barteksc.pdfviewer.PDFView;

public final class ActivityPdfViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  /**
   * bind expects a RelativeLayout under the frameLayout id, and any other view class there ends in
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout frameLayout;

  @NonNull
  public final FrameLayout nativeContainer;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final TextView shimmerViewContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout topAdLayout;

  /**
   * Like each public field, this is final, set only in the constructor, and non-null once an
   * instance exists.
   */
  @NonNull
  public final TextView tvPageNumber;

  private ActivityPdfViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull RelativeLayout frameLayout,
      @NonNull FrameLayout nativeContainer, @NonNull PDFView pdfView,
      @NonNull TextView shimmerViewContainer, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout topAdLayout, @NonNull TextView tvPageNumber) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.frameLayout = frameLayout;
    this.nativeContainer = nativeContainer;
    this.pdfView = pdfView;
    this.shimmerViewContainer = shimmerViewContainer;
    this.toolbar = toolbar;
    this.topAdLayout = topAdLayout;
    this.tvPageNumber = tvPageNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false keeps the return value as the layout root. With true,
    // LayoutInflater would return parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_pdf_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfViewerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, R.id.ad_view_container);
      if (adViewContainer == null) {
        id = R.id.ad_view_container;
        break missingId;
      }

      RelativeLayout frameLayout = ViewBindings.findChildViewById(rootView, R.id.frameLayout);
      if (frameLayout == null) {
        id = R.id.frameLayout;
        break missingId;
      }

      FrameLayout nativeContainer = ViewBindings.findChildViewById(rootView, R.id.nativeContainer);
      if (nativeContainer == null) {
        id = R.id.nativeContainer;
        break missingId;
      }

      // The PDFView is matched by id only, and its type is checked only when the result is
      // assigned to this variable.
      PDFView pdfView = ViewBindings.findChildViewById(rootView, R.id.pdfView);
      if (pdfView == null) {
        id = R.id.pdfView;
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

      TextView tvPageNumber = ViewBindings.findChildViewById(rootView, R.id.tvPageNumber);
      if (tvPageNumber == null) {
        id = R.id.tvPageNumber;
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Two TextViews and two
      // FrameLayouts share types, so swapping them would compile but mix up the fields.
      return new ActivityPdfViewerBinding((ConstraintLayout) rootView, adViewContainer, frameLayout,
          nativeContainer, pdfView, shimmerViewContainer, toolbar, topAdLayout, tvPageNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
