package app.repository2;

import android.net.Uri;
import gq.d_2;
import pq.r_2;
import repository.UriStore;

public final class DateUriRepositoryImpl implements DateUriRepository {
   private final UriStore dateSource;

   public DateUriRepositoryImpl(UriStore dateSource) {
      r_2.g(dateSource, "dateSource");
      this.dateSource = dateSource;
   }

   @Override
   public Object fetchDate(Uri uri, d_2 continuation) {
      // Passes the Uri straight to saveUri and returns its result unchanged, including a
      // suspension marker.
      return this.dateSource.saveUri(uri, continuation);
   }
}
