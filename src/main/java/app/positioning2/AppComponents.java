package app.positioning2;

/**
 * The kind of a positioning-log line, written as its code in the line's second column.
 */
public enum AppComponents {
    SENSOR("1"),
    RESULT("2");

    private final String code;

    AppComponents(String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }
}
