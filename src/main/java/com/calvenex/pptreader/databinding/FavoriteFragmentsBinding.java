/*
 * Inflates the favorite_fragments layout and exposes six views under a ConstraintLayout root: a
 * not-found LinearLayout and TextView, a FrameLayout, a RecyclerView, a SearchView and its
 * ConstraintLayout. Callers use inflate, or bind for a view that is already inflated. Both routes
 * pass through bind's required-view checks, so a binding exists only when all six ids resolve.
 */
package com.calvenex.pptreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvenex.pptreader.R;

public final class FavoriteFragmentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutNotfound;

  @NonNull
  public final FrameLayout nativecontainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ConstraintLayout searchViewLayout;

  @NonNull
  public final TextView tvNotFound;

  /**
   * Private, so every instance comes from bind with all references already checked.
   */
  private FavoriteFragmentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutNotfound, @NonNull FrameLayout nativecontainer,
      @NonNull RecyclerView recyclerView, @NonNull SearchView searchView,
      @NonNull ConstraintLayout searchViewLayout, @NonNull TextView tvNotFound) {
    this.rootView = rootView;
    this.layoutNotfound = layoutNotfound;
    this.nativecontainer = nativecontainer;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.searchViewLayout = searchViewLayout;
    this.tvNotFound = tvNotFound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteFragmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteFragmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the inflater returns the layout
    // root itself rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.favorite_fragments, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteFragmentsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.layoutNotfound;
      LinearLayout layoutNotfound = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotfound == null) {
        break missingId;
      }

      id = R.id.nativecontainer;
      FrameLayout nativecontainer = ViewBindings.findChildViewById(rootView, id);
      if (nativecontainer == null) {
        break missingId;
      }

      // The layout id is recycler_view with an underscore, while the field is recyclerView.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.searchViewLayout;
      ConstraintLayout searchViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchViewLayout == null) {
        break missingId;
      }

      id = R.id.tvNotFound;
      TextView tvNotFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNotFound == null) {
        break missingId;
      }

      // Casting rootView assumes the layout root is a ConstraintLayout. Any other view type throws
      // ClassCastException here, after the child lookups have passed.
      return new FavoriteFragmentsBinding((ConstraintLayout) rootView, layoutNotfound,
          nativecontainer, recyclerView, searchView, searchViewLayout, tvNotFound);
    }
    // getResourceName turns the first failed id into its full resource name for the message. For
    // example, a missing searchView after the first three lookups succeed names searchView, and
    // tvNotFound is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
