/*
 * Reads an input stream to its end in 1 KB chunks and returns the collected bytes, turning an
 * IOException into an unchecked RuntimeException. The stream is not closed here.
 */
package app.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class StreamUtil {
    public static byte[] readAll(InputStream stream) {
        try {
            ByteArrayOutputStream bas = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = stream.read(buffer)) > -1)
                bas.write(buffer, 0, len);
            return bas.toByteArray();
        }
        catch(IOException e) {
            throw new RuntimeException(e);
        }
    }
}
