/*
 * Wraps an Android Context to own the Libra service handlers and to reject every accessor once the
 * service is destroyed. initialize must run once before the context is used: it creates the state
 * handler and both request queues, then takes each handler from a HandlerFactory. destroy takes
 * the write lock, sets the destroyed flag, releases the handlers in a fixed order, terminates
 * SynthesisManager, drops pending main-thread callbacks and resets the route-search session.
 * Availability checks take the read lock with tryLock, so calls made while destroy runs fail at
 * once instead of waiting. Notification callbacks are posted to the main looper and fetch the
 * driver only if the service is still available when they run.
 */
package com.sysazo.libra.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.texttospeech.SynthesisManager;
import exception.NaviStateException;
import app.navigation.NavigationNotifier;
import app.route.RequestQueue;
import app.route.RouteGuidance;
import libra.speech.SpeechManager;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Libra library context. {@link Context} wrapper of the Libra navigation service.
 */
public final class LibraContext extends ContextWrapper {

    /**
     * Receives the notification driver on the main thread through postNotificationCallback.
     */
    public interface NotificationDriverListener {

        void onNotificationDriverReady(NavigationNotifier driver);

    }

    /**
     * Runs on the main looper after being posted; if the context was destroyed in the meantime,
     * getNotificationDriver throws and the callback is skipped.
     */
    private static class NotificationDriverTask implements Runnable {

        private final LibraContext context;
        private final NotificationDriverListener callback;

        NotificationDriverTask(LibraContext context, NotificationDriverListener callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public final void run() {
            try {
                callback.onNotificationDriverReady(context.getNotificationDriver());
            } catch (NaviStateException e) {
                // already service released.
            }
        }

    }

    /**
     * 経路探索情報
     */
    private final RouteSearchSession mResources;

    /**
     * Created in initialize and nulled by destroy after its own release.
     */
    private StateHandler mStateHandler;
    private RequestQueue mRouteSearchRequestQueue;
    private SpeechManager mVoicePlaybackRequestQueue;

    /**
     * 位置情報ハンドラ
     */
    private AbstractPositioningCore mPositioningHandler;
    private AudioFocusController mVoicePlaybackHandler;

    /**
     * デバッグログ向けGPSログ保存関連
     */
    private GpsLogController mGpsLogHandler;

    /**
     * 経路探索リクエストハンドラ
     */
    private RouteSearchController mRouteSearchHandler;

    /**
     * 経路シミュレーションハンドラ
     */
    private BaseRouteSimulator mRouteSimulationHandler;

    /**
     * ナビゲーションリクエストハンドラ
     */
    private NavigationController mNavigationHandler;

    /**
     * Libra共通OBD接続管理ハンドラ
     */
    private ListenerRelay mOBD2Handler;

    /**
     * 天気案内ハンドラ
     */
    private WeatherController mWeatherGuidanceHandler;

    private NavigationNotifier mNotificationDriver;

    /**
     * 排他制御用ロック
     */
    private final ReentrantReadWriteLock mLock = new ReentrantReadWriteLock(true);

    /**
     * Bound to the main looper whatever thread builds the context; destroy removes anything still
     * queued on it.
     */
    private final Handler mHandler;

    /**
     * 破棄済みかどうかのフラグ
     */
    private boolean mIsDestroyed;

    LibraContext(Context context, RouteSearchSession resources) {
        super(context);
        mHandler = new Handler(Looper.getMainLooper());
        mResources = resources;
    }

    /**
     * Creates the handlers once, before the context is handed out.
     */
    void initialize(HandlerFactory factory, NavigationNotifier notificationDriver) {
        // The state handler and queues take this context; the factory handlers follow, and the
        // voice playback handler comes last, so its InitializerException leaves the earlier fields
        // already assigned.
        mStateHandler = new StateHandler(this);
        mRouteSearchRequestQueue = new RequestQueue(this);
        mVoicePlaybackRequestQueue = new SpeechManager(this);
        mPositioningHandler = factory.createPositioning();
        mGpsLogHandler = factory.createGpsLogHandler();
        mRouteSearchHandler = factory.createRouteSearchHandler();
        mRouteSimulationHandler = factory.createRouteSimulationHandler();
        mNavigationHandler = factory.createNavigationHandler();
        mOBD2Handler = factory.createOBD2Handler();
        // Returns the instance createNavigationHandler already obtained, since the factory caches
        // it.
        mWeatherGuidanceHandler = factory.createWeatherGuidance();
        mVoicePlaybackHandler = factory.createVoicePlaybackHandler();
        mNotificationDriver = notificationDriver;
    }

    /**
     * サービスの初期化が完了しているかをチェックする
     * <br>
     *
     * @throws NaviStateException サービスの初期化が完了していない場合
     */
    private void ensureInitialized() {
        // Fails while destroy holds the write lock and after it finished; it checks only the
        // destroyed flag, not whether initialize has run.
        if (!isServiceAvailable()) {
            throw new NaviStateException("AbsLibraService::initializeService(AbsLibraServiceInitializer) needs to be called");
        }
    }

