/*
 * Inflates or binds a row for a temporary file that carries both a delete and an upload button
 * around the file name, handing back typed references to all three children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import biz.sysazo.fleet.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FileUploadTemporaryDeletableBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView deleteButton;

  public final TextView fileNameText;

  public final ImageView uploadButton;

  private FileUploadTemporaryDeletableBinding(LinearLayout rootView, ImageView deleteButton,
      TextView fileNameText, ImageView uploadButton) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.fileNameText = fileNameText;
    this.uploadButton = uploadButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FileUploadTemporaryDeletableBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout parameters; the optional
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.layout_matter_detail_temporary_file_deletable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FileUploadTemporaryDeletableBinding bind(View rootView) {
    int id;
    // Three required children are checked in order delete, file name, upload; id is updated before
    // each search so a miss reports exactly the ID that failed, for instance the upload ID when
    // only that view is absent.
    missingId: {
      id = R.id.file_upload_delete;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.file_upload_file_name;
      TextView fileNameText = ViewBindings.findChildViewById(rootView, id);
      if (fileNameText == null) {
        break missingId;
      }

      id = R.id.file_upload_upload;
      ImageView uploadButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root is cast to LinearLayout.
      return new FileUploadTemporaryDeletableBinding((LinearLayout) rootView, deleteButton,
          fileNameText, uploadButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
