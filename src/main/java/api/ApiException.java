/*
 * Exception carrying a server error code, a flag and its own message field; getMessage is
 * overridden because the message is never passed to the superclass, and isCookieError treats codes
 * "000" and "001" as cookie failures.
 */
package api;

import android.text.TextUtils;

public class ApiException extends Exception {
    private final String code;
    private final boolean flag;
    private final String message;

    public String getCode() {
        return this.code;
    }

    public ApiException(String message, String code, boolean flag) {
        this.message = message;
        this.code = code;
        this.flag = flag;
    }

    public boolean isCookieError() {
        // TextUtils.equals accepts a null code and then returns false.
        return TextUtils.equals("001", this.code) || TextUtils.equals("000", this.code);
    }

    public boolean isFlagged() {
        return this.flag;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