    /**
     * サービスの初期化が完了している場合のみ返される
     */
    private NavigationNotifier getNotificationDriver() {
        // The read lock keeps destroy from clearing the field between the check and the read; while
        // destroy runs, the check fails as it does afterwards.
        final ReentrantReadWriteLock.ReadLock readLock = mLock.readLock();
        if (!readLock.tryLock()) {
            throw new NaviStateException("AbsLibraService::initializeService(AbsLibraServiceInitializer) needs to be called");
        }
        try {
            ensureInitialized();
            return mNotificationDriver;
        } finally {
            readLock.unlock();
        }
    }

    /**
     * @throws NaviStateException サービスの初期化が完了していない場合
     */
    public void setSearchOption(RouteGuidance request,
                                boolean restoreLatestSearchOptions) {
        ensureInitialized();
        mResources.attachSecondary(request, restoreLatestSearchOptions);
    }

    /**
     * @throws NaviStateException サービスの初期化が完了していない場合
     */
    public void setOptionFlag(boolean isOnline) {
        ensureInitialized();
        mResources.setReady(isOnline);
    }

    /**
     * @throws NaviStateException サービスの初期化が完了していない場合
     */
    public void setLocationListener(LibraLanguage listener) {
        ensureInitialized();
        mResources.setState(listener);
    }

    /**
     * コンテキストを破棄する
     */
    public void destroy() {
        // Waits for readers holding the read lock; the lock is fair, so waiting threads acquire it
        // in arrival order.
        mLock.writeLock().lock();
        try {
            // 破棄済みフラグを立てる
            mIsDestroyed = true;

            // ステータスハンドラを破棄する
            if (mStateHandler != null) {
                mStateHandler.release();
            }
            // Each handler field is nulled after release, so a repeated destroy skips these calls,
            // while the calls that are not guarded by a null check still run again.
            mStateHandler = null;

            if (mRouteSearchRequestQueue != null) {
                mRouteSearchRequestQueue.shutdown();
            }
            mRouteSearchRequestQueue = null;

            if (mVoicePlaybackRequestQueue != null) {
                mVoicePlaybackRequestQueue.shutdown();
            }
            mVoicePlaybackRequestQueue = null;

            // 経路探索ハンドラを破棄する
            if (mRouteSearchHandler != null) {
                mRouteSearchHandler.release();
            }
            mRouteSearchHandler = null;

            if (mRouteSimulationHandler != null) {
                mRouteSimulationHandler.release();
            }
            mRouteSimulationHandler = null;

            // ナビゲーションハンドラを破棄する
            if (mNavigationHandler != null) {
                mNavigationHandler.release();
            }
            mNavigationHandler = null;

            if (mWeatherGuidanceHandler != null) {
                // The weather controller only has its loader cleared here.
                mWeatherGuidanceHandler.clearLoader();
            }
            mWeatherGuidanceHandler = null;

            if (mVoicePlaybackHandler != null) {
                mVoicePlaybackHandler.shutdown();
            }
            mVoicePlaybackHandler = null;

            // Static shutdown of the synthesizer, done after the voice playback handler is shut
            // down.
            SynthesisManager.terminate();

            // 位置情報ハンドラを破棄する
            if (mPositioningHandler != null) {
                mPositioningHandler.release();
            }
            mPositioningHandler = null;
            // GPSロガーを破棄する
            if (mGpsLogHandler != null) {
                mGpsLogHandler.release();
            }
            mGpsLogHandler = null;

            // コネクション管理ハンドラを破棄する
            if (mOBD2Handler != null) {
                // The relay is stopped with stopGuidance rather than released.
                mOBD2Handler.stopGuidance();
            }
            mOBD2Handler = null;
            // 廃棄されたオブジェクトの中で保留されている全てのトランザクションとメッセージを削除する。
            mHandler.removeCallbacksAndMessages(null);

            // Clears the route-search session shared with the route search accessors.
            mResources.reset();

            // Cleared last; getNotificationDriver holds the read lock while reading it, so it
            // never sees this field mid-destroy.
            mNotificationDriver = null;
        } finally {
            mLock.writeLock().unlock();
        }
    }

    /**
     * 経路探索前に設定されている検索条件を取得する
     * <br>
     *
     * @return 経路探索情報
     * @throws NaviStateException サービスの初期化が完了していない場合
     */
    public RouteGuidance getRouteSearchCondition() {
        ensureInitialized();
        return mResources.getPrimarySearch();
    }

    /**
     * 最後に実行された経路探索情報を取得する
     * <br>
     *
     * @return 経路探索情報
     * @throws NaviStateException サービスの初期化が完了していない場合
     */
    public RouteGuidance getRouteSearchResult() {
        ensureInitialized();
        return mResources.getSecondarySearch();
    }

