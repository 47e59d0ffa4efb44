/*
 * Implements GeneralSettings by forwarding the street view setting to the isEnabled of the data
 * source given at construction, and keeps no state of its own.
 */
package settings;

import kotlin.jvm.internal.Intrinsics;

public final class GeneralSettingsImpl implements GeneralSettings {
    private final GeneralSettingsDataSource settingsSource;

    public GeneralSettingsImpl(GeneralSettingsDataSource generalSettingsDataSource) {
        Intrinsics.checkNotNullParameter(generalSettingsDataSource, "generalSettingsDataSource");
        this.settingsSource = generalSettingsDataSource;
    }

    @Override
    public boolean isStreetViewEnabled() {
        return this.settingsSource.isEnabled();
    }
}
