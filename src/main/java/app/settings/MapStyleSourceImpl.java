/*
 * Implements MapStyleSource by returning the repository's observeMapType flow directly; nothing is
 * mapped or cached here, and the constructor's Kotlin null check rejects a null repository.
 */
package app.settings;

import app.repository2.MapSettingRepository;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;

public final class MapStyleSourceImpl implements MapStyleSource {

    private final MapSettingRepository repository;

    public MapStyleSourceImpl(MapSettingRepository mapSettingsRepository) {
        Intrinsics.checkNotNullParameter(mapSettingsRepository, "mapSettingsRepository");
        repository = mapSettingsRepository;
    }

    @Override
    public Flow observeMapStyle() {
        return repository.observeMapType();
    }
}
