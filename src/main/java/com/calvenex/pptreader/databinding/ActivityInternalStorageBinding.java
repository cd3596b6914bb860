/*
 * Wraps the activity_internal_storage layout in one object with eight typed view fields under a
 * ConstraintLayout root: two RecyclerViews, a SwipeRefreshLayout, two FrameLayouts, a TextView, a
 * Toolbar and a nested ConstraintLayout. Instances are built only through bind, and inflate
 * produces the view tree from the layout and then calls bind on its root. bind resolves the eight
 * ids one after another and stops at the first gap, so callers never see a partly filled binding
 * and can use the fields without null checks. The fields point at views inside that one tree, so
 * changes made through them act on the live views.
 */
package com.calvenex.pptreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvenex.pptreader.R;

public final class ActivityInternalStorageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  /**
   * The two RecyclerViews are told apart only by their ids, fragment_storage_list and
   * fragment_storage_path. Swapping those ids in the layout would swap these fields without any
   * error, since both have the same type.
   */
  @NonNull
  public final RecyclerView fragmentStorageList;

  @NonNull
  public final RecyclerView fragmentStoragePath;

  @NonNull
  public final SwipeRefreshLayout fragmentStorageRefresh;

  @NonNull
  public final FrameLayout nativeContainer;

  @NonNull
  public final TextView shimmerViewContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout topAdLayout;

  private ActivityInternalStorageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull RecyclerView fragmentStorageList,
      @NonNull RecyclerView fragmentStoragePath,
      @NonNull SwipeRefreshLayout fragmentStorageRefresh, @NonNull FrameLayout nativeContainer,
      @NonNull TextView shimmerViewContainer, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout topAdLayout) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.fragmentStorageList = fragmentStorageList;
    this.fragmentStoragePath = fragmentStoragePath;
    this.fragmentStorageRefresh = fragmentStorageRefresh;
    this.nativeContainer = nativeContainer;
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
  public static ActivityInternalStorageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to build layout params from, so layout_*
    // attributes on the layout root are not applied until the root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInternalStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_internal_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInternalStorageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, R.id.bannerContainer);
      if (bannerContainer == null) {
        id = R.id.bannerContainer;
        break missingId;
      }

      RecyclerView fragmentStorageList = ViewBindings.findChildViewById(rootView, R.id.fragment_storage_list);
      if (fragmentStorageList == null) {
        id = R.id.fragment_storage_list;
        break missingId;
      }

      RecyclerView fragmentStoragePath = ViewBindings.findChildViewById(rootView, R.id.fragment_storage_path);
      if (fragmentStoragePath == null) {
        id = R.id.fragment_storage_path;
        break missingId;
      }

      // The lookup's result type is inferred from this variable. If the view under
      // fragment_storage_refresh is not a SwipeRefreshLayout, this assignment throws
      // ClassCastException instead of the missing-view exception.
      SwipeRefreshLayout fragmentStorageRefresh = ViewBindings.findChildViewById(rootView, R.id.fragment_storage_refresh);
      if (fragmentStorageRefresh == null) {
        id = R.id.fragment_storage_refresh;
        break missingId;
      }

      FrameLayout nativeContainer = ViewBindings.findChildViewById(rootView, R.id.nativeContainer);
      if (nativeContainer == null) {
        id = R.id.nativeContainer;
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

      return new ActivityInternalStorageBinding((ConstraintLayout) rootView, bannerContainer,
          fragmentStorageList, fragmentStoragePath, fragmentStorageRefresh, nativeContainer,
          shimmerViewContainer, toolbar, topAdLayout);
    }
    // This is reached only through a break, so id is always assigned here. For a missing
    // topAdLayout, the message would end in a name such as
    // "com.calvenex.pptreader:id/topAdLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
