package app.repository2;

import android.net.Uri;
import gq.d_2;

/**
 * Single call keyed by an android.net.Uri, taking the continuation last.
 */
public interface DateUriRepository {
   Object fetchDate(Uri uri, d_2 continuation);
}
