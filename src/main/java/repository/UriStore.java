/*
 * A single suspending save that takes an Android Uri.
 */
package repository;

import android.net.Uri;
import kotlin.coroutines.Continuation;

public interface UriStore {
    Object saveUri(Uri uri, Continuation continuation);
}
