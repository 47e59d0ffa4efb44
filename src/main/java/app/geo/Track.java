package app.geo;

/**
 * A tracked marker's path, as a marker overlay looks it up.
 */
public interface Track {
}
