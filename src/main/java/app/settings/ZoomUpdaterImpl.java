/*
 * Implements ZoomUpdater by forwarding the zoom level and continuation to
 * MapSettingRepository.setZoomLevel; the constructor rejects a null repository through the Kotlin
 * null check.
 */
package app.settings;

import app.repository2.MapSettingRepository;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ZoomUpdaterImpl implements ZoomUpdater {

    private final MapSettingRepository repository;

    public ZoomUpdaterImpl(MapSettingRepository mapSettingsRepository) {
        Intrinsics.checkNotNullParameter(mapSettingsRepository, "mapSettingsRepository");
        repository = mapSettingsRepository;
    }

    @Override
    public Object updateZoom(float zoomLevel, Continuation<? super Unit> continuation) {
        Object result = repository.setZoomLevel(zoomLevel, continuation);
        // A suspension marker is returned unchanged so the caller suspends; any other result from
        // setZoomLevel is discarded and replaced by Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
