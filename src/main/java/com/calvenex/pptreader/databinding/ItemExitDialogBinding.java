/*
 * Inflates item_exit_dialog, a ConstraintLayout root holding negative and positive Buttons, a
 * nested ConstraintLayout with id button_root and a description TextView. inflate produces the
 * tree and bind resolves the four ids in order. bind returns a binding only when all four are
 * found, and otherwise throws with the first missing id's resource name.
 */
package com.calvenex.pptreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvenex.pptreader.R;

public final class ItemExitDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  /**
   * A ConstraintLayout found by the button_root id. getRoot returns rootView, not this field,
   * despite the name.
   */
  @NonNull
  public final ConstraintLayout buttonRoot;

  @NonNull
  public final TextView tvAlertDesc;

  private ItemExitDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNegative,
      @NonNull Button btnPositive, @NonNull ConstraintLayout buttonRoot,
      @NonNull TextView tvAlertDesc) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.buttonRoot = buttonRoot;
    this.tvAlertDesc = tvAlertDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not parent, is what bind receives.
    View root = inflater.inflate(R.layout.item_exit_dialog, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when parent is null and attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExitDialogBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.btn_negative;
      Button btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      Button btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.button_root;
      ConstraintLayout buttonRoot = ViewBindings.findChildViewById(rootView, id);
      if (buttonRoot == null) {
        break missingId;
      }

      id = R.id.tv_alert_desc;
      TextView tvAlertDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertDesc == null) {
        break missingId;
      }

      // The root cast can throw ClassCastException only after all four children are found.
      return new ItemExitDialogBinding((ConstraintLayout) rootView, btnNegative, btnPositive,
          buttonRoot, tvAlertDesc);
    }
    // For example, if btn_positive is absent the message names btn_positive, and button_root and
    // tv_alert_desc are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
