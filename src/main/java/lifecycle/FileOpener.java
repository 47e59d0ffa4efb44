package lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opens a downloaded file in another app through the app's file provider.
 */
public final class FileOpener {

    private FileOpener() {
    }

    /**
     * Throws ActivityNotFoundException when no app can show the file; callers catch it.
     */
    public static void openFile(Activity activity, String filePath, String authority) {
        File file = new File(filePath);
        Uri uri = FileProvider.getUriForFile(activity, authority, file);
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, type != null ? type : "*/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
