/*
 * Suspendable upload of an Android Uri under a long upload identity.
 */
package file.upload;

import android.net.Uri;

import kotlin.coroutines.Continuation;

public interface UriUploader {
    Object uploadUri(long uploadIdIdentity, Uri uri, Continuation continuation);
}
