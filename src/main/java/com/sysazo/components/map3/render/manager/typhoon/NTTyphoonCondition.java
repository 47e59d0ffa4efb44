/*
 * Holds the typhoon display settings that the typhoon manager reads: visibility, forecast range,
 * zoom range, number and date formats, and a map from cyclone type to icon. Setters that change
 * what is drawn report the change through a status listener that the manager installs. They pass
 * true only when a date format is set, which makes the manager fetch again, and false when
 * redrawing the existing data is enough. Until a listener is set, changes are only stored.
 */
package com.sysazo.components.map3.render.manager.typhoon;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.traffic.model.MapTypes;

import app.geo.ZoomRange;

/**
 * 台風表示時の設定クラス.<br>
 */
public class NTTyphoonCondition {

    private static final float DEFAULT_MIN_ZOOM = 0f;
    private static final float DEFAULT_MAX_ZOOM = 10f;
    
    private MapTypes.ForecastRange mForecastType;
    private ZoomRange mZoomRange;
    private boolean mIsVisible;
    private String mNumberFormat;
    private SimpleDateFormat mDateFormat;
    private NTOnTyphoonStatusChangeListener mOnTyphoonStatusChangeListener;
    /**
     * Filled once by copying the entries of the constructor's map, so later changes to the
     * caller's map are not seen. With no map it stays empty, and every icon lookup returns null.
     */
    private final Map<MapTypes.CycloneType, Integer> mTyphoonClassIconMap = new HashMap<MapTypes.CycloneType, Integer>();
    private Context mContext;

    /**
     * コンストラクタ.
     * @param context コンテキスト
     */
    public NTTyphoonCondition(Context context) {
        this(context, null);
    }

    /**
     * コンストラクタ.
     * @param context コンテキスト
     * @param typhoonClassIconMap アイコンマップ
     */
    public NTTyphoonCondition(Context context, Map<MapTypes.CycloneType, Integer> typhoonClassIconMap) {
        super();
        mContext = context;
        if (typhoonClassIconMap != null) {
            mTyphoonClassIconMap.putAll(typhoonClassIconMap);
        }
        mIsVisible = false;
        mForecastType = MapTypes.ForecastRange.THREE_DAYS;
        mZoomRange = new ZoomRange(DEFAULT_MIN_ZOOM, DEFAULT_MAX_ZOOM);
        mNumberFormat = null;
        mDateFormat = null;
    }

    /**
     * Does nothing until a listener is set, so settings changed before the manager attaches are
     * simply stored.
     */
    private void update(boolean requireNewFetch) {
        if (mOnTyphoonStatusChangeListener != null) {
            mOnTyphoonStatusChangeListener.onChangeStatus(requireNewFetch);
        }
    }

    /**
     * 日付表示フォーマット取得.
     * @return 日付フォーマット.
     */
    public SimpleDateFormat getDateFormat() {
        if (mDateFormat == null) {
            return null;
        }
        // Each call returns a copy of the stored format, so callers cannot alter
        // the stored format.
        return (SimpleDateFormat) mDateFormat.clone();
    }

    /**
     * 予報円表示範囲取得.
     * @return 予報円表示範囲
     */
    final MapTypes.ForecastRange getForecastType() {
        return mForecastType;
    }

    /**
     * アイコンマップ取得.
     * @return アイコンマップ
     */
    final Map<MapTypes.CycloneType, Integer> getIconMap() {
        return mTyphoonClassIconMap;
    }

    /**
     * 台風番号表示フォーマット取得.
     * @return 台風番号表示フォーマット
     */
    public String getNumberFormat() {
        return mNumberFormat;
    }

    /**
     * ズーム範囲取得.
     * @return ズーム範囲
     */
    ZoomRange getZoomRange() {
        return mZoomRange;
    }

    /**
     * 表示状態取得.
     * @return true:表示状態、false:非表示状態
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 日付表示フォーマットを設定します(デフォルトでnull).<br>
     * @param format
     *            日付フォーマット(nullは無視されます)
     * @see SimpleDateFormat
     */
    public void setDateFormat(SimpleDateFormat format) {
        // The given format is cloned, so changing it afterwards does not alter the stored one.
        // This is the only setter that asks for a new fetch.
        if (format == null) {
            return;
        }
        mDateFormat = (SimpleDateFormat) format.clone();
        update(true);
    }

    /**
     * 台風情報の予報円表示範囲を設定します(デフォルトで3日間).
     * @param forecastType 表示範囲
     */
    public void setForecastType(final MapTypes.ForecastRange forecastType) {
        // Setting the same range again returns without notifying; setZoomRange below has no such
        // check and always notifies.
        if (mForecastType == forecastType) {
            return;
        }
        mForecastType = forecastType;
        update(false);
    }

    /**
     * 台風番号表示フォーマットを設定します(デフォルトでnull).<br>
     * - 設定を変更して更新をしたい場合はrefreshTyphoon()を実行してください
     * @param format
     *            台風番号表示フォーマット
     */
    public void setNumberFormat(String format) {
        // There is no listener call here, so the new format reaches overlays only when they are
        // next built.
        mNumberFormat = format;
    }

    /**
     * 台風ステータス状態通知リスナを設定します（自動的に設定されるので外部から設定しないでください).<br>
     * マネージャが更新をトリガーするために必ず必要になる.<br>
     *
     * @param listener ステータス状態通知リスナ
     */
    final void setOnTyphoonStatusChangeListener(NTOnTyphoonStatusChangeListener listener) {
        // The manager sets this in setTyphoonCondition and sets it back to null when it replaces
        // this condition with another.
        mOnTyphoonStatusChangeListener = listener;
    }

    /**
     * 台風情報の表示状態を設定します(デフォルトで非表示).
     *
     * @param visible true:表示状態、false:非表示状態
     */
    public void setVisible(boolean visible) {
        if (mIsVisible == visible) {
            return;
        }
        mIsVisible = visible;
        update(false);
    }

    /**
     * 台風情報を有効にするズーム範囲を設定します(デフォルトで[0.0〜10])<br>
     * 設定範囲内の場合のみ台風を表示します.<br>
     *
     * @param zoomRange ズーム範囲
     */
    public void setZoomRange(ZoomRange zoomRange) {
        mZoomRange = zoomRange;
        update(false);
    }

    /**
     * 台風ステータス状態通知リスナ
     */
    interface NTOnTyphoonStatusChangeListener {

        /**
         * マネージャに変化を通知します（自動的に実行されるので外部から実行しないでください).<br>
         *
         * @param requireNewFetch true:新規取得が必要、false:すでにあるデータで更新
         */
        void onChangeStatus(boolean requireNewFetch);
    }

}
