/*
 * Keeps one parsed map configuration and refreshes it lazily from the render loop. Each camera
 * update fetches when nothing is held yet or when the held copy has expired. A fetch reads the
 * loader's cache synchronously; on a miss it only queues a request, so the data shows up on a
 * later camera update once the loader has cached it. The data and its timestamp are shared state
 * read and written by the synchronized camera and lifecycle methods, and destroying the manager
 * drops both.
 */
package com.sysazo.components.map3.render.manager.config;

import com.sysazo.components.map3.options.access.loader.INTMapMarsConfigLoader;
import com.sysazo.components.map3.options.access.loader.common.value.config.parse.NTMapMarsConfigParseData;
import com.sysazo.components.map3.options.access.loader.common.value.config.request.NTMapMarsConfigMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.config.request.NTMapMarsConfigMainRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

import app.map.render.RenderContext;
import app.map.render.MapGLContext;

import app.gl.GraphicContext;

/**
 * マップコンフィグ情報を管理するクラス
 */
public class NTMapMarsConfigManager extends NTAbstractGLManager {

    /** 最終更新時刻のデフォルト値 */
    private final long DEFAULT_LAST_UPDATE_TIME = -1;
    /** コンフィグを更新する間隔(ms) */
    private final long CONFIG_VALID_TIME = java.util.concurrent.TimeUnit.DAYS.toMillis(1);

    /** Loader */
    private final INTMapMarsConfigLoader mMarsConfigLoader;
    /** コンフィグ情報 */
    private NTMapMarsConfigParseData mConfigParseData;
    /** 最終更新時刻 */
    private long mLastUpdateTime;

    /**
     * コンストラクタ
     * @param mapGLContext   MapGLContext
     * @param marsConfigLoader   コンフィグ情報取得Loader
     */
    public NTMapMarsConfigManager(MapGLContext mapGLContext, INTMapMarsConfigLoader marsConfigLoader) {
        super(mapGLContext);
        mMarsConfigLoader = marsConfigLoader;

        // The value -1 tells isConfigExpired that nothing was ever fetched, so the first expiry
        // check always asks for a fetch.
        mLastUpdateTime = DEFAULT_LAST_UPDATE_TIME;
    }

    /**
     * Nothing is loaded here; the first fetch happens in the first updateCamera call.
     */
    @Override
    public void init() {
        // マネージャ内では何も初期化しない.
    }

    @Override
    public synchronized void onDestroy() {
        // Resetting the timestamp to -1 along with the data means a revived instance would fetch
        // again instead of trusting a stale time.
        clearCache();
        super.onDestroy();
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public synchronized void onUnload() {
        super.onUnload();
    }

    @Override
    public synchronized void updateCamera(GraphicContext gl, RenderContext context) {
        // まだ何一つコンフィグを取得していない場合は取得する.
        if (mConfigParseData == null) {
            // The expiry check is skipped here because a cache hit has just set the timestamp, and
            // a miss leaves nothing to expire.
            fetchMarsConfig();
            return;
        }

        // コンフィグ情報の有効期限(1日)が切れている場合は再取得する.
        if (isConfigExpired()) {
            fetchMarsConfig();
        }
    }

    /**
     * 保持しているコンフィグ情報と最終更新時刻を破棄する.
     */
    private void clearCache() {
        mConfigParseData = null;
        mLastUpdateTime = DEFAULT_LAST_UPDATE_TIME;
    }

    /**
     * コンフィグを取得する.
     * キャッシュにあればそのキャッシュを使い、なければリクエストキューに追加する
     */
    private void fetchMarsConfig() {
        NTMapMarsConfigMainRequestParam requestParam = new NTMapMarsConfigMainRequestParam();
        // A non-null result means the loader already holds the configuration. A null result means
        // it does not, and the same parameter is queued instead.
        NTMapMarsConfigMainRequestResult result = mMarsConfigLoader.getMainCacheData(requestParam);
        if (result != null) {
            mConfigParseData = result.getMainInfo().getMarsConfigParseData();
            // The time recorded is when this read happened, so the one-day window restarts at each
            // cache hit.
            mLastUpdateTime = System.currentTimeMillis();
        } else {
            // The data stays null after queuing, so each following updateCamera calls this method
            // again until the cache answers.
            mMarsConfigLoader.addMainRequestQueue(requestParam);
        }
    }

    /**
     * コンフィグ情報の有効期限が切れているかどうかを返す.
     * @return 有効期限が切れている場合 true
     */
    private boolean isConfigExpired() {
        // まだ取得していない
        if (mLastUpdateTime == DEFAULT_LAST_UPDATE_TIME) {
            return true;
        }

        long currentTime = System.currentTimeMillis();

        // 時計が巻き戻ってる
        if (mLastUpdateTime > currentTime) {
            // 次回からに持ち越し.
            mLastUpdateTime = DEFAULT_LAST_UPDATE_TIME;
            // If the wall clock moved back, for example from 10:00 to 9:00, the stored time lies
            // in the future. Resetting it to -1 forces a fetch now, and if that fetch misses, the
            // next check still reports expiry.
            return true;
        }

        // With a fetch at time 0, a check at 86,399,999 ms is still valid. At exactly 86,400,000
        // ms the difference reaches one day and the config is refetched.
        return (currentTime - mLastUpdateTime) >= CONFIG_VALID_TIME;
    }
}
