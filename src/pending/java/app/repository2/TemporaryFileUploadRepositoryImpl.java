package app.repository2;

import cq.f0_2;
import gq.d_2;
import hq.b_2;
import pq.r_2;
import repository.BlobStore;

public final class TemporaryFileUploadRepositoryImpl implements TemporaryFileUploadRepository {
   private final BlobStore temporaryFileUploadDataSource;

   public TemporaryFileUploadRepositoryImpl(BlobStore temporaryFileUploadDataSource) {
      r_2.g(temporaryFileUploadDataSource, "temporaryFileUploadDataSource");
      this.temporaryFileUploadDataSource = temporaryFileUploadDataSource;
   }

   @Override
   public Object cleanUpTemporaryFiles(d_2 continuation) {
      // Any value from loadBlobs is dropped, so callers only see completion.
      Object result = this.temporaryFileUploadDataSource.loadBlobs(continuation);
      // Hand the suspension marker back; otherwise the call has finished with Unit.
      return result == b_2.c() ? result : f0_2.a;
   }

   @Override
   public Object getTemporaryFile(long id, d_2 continuation) {
      // Unlike the other two calls, this returns the deleteBlob result as it is.
      return this.temporaryFileUploadDataSource.deleteBlob(id, continuation);
   }

   @Override
   public Object saveTemporaryFile(long id, String name, d_2 continuation) {
      // The storeBlobName result is dropped in the same way as in cleanUpTemporaryFiles.
      Object result = this.temporaryFileUploadDataSource.storeBlobName(id, name, continuation);
      return result == b_2.c() ? result : f0_2.a;
   }
}
