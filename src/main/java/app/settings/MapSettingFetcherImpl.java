/*
 * Implements MapSettingFetcher by passing the continuation to MapSettingRepository.loadSettings
 * and returning its result as is, so the repository handles both suspension and completion; a null
 * repository fails in the constructor.
 */
package app.settings;

import app.repository2.MapSettingRepository;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class MapSettingFetcherImpl implements MapSettingFetcher {

    private final MapSettingRepository repository;

    public MapSettingFetcherImpl(MapSettingRepository mapSettingsRepository) {
        Intrinsics.checkNotNullParameter(mapSettingsRepository, "mapSettingsRepository");
        repository = mapSettingsRepository;
    }

    @Override
    public Object fetch(Continuation continuation) {
        return repository.loadSettings(continuation);
    }
}
