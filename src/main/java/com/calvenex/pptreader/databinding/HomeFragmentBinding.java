/*
 * Inflates the home_fragment layout and exposes nine child views under a RelativeLayout root. They
 * are a FrameLayout, a not-found LinearLayout and TextView, a ProgressBar, a RecyclerView, a
 * SwipeRefreshLayout, a SearchView and two ConstraintLayouts whose names differ only in letter
 * case. Both inflate overloads end in bind, which resolves the nine ids in a fixed order and
 * throws at the first one it cannot find, so every field of a returned binding refers to a view in
 * this layout.
 */
package com.calvenex.pptreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvenex.pptreader.R;

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout continernative;

  @NonNull
  public final LinearLayout layoutNotfound;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvDocument;

  @NonNull
  public final SearchView searchView;

  /**
   * Holds the view with id searchViewLayout. The next field, searchviewLayout, is a different view
   * with its own id, so an edit must keep the two apart.
   */
  @NonNull
  public final ConstraintLayout searchViewLayout;

  @NonNull
  public final ConstraintLayout searchviewLayout;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView tvNotFound;

  /**
   * Arguments follow the same order in which bind resolves them, and each is already non-null.
   */
  private HomeFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout continernative, @NonNull LinearLayout layoutNotfound,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvDocument,
      @NonNull SearchView searchView, @NonNull ConstraintLayout searchViewLayout,
      @NonNull ConstraintLayout searchviewLayout, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull TextView tvNotFound) {
    this.rootView = rootView;
    this.continernative = continernative;
    this.layoutNotfound = layoutNotfound;
    this.progressBar = progressBar;
    this.rvDocument = rvDocument;
    this.searchView = searchView;
    this.searchViewLayout = searchViewLayout;
    this.searchviewLayout = searchviewLayout;
    this.swipeContainer = swipeContainer;
    this.tvNotFound = tvNotFound;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached here so the returned View is the layout root and not parent. The optional
    // attach follows.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.continernative;
      FrameLayout continernative = ViewBindings.findChildViewById(rootView, id);
      if (continernative == null) {
        break missingId;
      }

      id = R.id.layoutNotfound;
      LinearLayout layoutNotfound = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotfound == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvDocument;
      RecyclerView rvDocument = ViewBindings.findChildViewById(rootView, id);
      if (rvDocument == null) {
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

      // Looked up separately from searchViewLayout above. Both ids must be present, and a layout
      // that has only one of them fails here or at the previous check.
      id = R.id.searchviewLayout;
      ConstraintLayout searchviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchviewLayout == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.tvNotFound;
      TextView tvNotFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNotFound == null) {
        break missingId;
      }

      // The RelativeLayout cast is made only after all nine lookups succeed, so a root of another
      // type yields ClassCastException rather than the missing-view error.
      return new HomeFragmentBinding((RelativeLayout) rootView, continernative, layoutNotfound,
          progressBar, rvDocument, searchView, searchViewLayout, searchviewLayout, swipeContainer,
          tvNotFound);
    }
    // id still holds the lookup that broke out. For example, with continernative present and
    // layoutNotfound absent, the message names layoutNotfound and no later id is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
