/*
 * Lists the route kinds, each with the string code that a route match log record writes for it.
 */
package app.positioning2;

public enum RouteType {
    NONE("0"),
    NORMAL("1"),
    FOLLOW_ROAD("2"),
    UNKNOWN("-1");
    
    private final String code;

    private RouteType(String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }
}
