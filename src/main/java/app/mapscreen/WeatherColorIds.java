/*
 * Exposes the rainfall slider's five color resource ids (label, scale, point, track, progress) as
 * static int constants.
 */
package app.mapscreen;

import biz.sysazo.fleet.R;

/**
 * 天気タイムスライダーの色リソースの参照エントリ。
 */
public abstract class WeatherColorIds {
    public static final int RainfallLabelColor = R.color.mapjava_rainfall_label;
    public static final int RainfallScaleColor = R.color.mapjava_rainfall_scale;
    public static final int RainfallPointColor = R.color.mapjava_rainfall_point;
    public static final int RainfallTrackColor = R.color.mapjava_rainfall_track;
    public static final int RainfallProgressColor = R.color.mapjava_rainfall_progress;
}
