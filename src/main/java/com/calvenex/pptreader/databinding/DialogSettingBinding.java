/*
 * Inflates the dialog_setting layout and holds typed references to its five views, two SeekBars, a
 * ColorPickerView and two Buttons, under a LinearLayout root. Both inflate overloads end in bind.
 * bind looks up each child by id and either builds the binding or throws naming the first absent
 * id, so a returned binding never carries a null field.
 */
package com.calvenex.pptreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvenex.pptreader.R;
import com.calvenex.pptreader.docviewer.system.dialog.ColorPickerView;

public final class DialogSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar alphaBar;

  @NonNull
  public final ColorPickerView colorPickerView;

  @NonNull
  public final Button endimage;

  @NonNull
  public final Button ok;

  @NonNull
  public final SeekBar strokeBar;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null.
   */
  private DialogSettingBinding(@NonNull LinearLayout rootView, @NonNull SeekBar alphaBar,
      @NonNull ColorPickerView colorPickerView, @NonNull Button endimage, @NonNull Button ok,
      @NonNull SeekBar strokeBar) {
    this.rootView = rootView;
    this.alphaBar = alphaBar;
    this.colorPickerView = colorPickerView;
    this.endimage = endimage;
    this.ok = ok;
    this.strokeBar = strokeBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root from the parent's
    // layout params without adding it, and the returned View is the layout root, which bind needs.
    View root = inflater.inflate(R.layout.dialog_setting, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.alphaBar;
      SeekBar alphaBar = ViewBindings.findChildViewById(rootView, id);
      if (alphaBar == null) {
        break missingId;
      }

      id = R.id.colorPickerView;
      ColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }

      id = R.id.endimage;
      Button endimage = ViewBindings.findChildViewById(rootView, id);
      if (endimage == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.strokeBar;
      SeekBar strokeBar = ViewBindings.findChildViewById(rootView, id);
      if (strokeBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new DialogSettingBinding((LinearLayout) rootView, alphaBar, colorPickerView, endimage,
          ok, strokeBar);
    }
    // Reached only through a break, so id holds the first lookup that failed. Lookups run
    // alphaBar, colorPickerView, endimage, ok, strokeBar, so if both ok and strokeBar are absent
    // the message names ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
