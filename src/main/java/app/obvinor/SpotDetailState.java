package app.obvinor;

/**
 * An event SearchViewModel posts to the spot detail screens: the page index it carries, -1 for the
 * empty event.
 */
public final class SpotDetailState {
    private final int index;

    public SpotDetailState(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
