/*
 * Implements MapSettingRepository over a single SyncStore. Reads and flows each go to one store
 * member and come back untouched. The two setters also forward, but normalize the outcome: a
 * suspension marker is passed up, while any immediate result is replaced by Unit. Each repository
 * method maps to a differently named store member, and that member decides the data.
 */
package app.repository2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;
import repository.SyncStore;

/**
 * マップ設定リポジトリ実装
 */
public final class MapSettingRepositoryImpl implements MapSettingRepository {
    private final SyncStore mapSettingDataSource;

    /**
     * @param mapSettingDataSource マップ設定データソース
     */
    public MapSettingRepositoryImpl(SyncStore mapSettingDataSource) {
        // A null store is rejected with an exception naming mapSettingDataSource.
        Intrinsics.checkNotNullParameter(mapSettingDataSource, "mapSettingDataSource");
        this.mapSettingDataSource = mapSettingDataSource;
    }

    public Object loadSettings(Continuation $completion) {
        return this.mapSettingDataSource.loadZoomLevel($completion);
    }

    public Flow observeSettings() {
        return this.mapSettingDataSource.getObserveHeadingUp();
    }

    public Object setZoomLevel(
            float zoomLevel,
            Continuation $completion
    ) {
        Object result = this.mapSettingDataSource.setZoomLevel(zoomLevel, $completion);
        // COROUTINE_SUSPENDED is returned unchanged so the coroutine can resume later. Any other
        // value is dropped: for example, an immediate true from the store yields Unit.INSTANCE.
        return (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? result : Unit.INSTANCE;
    }

    public Flow observeZoomLevel() {
        return this.mapSettingDataSource.getObservePallet();
    }

    public Flow observeMapType() {
        return this.mapSettingDataSource.getObserveBackLightAlwaysEnabled();
    }

    public Flow observeTrafficEnabled() {
        return this.mapSettingDataSource.getObserveTrackingLogMark();
    }

    public Object setTrafficEnabled(
            boolean trafficEnabled,
            Continuation $completion
    ) {
        // The boolean passed in becomes setHeadingUp's argument, and the same Unit conversion as
        // in setZoomLevel follows.
        Object result = this.mapSettingDataSource.setHeadingUp(trafficEnabled, $completion);
        return (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? result : Unit.INSTANCE;
    }

    public Flow observeCompassEnabled() {
        return this.mapSettingDataSource.getObserveFontSize();
    }

    public Object resetSettings(Continuation $completion) {
        // Forwards to isHeadingUp and returns its result untouched, without the setters' Unit
        // conversion.
        return this.mapSettingDataSource.isHeadingUp($completion);
    }
}
