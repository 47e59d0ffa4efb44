/*
 * Pairs each upload source, camera or gallery, with the string resource id of its dialog message,
 * read through getMessageResId.
 */
package app.upload;

import biz.sysazo.fleet.R;

public enum UploadSource {
    CAMERA(R.string.dialog_file_upload_camera_msg),
    GALLERY(R.string.dialog_file_upload_gallery_msg);

    private final int messageResId;

    UploadSource(int messageResId) {
        this.messageResId = messageResId;
    }

    public final int getMessageResId() {
        return messageResId;
    }
}
