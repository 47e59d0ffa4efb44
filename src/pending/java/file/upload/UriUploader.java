package file.upload;

import android.net.Uri;

import gq.d_2;

/**
 * The upload identity is a raw long here, not a String as in NamedFileUploader.
 */
public interface UriUploader {
    Object uploadUri(long uploadIdIdentity, Uri uri, d_2 continuation);
}
