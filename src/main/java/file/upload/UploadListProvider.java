/*
 * Synchronous provider of an untyped List of uploads for one identity.
 */
package file.upload;

import java.util.List;

public interface UploadListProvider {
    List listUploads(long identity);
}
