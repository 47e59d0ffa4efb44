/*
 * Provides a file together with a name for that file.
 */
package app.file;

import java.io.File;

public interface FileLocator {
    File getFile();

    String getFileName();
}
