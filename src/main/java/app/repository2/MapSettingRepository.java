/*
 * Map setting operations in Kotlin continuation-passing form: suspending loads and setters,
 * several observable Flows and a reset.
 */
package app.repository2;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * マップ設定リポジトリインターフェース
 */
public interface MapSettingRepository {
    Object loadSettings(Continuation $completion);

    Flow observeSettings();

    /**
     * Setters take their new value first, with the Continuation appended last as Kotlin requires.
     */
    Object setZoomLevel(float zoomLevel, Continuation $completion);

    Flow observeZoomLevel();

    Flow observeMapType();

    Flow observeTrafficEnabled();

    Object setTrafficEnabled(boolean trafficEnabled, Continuation $completion);

    Flow observeCompassEnabled();

    Object resetSettings(Continuation $completion);
}
