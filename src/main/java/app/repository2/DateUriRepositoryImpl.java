/*
 * Implements DateUriRepository by handing the Uri and continuation to UriStore.saveUri and
 * returning its result or suspension marker unchanged.
 */
package app.repository2;

import android.net.Uri;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import repository.UriStore;

public final class DateUriRepositoryImpl implements DateUriRepository {
   private final UriStore dateSource;

   /**
    * Fails at construction if dateSource is null.
    */
   public DateUriRepositoryImpl(UriStore dateSource) {
      Intrinsics.checkNotNullParameter(dateSource, "dateSource");
      this.dateSource = dateSource;
   }

   @Override
   public Object fetchDate(Uri uri, Continuation continuation) {
      return this.dateSource.saveUri(uri, continuation);
   }
}
