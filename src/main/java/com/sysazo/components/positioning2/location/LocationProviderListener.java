package com.sysazo.components.positioning2.location;

import android.location.Location;

import java.util.List;

import app.location.LocationController;

/**
 * 2.0フレームワークの位置情報取得処理から呼び出される、位置情報通知のコールバック.<br>
 *
 */
public interface LocationProviderListener {

    /**
     * ロケーションプロバイダーの開始に失敗した際のコールバック.<br>
     */
    public void onProviderFailed();

    /**
     * プロバイダーの有効状態が変化した際のコールバック.<br>
     *
     * @param aProvider プロバイダー
     * @param aEnabled  有効の場合 true
     */
    public void onStatusChanged(LocationController.Provider aProvider, boolean aEnabled);

    /**
     * 位置情報が変化した際のコールバック.<br>
     *
     * @param systemTime システムタイム
     * @param location   測位結果
     * @param satellites 衛星リスト
     * @param sensorData センサデータ
     * @see LocationProviderListener#onProviderFailed()
     */
    public void onLocationChanged(long systemTime, final Location location, final List satellites,
                                  NTSensorData sensorData);

}
