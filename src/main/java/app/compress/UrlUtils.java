package app.compress;

import android.net.Uri;

/**
 * General URL utils
 */
public abstract class UrlUtils {

    /**
     * append a URL path param/value pair.
     *
     * @param urlToAppend the url to append param value pair to
     * @param key         the param to append to url
     * @param value       the value to append to url
     * @param encode      if value is to be encoded
     * @return new url with the URL query param appended. If this operation fails for any reason, originally specified url string is returned.
     */
    public static String appendQueryParam(String urlToAppend, String key, String value, boolean encode) {
        try {
            return urlToAppend.indexOf("?") == -1
                    ? (urlToAppend + "?" + key + "=" + (encode ? Uri.encode(value) : value))
                    : (urlToAppend + "&" + key + "=" + (encode ? Uri.encode(value) : value));
        } catch (Exception e) {
        }
        return urlToAppend;
    }
}
