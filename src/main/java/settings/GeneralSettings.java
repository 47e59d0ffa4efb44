package settings;

/**
 * App-wide settings that the screens read on each use.
 */
public interface GeneralSettings {
    boolean isStreetViewEnabled();
}
