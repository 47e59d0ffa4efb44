/*
 * Holds the display settings for turn restriction icons: visibility, zoom range, icon group and
 * vehicle parameters. Setters that change state report to one package-private listener, passing
 * true when vehicle parameters change and false for visibility or zoom changes; icon group changes
 * are not reported. A new condition starts visible with a zoom range from 15 to 21.
 * createNullCondition returns a shared instance that reports invalid, hidden and out of zoom, and
 * that never registers a listener.
 */
package com.sysazo.components.map3.render.manager.turnrestriction;

import app.geo.ZoomRange;

/**
 * 進入禁止アイコンの条件を保持するクラスです。<br>
 */
public class NTTurnRestrictionCondition {

    private static final long DEFAULT_TURN_RESTRICTION_MIN_ZOOM = 15;
    private static final long DEFAULT_TURN_RESTRICTION_MAX_ZOOM = 21;

    /**
     * Called synchronously from the setter that changed the state.
     */
    interface NTOnTurnRestrictionStatusChangeListener {
        void onChangeStatus(boolean isDataChanged);
    }

    private NTOnTurnRestrictionStatusChangeListener mStatusChangeListener;
    private boolean mIsVisible;
    private ZoomRange mZoomRange;
    private NTTurnRestrictionIconGroup mIconGroup;
    private NTTurnRestrictionVehicleParam mVehicleParam;

    public NTTurnRestrictionCondition() {
        init();
    }

    static NTTurnRestrictionCondition createNullCondition() {
        return NTTurnRestrictionNullCondition.NULL_CONDITION;
    }

    /**
     * Runs before any listener can be set, so the defaults are applied without a notification;
     * mIsVisible starts false, so setVisible(true) does take effect here.
     */
    private void init() {
        setVisible(true);
        setZoomRange(new ZoomRange(DEFAULT_TURN_RESTRICTION_MIN_ZOOM, DEFAULT_TURN_RESTRICTION_MAX_ZOOM));
    }

    private void update(boolean isDataChanged) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(isDataChanged);
        }
    }

    /**
     * 車両パラメータをクリアします.<br>
     */
    public void clearVehicleParam() {
        mVehicleParam = null;
        update(true);
    }

    /**
     * 進入禁止アイコンのImageResourceとMapTypes.TurnRestrictionのマップを取得します。<br>
     *
     * @return マップ
     */
    public NTTurnRestrictionIconGroup getIconGroup() {
        return mIconGroup;
    }

    /**
     * 車両パラメータを取得します。<br>
     * 車両パラメータが必要なレイヤーのみ<br>
     *
     * @return 車両パラメータを取得します。<br>
     */
    public NTTurnRestrictionVehicleParam getVehicleParam() {
        return mVehicleParam;
    }

    /**
     * Always true here; only the null condition overrides it to return false.
     */
    public boolean isValid() {
        return true;
    }

    /**
     * @return 進入禁止アイコンを表示するズーム条件を満たしているかどうか<br>
     */
    public boolean isValidZoom(float zoom) {
        // Without a range, every zoom passes.
        if (mZoomRange == null) {
            return true;
        }
        return mZoomRange.contains(zoom);
    }

    /**
     * @return 進入禁止アイコンを表示するかどうか<br>
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 進入禁止アイコンとMapTypes.TurnRestrictionのマップを設定します。<br>
     *
     * @param iconMap マップ
     */
    public void setIconGroup(NTTurnRestrictionIconGroup iconMap) {
        mIconGroup = iconMap;
    }

    void setOnTurnRestrictionChangeListener(NTOnTurnRestrictionStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    /**
     * 引数デフォルトの車両パラメータを設定します。<br>
     * もし車両パラメータが必要なレイヤのみこの値を利用してください。<br>
     *
     * @param param デフォルトのパラメータ
     */
    public void setVehicleParam(NTTurnRestrictionVehicleParam param) {
        if (param == null) {
            clearVehicleParam();
            return;
        }
        // Stores a new instance built from param, not the caller's object, and always notifies,
        // even when the values are equal.
        mVehicleParam = new NTTurnRestrictionVehicleParam(param);
        update(true);
    }

    /**
     * 進入禁止アイコンを表示するかどうか設定します。<br>
     *
     * @param isVisible 表示する場合：true
     */
    public void setVisible(boolean isVisible) {
        // Notifies only on an actual change; setting the current value again is silent.
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        update(false);
    }

    /**
     * 進入禁止アイコンの表示のズーム条件をセットします。<br>
     *
     * @param zoomRange 進入禁止アイコンを表示するズームの範囲
     */
    public void setZoomRange(ZoomRange zoomRange) {
        // An equal range is ignored without a notification; otherwise a new ZoomRange built from
        // the argument is stored and the listener is told with false.
        if (mZoomRange != null) {
            if (mZoomRange.equals(zoomRange)) {
                return;
            }
        }
        mZoomRange = new ZoomRange(zoomRange);
        update(false);
    }

    /**
     * 無効な状態を表すクラスです。<br>
     */
    private static class NTTurnRestrictionNullCondition extends NTTurnRestrictionCondition {

        /**
         * Shared by every createNullCondition call; its setters still change its fields, but no
         * listener can be attached, so they never notify.
         */
        static final NTTurnRestrictionCondition NULL_CONDITION = new NTTurnRestrictionNullCondition();

        @Override
        public boolean isValid() {
            return false;
        }

        @Override
        public final boolean isValidZoom(float zoom) {
            return false;
        }

        @Override
        public final boolean isVisible() {
            return false;
        }

        @Override
        void setOnTurnRestrictionChangeListener(NTOnTurnRestrictionStatusChangeListener listener) {
            // Nothing.
        }
    }
}
