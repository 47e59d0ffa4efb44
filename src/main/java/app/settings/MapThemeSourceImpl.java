/*
 * Implements MapThemeSource by returning the repository's observeSettings flow unchanged, so its
 * values pass straight through to collectors; the constructor rejects a null repository through
 * the Kotlin null check.
 */
package app.settings;

import app.repository2.MapSettingRepository;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;

public final class MapThemeSourceImpl implements MapThemeSource {

    private final MapSettingRepository repository;

    public MapThemeSourceImpl(MapSettingRepository mapSettingsRepository) {
        Intrinsics.checkNotNullParameter(mapSettingsRepository, "mapSettingsRepository");
        repository = mapSettingsRepository;
    }

    @Override
    public Flow observeMapTheme() {
        return repository.observeSettings();
    }
}