    /**
     * GPSログハンドラを取得する
     * <br>
     *
     * @return GPSログハンドラ
     * @throws NaviStateException サービスの初期化が完了していない場合
     */
    public GpsLogController getGpsLogHandler() {
        ensureInitialized();
        return mGpsLogHandler;
    }

    /**
     * 経路探索結果オブジェクトの識別子を取得する
     * <br>
     *
     * @return {@link NTRouteSummary.RouteSearchIdentifier}
     * @throws NaviStateException サービスの初期化が完了していない場合
     */
    public NTRouteSummary.RouteSearchIdentifier getRouteSearchIdentifier() {
        ensureInitialized();
        return mResources.getRouteSearchIdentifier();
    }

    /**
     * ナビゲーションハンドラを取得する
     * <br>
     *
     * @return ナビゲーションハンドラ
     * @throws NaviStateException サービスの初期化が完了していない場合
     */
    public NavigationController getNavigationHandler() {
        ensureInitialized();
        return mNavigationHandler;
    }

    /**
     * コネクション管理ハンドラを取得する
     * <br>
     *
     * @return コネクション管理ハンドラ
     * @throws NaviStateException サービスの初期化が完了していない場合
     */
    public ListenerRelay getOBD2Handler() {
        ensureInitialized();
        return mOBD2Handler;
    }

    /**
     * オンライン/オフライン/ハイブリッドの動作モードを取得する
     * <br>
     *
     * @return 動作モード
     * @throws NaviStateException サービスの初期化が完了していない場合
     */
    public PositioningMode getSettings() {
        ensureInitialized();
        return mResources.getRequest();
    }

    /**
     * 位置情報ハンドラを取得する
     * <br>
     *
     * @return 位置情報ハンドラ
     * @throws NaviStateException サービスの初期化が完了していない場合
     */
    public AbstractPositioningCore getPositioningHandler() {
        ensureInitialized();
        return mPositioningHandler;
    }

    /**
     * 経路探索ハンドラを取得する
     * <br>
     *
     * @return 経路探索ハンドラ
     * @throws NaviStateException サービスの初期化が完了していない場合
     */
    public RouteSearchController getRouteSearchHandler() {
        ensureInitialized();
        return mRouteSearchHandler;
    }

    /**
     * Like the other getters, returns the field once the destroyed check passes, without holding
     * the lock during the read.
     */
    public RequestQueue getRouteSearchRequestQueue() {
        ensureInitialized();
        return mRouteSearchRequestQueue;
    }

    public BaseRouteSimulator getRouteSimulationHandler() {
        ensureInitialized();
        return mRouteSimulationHandler;
    }

    public StateHandler getStateHandler() {
        ensureInitialized();
        return mStateHandler;
    }

    public TravelMode getLocationSetting() {
        ensureInitialized();
        return mResources.getRouteType();
    }

    public AudioFocusController getVoicePlaybackHandler() {
        ensureInitialized();
        return mVoicePlaybackHandler;
    }

    public SpeechManager getVoicePlaybackRequestQueue() {
        ensureInitialized();
        return mVoicePlaybackRequestQueue;
    }

    /**
     * 天気案内機能管理クラスを取得する。
     * <br>
     *
     * @return 天気案内機能管理クラス
     * @throws NaviStateException サービスの初期化が完了していない場合
     */
    public WeatherController getWeatherGuidanceHandler() {
        ensureInitialized();
        return mWeatherGuidanceHandler;
    }

    public boolean isOnline() {
        ensureInitialized();
        return mResources.isReady();
    }

    public boolean isOffline() {
        ensureInitialized();
        return mResources.isSecondaryDetached();
    }

    /**
     * サービスが利用可能な状態かどうかを返す
     * <br>
     *
     * @return サービス利用可能の場合はtrue, 利用不能の場合はfalse
     */
    boolean isServiceAvailable() {
        // tryLock fails while destroy holds the write lock, so the result is true before destroy
        // and false during and after it.
        final ReentrantReadWriteLock.ReadLock readLock = mLock.readLock();
        if (!readLock.tryLock()) { // ロック中は待たずに利用不可とする
            return false;
        }

        try {
            return !mIsDestroyed;
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Returns quietly when the service is unavailable, and the listener is never called; the
     * posted task checks availability again when it runs.
     */
    public void postNotificationCallback(NotificationDriverListener listener) {
        try {
            ensureInitialized();
            mHandler.post(new NotificationDriverTask(this, listener));
        } catch (NaviStateException e) {
            // already service released.
        }
    }

    public void start() {
        ensureInitialized();
        // Start and stop only delegate to the route-search session once the destroyed check
        // passes.
        mResources.releasePrimary();
    }

    public void stop() {
        ensureInitialized();
        mResources.releaseSecondary();
    }

    public void startRouteGuidance(RouteGuidance request,
                                   NTRouteSummary.RouteSearchIdentifier routeSearchIdentifier) {
        ensureInitialized();
        mResources.attachPrimary(request, routeSearchIdentifier);
    }
}
