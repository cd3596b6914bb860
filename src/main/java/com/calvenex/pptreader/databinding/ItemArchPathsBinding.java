/*
 * Inflates item_arch_paths, a CardView root holding one TextView, path_list_text, and exposes that
 * text view as pathListText. inflate builds the tree, and bind checks that the single child is
 * present before wrapping it.
 */
package com.calvenex.pptreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvenex.pptreader.R;

public final class ItemArchPathsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView pathListText;

  private ItemArchPathsBinding(@NonNull CardView rootView, @NonNull TextView pathListText) {
    this.rootView = rootView;
    this.pathListText = pathListText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArchPathsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArchPathsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the card itself comes back for bind.
    View root = inflater.inflate(R.layout.item_arch_paths, parent, false);
    if (attachToParent) {
      // NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArchPathsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.path_list_text;
      TextView pathListText = ViewBindings.findChildViewById(rootView, id);
      if (pathListText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a CardView. It runs only after the
      // text view was found.
      return new ItemArchPathsBinding((CardView) rootView, pathListText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
