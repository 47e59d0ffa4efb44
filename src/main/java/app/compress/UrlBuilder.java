package app.compress;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Utility class for building URLs
 * <p>
 */
public class UrlBuilder {

    private String url;

    private String query = "";

    /**
     * Utility for constructing URL's
     */
    public UrlBuilder(String url) {
        this.url = url;
    }

    /**
     * Enumeration for the separator used (separator defines the value used to separate the value in question as well as the next prefix
     * used in URL call)
     */
    public enum Separator {
        EQUAL("="),
        PERIOD("."),
        COLON(":"),
        SEMI_COLON(";"),
        COMMA(","),
        UNDERSCORE("_"),
        AT("@");

        private final String value;

        Separator(String value) {
            this.value = value;
        }

        /**
         * Get the value depending on instance
         *
         * @return the value
         */
        public String getValue() {
            return value;
        }
    }

    /**
     * Appends a value
     *
     * @param prefix    ; is the string appended to the value
     * @param value     ; an integer for the value
     * @param separator ; the separator used (separator defines the value used to separate the value in question as well as
     *                  the next prefix used in URL call)
     * @return String built
     */
    public static String joinWithInt(String prefix, int value, Separator separator) {
        return prefix + separator.getValue() + Integer.toString(value);
    }

    /**
     * Appends a value
     *
     * @param prefix    ; is the string appended to the value
     * @param value     ; a string for the value that follows
     * @param separator ; the separator used (separator defines the value used to separate the value in question as well as the
     *                  next prefix used in URL call)
     * @return String built
     */
    public static String joinWithString(String prefix, String value, Separator separator) {
        return prefix + separator.getValue() + value;
    }

    /**
     * Constructs a query for array of values
     *
     * @param prefix    ; is the query string followed by a value and separator to a list of comma separated integers
     * @param values    ; is a list of integers
     * @param separator ; is the character(s) used to separate values
     * @return a String representing the list
     */
    public static String joinIntList(String prefix, List<Integer> values, Separator separator) {
        String stringValue = prefix + separator.getValue();
        for (int elt : values) {
            stringValue += Integer.toString(elt) + separator.getValue();

        }
        return stringValue.substring(0, stringValue.length() - separator.getValue().length());
    }

    /**
     * Constructs a query for array of values
     *
     * @param prefix         ; is the query string followed by a value and separator to a list of comma separated integers
     * @param values         ; is a list of integers
     * @param sepPrefix      ; is the character(s) used to separate (separate the prefix and the values)
     * @param sepBtwnIntVals ; is the (in value separator) defines the separator between values
     * @return a String representing the list
     */
    public static String joinIntListSeparated(String prefix, List<Integer> values, Separator sepPrefix, Separator sepBtwnIntVals) {
        String stringValue = prefix + sepPrefix.getValue();
        for (int elt : values) {
            stringValue += Integer.toString(elt) + sepBtwnIntVals.getValue();

        }
        return stringValue.substring(0, stringValue.length() - sepBtwnIntVals.getValue().length());
    }

    /**
     * Encodes list of strings (with possibly special characters) and turns it to a valid query
     *
     * @param prefix    ; is the query string followed by a value and separator
     * @param values    ; is a list of strings
     * @param separator ; is the character(s) used to separate values
     * @param bEncode   ; whether to encode value strings
     * @return a String representing the list
     */
    public static String joinEncodedStrings(String prefix, List<String> values, Separator separator, boolean bEncode) {
        String stringValue = prefix + separator.getValue();
        for (String elt : values) {
            try {
                if (bEncode) {
                    stringValue += Uri.encode(elt) + separator.getValue();
                } else {
                    stringValue += elt + separator.getValue();
                }

            } catch (Exception ex) {
                stringValue += elt + separator.getValue();
            }
        }
        return stringValue.substring(0, stringValue.length() - separator.getValue().length());
    }

    /**
     * Encodes list of strings to be appended to a URL directly
     *
     * @param values    ; is a list of strings
     * @param separator ; is the character(s) used to separate values
     * @return a String representing the list
     */
    public static String joinStringList(List<String> values, Separator separator) {

        String stringValue = "";
        for (String elt : values) {
            stringValue += elt + separator.getValue();
        }
        if (stringValue.isEmpty()) {
            return stringValue;
        }
        return stringValue.substring(0, stringValue.length() - separator.getValue().length());
    }

    /**
     * Adds parameter and the query is appended to the URL
     *
     * @param param ; parameter name string
     * @param value ; associated integer value
     */
    public void addIntParam(String param, int value) {
        if (url.indexOf("?") == -1 && query.indexOf("?") == -1) {
            query += "?";
        } else {
            query += "&";
        }
        query += param + Separator.EQUAL.getValue() + Integer.toString(value);
    }

    /**
     * Adds parameter and the query is appended to the URL
     *
     * @param param ; parameter name string
     * @param value ; associated string value
     */
    public void addParam(String param, String value) {
        if (url.indexOf("?") == -1 && query.indexOf("?") == -1) {
            query += "?";
        } else {
            query += "&";
        }
        query += param + Separator.EQUAL.getValue() + value;
    }

    /**
     * Clears the navigation query
     */
    public void clearQuery() {
        query = "";
    }

    /**
     * URL String encoded
     *
     * @return query string
     */
    public String getQuery() {
        return query;
    }

    /**
     * Returns the URL string
     *
     * @return the url
     */
    @Override
    public String toString() {
        String urlfinally = null;
        if (url == null) {
            return urlfinally;
        }

        String qry = null;
        if (!TextUtils.isEmpty(query)) {
            if ((url.endsWith("?") || url.endsWith("&")) && (query.startsWith("?") || query.startsWith("&"))) {
                qry = query.substring(1);
            }

            if (qry == null) {
                qry = query;
            }
        }
        urlfinally = qry == null ? url : url + qry;
        return urlfinally;
    }
}
