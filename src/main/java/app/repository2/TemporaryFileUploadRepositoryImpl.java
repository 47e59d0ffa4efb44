/*
 * Implements TemporaryFileUploadRepository over one BlobStore. cleanUpTemporaryFiles calls
 * loadBlobs and reports Unit, getTemporaryFile calls deleteBlob and returns its result or
 * suspension marker, and saveTemporaryFile stores the name for the id and reports Unit.
 */
package app.repository2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;
import repository.BlobStore;

public final class TemporaryFileUploadRepositoryImpl implements TemporaryFileUploadRepository {
   private final BlobStore temporaryFileUploadDataSource;

   /**
    * Fails fast at construction on a null store, naming the parameter.
    */
   public TemporaryFileUploadRepositoryImpl(BlobStore temporaryFileUploadDataSource) {
      Intrinsics.checkNotNullParameter(temporaryFileUploadDataSource, "temporaryFileUploadDataSource");
      this.temporaryFileUploadDataSource = temporaryFileUploadDataSource;
   }

   @Override
   public Object cleanUpTemporaryFiles(Continuation continuation) {
      Object result = this.temporaryFileUploadDataSource.loadBlobs(continuation);
      // Hand the suspension marker back; otherwise the call has finished with Unit.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }

   @Override
   public Object getTemporaryFile(long id, Continuation continuation) {
      return this.temporaryFileUploadDataSource.deleteBlob(id, continuation);
   }

   @Override
   public Object saveTemporaryFile(long id, String name, Continuation continuation) {
      Object result = this.temporaryFileUploadDataSource.storeBlobName(id, name, continuation);
      // The same Unit mapping as in cleanUpTemporaryFiles: storeBlobName's immediate value is
      // dropped.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }
}
