/*
 * Synchronous lookup of a file by upload identity and name, yielding Result.
 */
package file.upload;

import app.result.Result;

public interface FileLookup {
    Result lookupFile(String uploadIdIdentity, String name);
}
