/*
 * Binds the file-upload item layout, whose LinearLayout root holds a single file-name TextView.
 * inflate builds the view and hands it to bind, which looks up that child or throws with the
 * missing ID's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

public final class FileUploadItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fileName;

  private FileUploadItemBinding(@NonNull LinearLayout rootView, @NonNull TextView fileName) {
    this.rootView = rootView;
    this.fileName = fileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileUploadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching, so the parent only supplies layout params; attaching is
    // done separately below, and with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.layout_matter_detail_file_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileUploadItemBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being looked up, so the error after the block can name it.
    missingId: {
      id = R.id.file_upload_file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new FileUploadItemBinding((LinearLayout) rootView, fileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
