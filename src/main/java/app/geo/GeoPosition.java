package app.geo;

/**
 * The data a map marker carries for its click listener; markers keep it as given.
 */
public interface GeoPosition {
}
