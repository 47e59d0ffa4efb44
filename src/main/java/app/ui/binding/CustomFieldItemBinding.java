/*
 * Binds one custom-field row layout whose root LinearLayout holds a name label, a value input and
 * a group with minus and plus image buttons. bind is the only factory: it resolves every child by
 * resource ID, and it fails fast if any of them is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

/**
 * Callers must inflate the row themselves and pass its root to bind, because this class has no
 * inflate method.
 */
public final class CustomFieldItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, because bind casts the root itself into this field.
   */
  @NonNull
  public final LinearLayout fieldContainer;

  @NonNull
  public final TextView customFieldName;

  @NonNull
  public final LinearLayout numberBtnGroup;

  @NonNull
  public final ImageView numberBtnMinus;

  @NonNull
  public final ImageView numberBtnPlus;

  @NonNull
  public final EditText customFieldValue;

  private CustomFieldItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fieldContainer, @NonNull TextView customFieldName,
      @NonNull LinearLayout numberBtnGroup, @NonNull ImageView numberBtnMinus,
      @NonNull ImageView numberBtnPlus, @NonNull EditText customFieldValue) {
    this.rootView = rootView;
    this.fieldContainer = fieldContainer;
    this.customFieldName = customFieldName;
    this.numberBtnGroup = numberBtnGroup;
    this.numberBtnMinus = numberBtnMinus;
    this.numberBtnPlus = numberBtnPlus;
    this.customFieldValue = customFieldValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFieldItemBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout fails here with ClassCastException before any child
    // lookup.
    LinearLayout fieldContainer = (LinearLayout) rootView;

    int id;
    // id is assigned before each lookup, so a break leaves it holding the ID that was not found,
    // and the code after the block names that ID in the error.
    missingId: {
        id = R.id.custom_field_name;
      TextView customFieldName = ViewBindings.findChildViewById(rootView, id);
      if (customFieldName == null) {
        break missingId;
      }

      id = R.id.custom_field_number_btn_group;
      LinearLayout numberBtnGroup = ViewBindings.findChildViewById(rootView, id);
      if (numberBtnGroup == null) {
        break missingId;
      }

      id = R.id.custom_field_number_btn_minus;
      ImageView numberBtnMinus = ViewBindings.findChildViewById(rootView, id);
      if (numberBtnMinus == null) {
        break missingId;
      }

      id = R.id.custom_field_number_btn_plus;
      ImageView numberBtnPlus = ViewBindings.findChildViewById(rootView, id);
      if (numberBtnPlus == null) {
        break missingId;
      }

      id = R.id.custom_field_value;
      EditText customFieldValue = ViewBindings.findChildViewById(rootView, id);
      if (customFieldValue == null) {
        break missingId;
      }

      return new CustomFieldItemBinding((LinearLayout) rootView, fieldContainer, customFieldName,
          numberBtnGroup, numberBtnMinus, numberBtnPlus, customFieldValue);
    }
    // Reached only through a break, after a required child view came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
