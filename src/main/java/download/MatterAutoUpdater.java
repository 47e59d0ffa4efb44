package download;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Downloads a file over HTTP GET into memory, with the given request headers.
 */
public class MatterAutoUpdater {

    private static final int TIMEOUT_MS = 30000;

    private volatile HttpURLConnection connection;

    private volatile boolean released;

    /** The context is that of the caller; the download needs none of its own. */
    public MatterAutoUpdater(Context context) {
    }

    /**
     * @param url        the file's address
     * @param retryCount how many more times to try after a failed attempt
     * @param useCaches  whether the HTTP cache may answer
     * @param headers    request headers, may be null
     * @return the body of a 200 answer, or null when every attempt failed
     */
    public byte[] download(String url, int retryCount, boolean useCaches, Map<String, String> headers) {
        for (int attempt = 0; attempt <= retryCount && !released; attempt++) {
            byte[] body = fetch(url, useCaches, headers);
            if (body != null) {
                return body;
            }
        }
        return null;
    }

    private byte[] fetch(String url, boolean useCaches, Map<String, String> headers) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            connection = conn;
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setUseCaches(useCaches);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            connection = null;
        }
    }

    /** Breaks off a download under way. */
    public void release() {
        released = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }
}
