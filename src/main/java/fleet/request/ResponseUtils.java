/*
 * Static helpers for raw responses: detect gzip from the headers, inflate gzip bytes, and raise
 * ApiException when an error object carries both a message and a code.
 */
package fleet.request;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

import api.ApiException;

public abstract class ResponseUtils {

    /**
     * GZIPEncodingされたレスポンスデータをデコードする.
     *
     * @param data 解凍前のデータ
     * @return 解凍後のデータ
     * @throws IOException IOException
     */
    public static byte[] gunzip(final byte[] data) throws IOException {
        // The GZIPInputStream constructor reads the gzip header at once, so bytes that are not
        // gzip throw IOException here.
        GZIPInputStream gzipInputStream = new GZIPInputStream(new BufferedInputStream(
                new ByteArrayInputStream(data)));

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        try {
            byte[] buf = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((len = gzipInputStream.read(buf)) != -1) {
                byteArrayOutputStream.write(buf, 0, len);
            }
            return byteArrayOutputStream.toByteArray();
        } finally {
            byteArrayOutputStream.close();
            gzipInputStream.close();
        }
    }

    /**
     * gzipでEncodeされたものかをチェックする.
     *
     * @param headerMap ヘッダー情報
     * @return 真偽値
     */
    public static boolean isGzipEncoded(final Map<String, List<String>> headerMap) {
        boolean isGzip;

        // Only the first Content-Encoding value is checked, and case is ignored: ["GZIP"] gives
        // true, ["br"] gives false.
        if (headerMap == null || headerMap.isEmpty() || !headerMap.containsKey("Content-Encoding")) {
            isGzip = false;
        } else {
            List<String> values = headerMap.get("Content-Encoding");
            String value = values.get(0);
            isGzip = value != null && value.equalsIgnoreCase("gzip");
        }

        return isGzip;
    }

    /**
     * エラー判定を行う.
     *
     * @param jsonObject レスポンスデータ
     * @throws ApiException Messageとcodeがどちらも存在する場合
     */
    public static void checkError(final JSONObject jsonObject) throws ApiException {
        JSONObject errorObject = jsonObject.optJSONObject("error");

        if (errorObject != null) {
            String message = errorObject.optString("message");
            String code = errorObject.optString("code");

            // optString yields an empty string for a missing key, so an error object lacking
            // either message or code is ignored and nothing is thrown.
            if (message.length() > 0 && code.length() > 0) {
                throw new ApiException(message, code, false);
            }
        }
    }
}
