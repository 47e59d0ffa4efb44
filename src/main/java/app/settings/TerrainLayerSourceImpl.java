/*
 * Provides the MapTheme flow by returning the repository's observeZoomLevel flow as is; nothing is
 * mapped, cached or collected here, so every collector subscribes to that repository flow
 * directly.
 */
package app.settings;

import app.display.MapTheme;
import app.repository2.MapSettingRepository;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;

public final class TerrainLayerSourceImpl implements TerrainLayerSource {

    private final MapSettingRepository repository;

    public TerrainLayerSourceImpl(MapSettingRepository mapSettingsRepository) {
        Intrinsics.checkNotNullParameter(mapSettingsRepository, "mapSettingsRepository");
        repository = mapSettingsRepository;
    }

    @Override
    public Flow<MapTheme> observeTerrainLayer() {
        return repository.observeZoomLevel();
    }
}
