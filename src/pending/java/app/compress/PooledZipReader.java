package app.compress;

import java.io.IOException;
import java.util.zip.ZipInputStream;

import gf.c_2;
import gf.j_2;

/**
 * Zip entry reader which reads into a pooled byte array output stream.
 */

public class PooledZipReader extends c_2 {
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
        j_2 buffer = new j_2(zipReader, fileLength);
        byte[] byteArray = null;

        try {
            byteArray = zipReader.a(1024);

            while (true) {
                int read = stream.read(byteArray);
                if (read == -1) {
                    break;
                }
                buffer.write(byteArray, 0, read);
            }

            return buffer.toByteArray();
        } finally {
            zipReader.b(byteArray);
            buffer.close();
        }
    }

    private PooledZipReader(int size) {
        super(size);
    }
}
