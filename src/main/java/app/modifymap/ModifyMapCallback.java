package app.modifymap;

import biz.sysazo.fleet.app.modifymap.ui.activity.ModifyMapActivity;

/**
 * 地図修正画面を受け取るコールバックのインターフェイスです。
 */
public interface ModifyMapCallback {

    /**
     * @param activity 地図修正画面のインスタンス
     */
    void attach(ModifyMapActivity activity);
}
