/*
 * A single suspend-style call that takes an Android Uri.
 */
package app.repository2;

import android.net.Uri;
import kotlin.coroutines.Continuation;

public interface DateUriRepository {
   Object fetchDate(Uri uri, Continuation continuation);
}
