/*
 * Binds the activity_doc_permissions layout to typed fields: a Button, two TextViews and an
 * ImageView under a ConstraintLayout root. Callers either call inflate, which creates the view
 * tree and then calls bind, or call bind directly on a tree they already have. bind resolves the
 * four ids in a fixed order and throws on the first one that is absent, so a returned object never
 * holds a null field.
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

public final class ActivityDocPermissionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView permissiontxt;

  private ActivityDocPermissionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAccept, @NonNull TextView headline, @NonNull ImageView icon,
      @NonNull TextView permissiontxt) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.headline = headline;
    this.icon = icon;
    this.permissiontxt = permissiontxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attachToRoot stays false so the returned View
    // is the layout root. bind below needs that root, not the parent.
    View root = inflater.inflate(R.layout.activity_doc_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocPermissionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Checks run in field order, so if both btn_accept and icon were absent, the exception names
      // only btn_accept.
      Button btnAccept = ViewBindings.findChildViewById(rootView, R.id.btn_accept);
      if (btnAccept == null) {
        id = R.id.btn_accept;
        break missingId;
      }

      TextView headline = ViewBindings.findChildViewById(rootView, R.id.headline);
      if (headline == null) {
        id = R.id.headline;
        break missingId;
      }

      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        id = R.id.icon;
        break missingId;
      }

      TextView permissiontxt = ViewBindings.findChildViewById(rootView, R.id.permissiontxt);
      if (permissiontxt == null) {
        id = R.id.permissiontxt;
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a ConstraintLayout, and it runs
      // only after all four lookups have succeeded.
      return new ActivityDocPermissionsBinding((ConstraintLayout) rootView, btnAccept, headline,
          icon, permissiontxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
