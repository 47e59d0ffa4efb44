package app.compress;

import java.io.IOException;
import java.util.zip.ZipInputStream;

import com.android.volley.toolbox.ByteArrayPool;
import com.android.volley.toolbox.PoolingByteArrayOutputStream;

/**
 * Zip entry reader which reads into a pooled byte array output stream.
 */

public class PooledZipReader extends ByteArrayPool {
    private static int defaultSize = 4096;

    private static PooledZipReader instance;

    /**
     * Returns the shared instance of the PooledZipReader
     */
    public static PooledZipReader getShared() {
        if (instance == null) {
            instance = new PooledZipReader(defaultSize);
        }
        return instance;
    }

    /**
     * Reads the whole zip file from the stream.
     *
     * @return a byte array with file's contents
     */
    public static byte[] readFully(ZipInputStream stream, int fileLength) throws IOException {
        PooledZipReader zipReader = PooledZipReader.getShared();
        PoolingByteArrayOutputStream buffer = new PoolingByteArrayOutputStream(zipReader, fileLength);
        byte[] byteArray = null;

        try {
            byteArray = zipReader.getBuf(1024);

            while (true) {
                int read = stream.read(byteArray);
                if (read == -1) {
                    break;
                }
                buffer.write(byteArray, 0, read);
            }

            return buffer.toByteArray();
        } finally {
            zipReader.returnBuf(byteArray);
            buffer.close();
        }
    }

    private PooledZipReader(int size) {
        super(size);
    }
}
