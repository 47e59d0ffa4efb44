package settings;

/**
 * Where the street-view flag comes from (Remote Config's USE_STREET_VIEW key).
 */
public interface GeneralSettingsDataSource {
    boolean isEnabled();
}
