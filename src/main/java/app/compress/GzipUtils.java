/*
 * Inflates a whole gzip byte array in memory and returns the uncompressed bytes, or null when the
 * input cannot be read as gzip.
 */
package app.compress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipException;

/**
 * Gzip展開ユーティリティ
 *
 */
public abstract class GzipUtils {

    /**
     * 展開
     *
     * @param bytes 展開対象データ
     * @return 展開データ
     */
    public static byte[] decompress(byte[] bytes) {
        byte[] result = null;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            // The constructor reads the gzip header, so non-gzip input fails here and the outer
            // catch leaves the result null; a null array fails one line earlier in the same way.
            GZIPInputStream zis = new GZIPInputStream(bais);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int readSize;
            try {
                // read returns -1 only at the end of the stream and may fill less than the
                // 2048-byte buffer, so only readSize bytes are copied.
                while ((readSize = zis.read(buffer, 0, buffer.length)) != -1) {
                    baos.write(buffer, 0, readSize);
                }
                result = baos.toByteArray();
            } catch (ZipException e) {
                e.printStackTrace();
            } finally {
                zis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
