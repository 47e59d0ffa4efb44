/*
 * Implements ConfigFetcher by handing the continuation to MapSettingRepository.resetSettings and
 * returning its result unchanged, which is either the final value or the coroutine suspension
 * marker; the constructor rejects a null repository.
 */
package app.settings;

import app.repository2.MapSettingRepository;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class ConfigFetcherImpl implements ConfigFetcher {

    private final MapSettingRepository repository;

    public ConfigFetcherImpl(MapSettingRepository mapSettingsRepository) {
        Intrinsics.checkNotNullParameter(mapSettingsRepository, "mapSettingsRepository");
        repository = mapSettingsRepository;
    }

    @Override
    public Object fetch(Continuation continuation) {
        return repository.resetSettings(continuation);
    }
}
