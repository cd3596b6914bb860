/*
 * Inflates item_arch_files, a CardView item with an icon ImageView and two TextViews, and exposes
 * the root card a second time as the public field file. bind casts the root before any lookup. It
 * then resolves the three children by id and throws naming the first one it cannot find.
 */
package com.calvenex.pptreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvenex.pptreader.R;

public final class ItemArchFilesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final CardView file;

  @NonNull
  public final ImageView fileItemIcon;

  @NonNull
  public final TextView fileItemName;

  @NonNull
  public final TextView fileSubCount;

  private ItemArchFilesBinding(@NonNull CardView rootView, @NonNull CardView file,
      @NonNull ImageView fileItemIcon, @NonNull TextView fileItemName,
      @NonNull TextView fileSubCount) {
    this.rootView = rootView;
    this.file = file;
    this.fileItemIcon = fileItemIcon;
    this.fileItemName = fileItemName;
    this.fileSubCount = fileSubCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArchFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArchFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the card itself is returned for bind. Adding it to parent is a
    // separate step.
    View root = inflater.inflate(R.layout.item_arch_files, parent, false);
    if (attachToParent) {
      // NullPointerException if attachToParent is true with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArchFilesBinding bind(@NonNull View rootView) {
    // The root card itself is also exposed as "file".
    CardView file = (CardView) rootView;

    // A missing child breaks out with its id so the error can name it.
    int id;
    // Because the cast above comes first, a root that is not a CardView throws ClassCastException
    // before any child is checked.
    missingId: {
      id = R.id.file_item_icon;
      ImageView fileItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileItemIcon == null) {
        break missingId;
      }

      id = R.id.file_item_name;
      TextView fileItemName = ViewBindings.findChildViewById(rootView, id);
      if (fileItemName == null) {
        break missingId;
      }

      id = R.id.file_sub_count;
      TextView fileSubCount = ViewBindings.findChildViewById(rootView, id);
      if (fileSubCount == null) {
        break missingId;
      }

      // rootView and file are the same reference, passed twice.
      return new ItemArchFilesBinding((CardView) rootView, file, fileItemIcon, fileItemName,
          fileSubCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
