package app.geo;

/**
 * Holds two strings, fixed at construction and read back through getters, with no null checks.
 */
public class StringPair {
    private String first;
    private String second;

    public StringPair(final String first, final String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return this.second;
    }

    public String getFirst() {
        return this.first;
    }
}
