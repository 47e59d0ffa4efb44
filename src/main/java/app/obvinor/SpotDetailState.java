package app.obvinor;

/**
 * An event SearchViewModel posts to the spot detail screens: the int it carries, -1 for the empty
 * event.
 */
public final class SpotDetailState {
    private final int value;

    public SpotDetailState(int value) {
        this.value = value;
    }
}
