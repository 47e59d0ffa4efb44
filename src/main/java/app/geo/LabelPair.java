package app.geo;

/**
 * Holds two strings, set once in the constructor and read back through getters, with no null
 * checks.
 */
public class LabelPair {
    private String first;
    private String second;

    public LabelPair(final String first, final String second) {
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
