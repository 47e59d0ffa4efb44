/*
 * Lists the query parameter keys, each holding the exact key text written into a link's query
 * string.
 */
package app.applink;

public enum AppLinkParameterKey {

    MATTER_CODE("matterCode");

    private final String value;

    AppLinkParameterKey(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
