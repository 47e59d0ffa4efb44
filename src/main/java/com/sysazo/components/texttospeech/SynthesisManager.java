/*
 * Coordinates text-to-speech synthesis through one shared instance. initialize sets up an
 * NTTtsCache and the request settings. synthesize serves cached audio or starts a worker thread
 * that fetches the audio over HTTP and writes it to the cache, and terminate cancels the workers
 * and releases the cache. The ReentrantLock guards the cache and the settings, while the threads
 * list is the monitor for pending workers, the server-error back-off state and the parameters the
 * server rejected. Results reach listeners either on a short-lived notification thread or directly
 * on the worker that finished, and initialize must succeed before synthesize does more than report
 * an uninitialized failure.
 */
package com.sysazo.components.texttospeech;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;
import http.HttpRequestInfo;
import http.SharedInstance;
import app.compress.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.GZIPInputStream;

/**
 * TTS音声合成マネージャ.
 * 音声データのキャッシュ、リクエストなども含めて管理する。<br/>
 * 本マネージャはシングルトンで利用可能。<br/>
 */
@SuppressWarnings("unused")
public final class SynthesisManager {

    /**
     * 経路種別.
     * 種別ごとのモード文字列を持つ。
     */
    public enum TravelMode {

        /**
         * 自転車
         */
        BICYCLE("bicycle"),

        /**
         * 自動車
         */
        CAR("car"),

        /**
         * バイク
         */
        BIKE("bike"),

        /**
         * 歩行者
         */
        WALK("walk"),

        /**
         * すべて
         */
        ALL("all");

        private final String code;

        TravelMode(String code) {
            this.code = code;
        }

        String getCode() {
            return code;
        }
    }

    /**
     * 音声合成リクエストを行う基本的な情報を持つスレッド
     */
    private abstract static class SynthesisThread extends Thread {

        /**
         * 結果を通知するリスナの参照
         */
        private final ArrayList listeners = new ArrayList<>();

        /**
         * 合成パラメータ
         */
        private final NTTtsParameter parameter;

        /**
         * コンストラクタ
         *
         * @param parameter 合成パラメータ
         * @param listener  結果通知リスナ
         */
        SynthesisThread(NTTtsParameter parameter, SynthesisListener listener) {
            this.parameter = parameter;
            addListener(listener);
        }

        /**
         * 合成リクエスト結果を受け取るリスナを追加する。
         * @param listener 合成リクエスト結果を受け取るリスナ
         */
        void addListener(SynthesisListener listener) {
            // Null listeners and ones already registered are ignored, so a caller that attaches
            // the same listener to a pending request twice is notified once.
            if (listener == null) {
                return;
            }
            if (listeners.contains(listener)) {
                return;
            }
            listeners.add(listener);
        }

        /**
         * 追加されたリスナを取得する。
         * @return リスナ
         */
        ArrayList getListeners() {
            return listeners;
        }

        /**
         * リクエストパラメータを取得する。
         * @return リクエストパラメータ
         */
        NTTtsParameter getParameter() {
            return parameter;
        }

        /**
         * スレッドを停止する。
         */
        void cancel() {
            // Cancelling only sets the interrupt flag, which run checks between its steps; a
            // worker stopped this way returns without notifying its listeners.
            interrupt();
        }
    }

    /**
     * ログタグ
     */
    private static final String TAG = "d";

    /**
     * シングルトン
     *
     * @see #getInstance()
     */
    private static final SynthesisManager INSTANCE = new SynthesisManager();

    /**
     * コンストラクタ
     */
    private SynthesisManager() {
    }

    /**
     * シングルトンを取得する
     *
     * @return this
     */
    public static SynthesisManager getInstance() {
        return INSTANCE;
    }

    /**
     * 排他ロック
     */
    private final ReentrantLock lock = new ReentrantLock();

    /**
     * データキャッシュ
     */
    private NTTtsCache cache;

    /**
     * コンテキスト
     */
    private Context context;

    /**
     * リクエストURL
     */
    private String baseUrl;

    /**
     * リクエストヘッダ情報を提供するプロバイダ
     */
    private HttpRequestInfo headerProvider;

    /**
     * 各合成リクエストのスレッド
     */
    private final ArrayList threads = new ArrayList<>();

    /**
     * サーバエラー後にリクエストを控える時間
     */
    private long retryIntervalMillis = 5 * 60 * 1000;     // 5分

    /**
     * 最後にエラーが出た時間
     */
    private long lastErrorTime = -1;

    /**
     * リクエスト済みのパラメータ
     */
    private final ArrayList requestedParameters = new ArrayList<>();

    /**
     * 同期用オブジェクト（未使用）
     */
    private final Object monitor = new Object();

    /**
     * メインスレッドのハンドラ（未使用）
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 指定のリスナに対して、結果を返す。
     *
     * @param listener   結果を返すリスナ
     * @param parameter  TTS合成パラメータ
     * @param result     TTS合成結果
     */
    private static void notifyListenerAsync(final SynthesisListener listener, final NTTtsParameter parameter, final SynthesisListener.SynthesisResult result) {
        // A null listener means there is no one to tell, so no thread is started.
        if (listener == null) {
            return;
        }

        // Each notification runs on its own new thread, so callbacks for early failures arrive
        // after synthesize has returned and never on the caller's thread.
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (SynthesisListener.SynthesisResult.SynthesizeSuccess == result) {
                    listener.onSynthesizeSuccess(parameter);
                }
                else {
                    listener.onSynthesizeFailed(parameter, result);
                }
            }
        });
        thread.start();
    }

    /**
     * 既にリクエスト済みの合成パラメータがある場合、対応する合成リクエストスレッドにリスナを追加する。
     *
     * @param parameter 合成パラメータ
     * @param listener  結果通知リスナ
     * @return true:既にリクエスト済み, false:リクエスト済みではない
     */
    private boolean attachToPending(NTTtsParameter parameter, SynthesisListener listener) {
        // synthesize calls this while holding the threads monitor. Pending requests are matched by
        // NTTtsParameter.equals, and the first match receives the listener, so one HTTP request
        // serves every caller asking for the same parameters.
        for (Object synthesisThread : this.threads) {
            SynthesisThread thread = (SynthesisThread) synthesisThread;
            NTTtsParameter p = thread.getParameter();
            if (parameter.equals(p)) {
                thread.addListener(listener);
                return true;
            }
        }
        return false;
    }

    /**
     * SynthesisManagerの初期化
     *
     * @param context        ApplicationコンテキストまたはActivityコンテキスト
     * @param baseUrl        TTS合成APIのURL
     * @param headerProvider リクエストヘッダ情報を提供するプロバイダ（nullの場合もあり）
     * @param jwt            キャッシュの初期化に渡すトークン（空の場合は失敗）
     * @param travelMode     経路種別
     * @param device         キャッシュの初期化に渡す文字列
     * @return true:成功, false:失敗
     */
    public static boolean initialize(Context context, String baseUrl, HttpRequestInfo headerProvider, String jwt, TravelMode travelMode, String device) {
        final SynthesisManager instance = SynthesisManager.getInstance();
        instance.lock.lock();
        try {
            // A second call fails while a cache exists, so re-initializing with new settings needs
            // terminate first.
            if (instance.cache != null) {
                return false;
            }
            if (context == null) {
                return false;
            }
            if (TextUtils.isEmpty(jwt)) {
                return false;
            }
            if (travelMode == null) {
                return false;
            }
            // The new cache replaces shared state only after its own initialize succeeds, so a
            // failed call leaves the instance untouched and uninitialized.
            final NTTtsCache cache = new NTTtsCache(context);
            if (!cache.initialize(travelMode, jwt, device)) {
                return false;
            }

            // 正常に共通インスタンスが生成できたら、内部状態を更新する。
            instance.context = context;
            instance.baseUrl = baseUrl;
            instance.headerProvider = headerProvider;
            instance.cache = cache;
            // Clearing the error time means a new session starts without any server-error back-off
            // left from before.
            instance.lastErrorTime = -1;
        }
        finally {
            instance.lock.unlock();
        }
        return true;
    }

    /**
     * 合成リクエストのURLを作成する。
     *
     * @param baseUrl   ベースとなるURL
     * @param parameter リクエストパラメータ
     * @return リクエストURL
     */
    private static String buildUrl(String baseUrl, NTTtsParameter parameter) {
        // The text is percent-encoded first; when the encoded text is empty the method returns
        // null, which synthesize reports as an invalid parameter.
        final String text = Uri.encode(parameter.getText());
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        final StringBuilder builder = new StringBuilder(baseUrl);

        // A base that already carries a query string gets the parameters appended with "&", and
        // any other base starts the query with "?".
        if (builder.indexOf("?") != -1) {
            builder.append("&");
        }
        else {
            builder.append("?");
        }

        builder.append("text");
        builder.append("=");
        builder.append(text);
        builder.append("&");
        builder.append("type");
        builder.append("=");
        builder.append(parameter.getType());
        builder.append("&");
        builder.append("speaker");
        builder.append("=");
        builder.append(parameter.getSpeaker());
        builder.append("&");
        builder.append("volume");
        builder.append("=");
        builder.append(parameter.getVolume());
        builder.append("&");
        builder.append("speed");
        builder.append("=");
        builder.append(parameter.getSpeed());
        builder.append("&");
        builder.append("pitch");
        builder.append("=");
        builder.append(parameter.getPitch());
        builder.append("&");
        builder.append("depth");
        builder.append("=");
        builder.append(parameter.getDepth());

        NTGeoLocation geoLocation = parameter.getLocationWGS();
        int latitude = geoLocation.getLatitudeMillSec();
        int longitude = geoLocation.getLongitudeMillSec();

        // Coordinates are sent as latitude,longitude in the units getLatitudeMillSec returns, and
        // only when both exceed zero; a zero or negative value on either axis leaves coord out
        // entirely.
        if ((latitude > 0) && (longitude > 0)) {
            builder.append("&");
            builder.append("coord");
            builder.append("=");
            builder.append(latitude);
            builder.append(",");
            builder.append(longitude);
        }
        // The advertiser is encoded like the text and added only when it is non-empty.
        if (!parameter.getAdvertiser().isEmpty()) {
            final String advertiser = Uri.encode(parameter.getAdvertiser());
            builder.append("&");
            builder.append("advertiser");
            builder.append("=");
            builder.append(advertiser);
        }
        return builder.toString();
    }

    /**
     * リクエストURLに接続して、{@link HttpURLConnection}を取得する。
     *
     * @param urlStr        リクエストURL
     * @param headerProvider リクエストヘッダ情報を提供するプロバイダ（nullの場合もあり）
     * @return リクエスト送信済みのHTTP通信オブジェクト
     * @throws IOException リクエスト送信に失敗した場合
     */
    private static HttpURLConnection openConnection(String urlStr, HttpRequestInfo headerProvider) throws IOException {
        URL url = new URL(urlStr);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");

        // A null provider sends no extra headers; otherwise each header from getHeaders is set
        // before connecting.
        final Map reqProps = (headerProvider == null) ? Collections.emptyMap() : headerProvider.getHeaders();
        for (Object key : reqProps.keySet()) {
            connection.setRequestProperty((String) key, (String) reqProps.get(key));
        }
        // 20000 ms applies to establishing the connection and to each read.
        connection.setConnectTimeout(20 * 1000);
        connection.setReadTimeout(20 * 1000);
        connection.connect();
        return connection;
    }

    /**
     * HTTPレスポンスからデータ本体を取得する。
     *
     * @param connection リクエスト済みのHTTP通信オブジェクト
     * @return レスポンスデータ本体
     * @throws IOException データの取得に失敗した場合
     */
    private static byte[] readResponseBytes(HttpURLConnection connection) throws IOException {
        InputStream is;
        // The body is unzipped when the Content-Encoding is exactly "gzip" or the Content-Type is
        // exactly "application/x-gzip". Other values, such as a content type with parameters, are
        // read as-is.
        if (TextUtils.equals("gzip", connection.getContentEncoding()) || TextUtils.equals("application/x-gzip", connection.getContentType())) {
            is = new GZIPInputStream(connection.getInputStream());
        }
        else {
            is = connection.getInputStream();
        }
        try {
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            // InputStream.read returns -1 at end of stream, which ends the loop; the whole body is
            // collected in memory.
            while ((length = is.read(buffer)) > 0) {
                bos.write(buffer, 0, length);
            }
            return bos.toByteArray();
        }
        finally {
            // Closing in finally releases the stream even when a read throws.
            is.close();
        }
    }

    /**
     * キャッシュの削除とTTS合成サービスを終了する。
     *
     * @return 終了結果
     */
    public static boolean terminate() {
        final SynthesisManager instance = SynthesisManager.getInstance();
        instance.lock.lock();
        try {
            // Without a cache there is nothing to shut down, so false is returned and no state
            // changes.
            if (instance.cache == null) {
                return false;
            }
            instance.cache.terminate();
            instance.cache = null;

            // すべてのThreadを止める。
            synchronized (instance.threads) {
                // Workers are interrupted and forgotten under the threads monitor, so synthesize
                // cannot attach a listener to a worker that is being removed; the interrupted
                // workers return without notifying.
                for (Object synthesisThread : instance.threads) {
                    SynthesisThread t = (SynthesisThread) synthesisThread;
                    t.cancel();
                }
                instance.threads.clear();
                // Clearing the rejected parameters lets a later session request them again.
                instance.requestedParameters.clear();
            }

            instance.lastErrorTime = -1;
            instance.baseUrl = null;
            instance.headerProvider = null;
            instance.context = null;
        }
        finally {
            instance.lock.unlock();
        }
        return true;
    }

    /**
     * キャッシュデータを取得する。
     *
     * @param parameter 合成パラメータ
     * @return ttsデータ
     */
    public byte[] readCachedData(NTTtsParameter parameter) {
        lock.lock();
        try {
            byte[] data;
            if (cache == null) {
                data = null;
            }
            else {
                data = cache.readData(parameter, false);
            }
            // A parameter marked for cache invalidation is served once and then deleted.
            // removeCache takes the same ReentrantLock again, which works because the current
            // thread already holds it.
            if (data != null && parameter.isCacheInvalidation()) {
                removeCache(parameter);
            }
            return data;
        }
        finally {
            lock.unlock();
        }
    }

    /**
     * 最後に初期化された言語を取得する
     *
     * @return 言語コード
     */
    public TtsLanguage getLastLanguage() {
        return isInitialized() ? cache.getLastLanguage() : null;
    }

    /**
     * ttsデータがキャッシュされているかを判定する。
     *
     * @param parameter 合成パラメータ
     * @return ｔｔｓデータの存在判定 true:キャッシュあり, false:キャッシュなし
     */
    public boolean isCached(NTTtsParameter parameter) {
        // Checks with useServer false, whereas synthesize checks with true.
        return hasCachedData(parameter, false);
    }

    /**
     * ttsデータがキャッシュされているかを判定する。
     *
     * @param parameter 合成パラメータ
     * @param useServer キャッシュの存在確認に渡すフラグ
     * @return ｔｔｓデータの存在判定 true:キャッシュあり, false:キャッシュなし
     */
    public boolean hasCachedData(NTTtsParameter parameter, boolean useServer) {
        NTTtsCache.CacheResult cacheResult;
        lock.lock();
        try {
            if (cache == null) {
                // Without a cache the data counts as missing, so every query reports false before
                // initialize.
                cacheResult = NTTtsCache.CacheResult.DATA_NOT_EXIST;
            }
            else {
                cacheResult = cache.isExist(parameter, useServer);
            }
        }
        finally {
            lock.unlock();
        }
        // The switch runs after the lock is released. Any of the six DATA_EXIST_* results counts
        // as cached, and every other CacheResult as missing.
        switch (cacheResult) {
            case DATA_EXIST_CUSTOM:
            case DATA_EXIST_LOCAL:
            case DATA_EXIST_SE:
            case DATA_EXIST_HEAP:
            case DATA_EXIST_CACHE:
            case DATA_EXIST_STATIC:
                return true;
            default:
                return false;
        }
    }

    /**
     * 初期化されているかを判定する。
     *
     * @return true：初期化済み, false：初期化されていない
     */
    public boolean isInitialized() {
        lock.lock();
        try {
            // Both the manager's cache reference and the cache's own initialized state must hold.
            if (cache != null && cache.isInitialized()) {
                return true;
            }
        }
        finally {
            lock.unlock();
        }
        return false;
    }

    /**
     * 指定したキャッシュのクリアを行う。
     *
     * @param parameter 合成パラメータ
     * @return true：削除成功, false：削除失敗
     */
    boolean removeCache(NTTtsParameter parameter) {
        lock.lock();
        try {
            if (cache == null || !cache.remove(parameter)) {
                return false;
            }
        }
        finally {
            lock.unlock();
        }
        return true;
    }

    /**
     * 渡したパラメータから、TTS合成リクエストを行う。
     *
     * @param parameter TTS合成結果のキー
     * @param listener  合成結果を通知するリスナ
     * @return 正常系:true、異常系:false
     */
    public boolean synthesize(NTTtsParameter parameter, SynthesisListener listener) {
        final boolean initialized;
        TtsLanguage lastLanguage = null;
        // The lock is held only to read the initialization state and the last language;
        // isInitialized locks again, which the ReentrantLock allows.
        lock.lock();
        try {
            initialized = isInitialized();
            if (initialized) {
                lastLanguage = cache.getLastLanguage();
            }
        }
        finally {
            lock.unlock();
        }
        if (!initialized) {
            notifyListenerAsync(listener, parameter, SynthesisListener.SynthesisResult.SynthesizeFailedUnInitialized);
            return false;
        }

        // Only Japanese is synthesized. Any other last language, including null, is reported as
        // unsupported, yet the method returns true.
        if (lastLanguage != TtsLanguage.JA_JP) {
            notifyListenerAsync(listener, parameter, SynthesisListener.SynthesisResult.SynthesizeFailedUnsupportedLanguage);
            return true;
        }

        // パラメータチェック
        if (parameter == null) {
            // The null check comes after the language check, so a null parameter combined with an
            // unsupported language gets the unsupported-language result.
            Logger.info(TAG, "synthesize: NTTtsSynthesizeError.SynthesizeFailedInvalidParam : parameter = " + null);
            notifyListenerAsync(listener, parameter, SynthesisListener.SynthesisResult.SynthesizeFailedInvalidParam);
            return false;
        }

        if (!parameter.isValid()) {
            Logger.info(TAG, "synthesize: NTTtsSynthesizeError.SynthesizeFailedInvalidParam : parameter = " + parameter);
            notifyListenerAsync(listener, parameter, SynthesisListener.SynthesisResult.SynthesizeFailedInvalidParam);
            return false;
        }

        // データの存在チェック
        if (hasCachedData(parameter, true)) {
            // Cached data, checked with the server flag set, counts as immediate success without
            // any request.
            notifyListenerAsync(listener, parameter, SynthesisListener.SynthesisResult.SynthesizeSuccess);
            return true;
        }

        // A missing base URL fails here, after the cache check, so cached audio is still served
        // when no URL was configured.
        if (TextUtils.isEmpty(baseUrl)) {
            notifyListenerAsync(listener, parameter, SynthesisListener.SynthesisResult.SynthesizeFailedUndefinedUrl);
            return false;
        }

        // 処理中で既にリクエストされたものを確認
        synchronized (threads) {
            // Everything from here until the worker starts happens under the threads monitor, so
            // two callers with equal parameters cannot both start a request. The later caller
            // joins the pending worker and returns true without an immediate callback.
            if (attachToPending(parameter, listener)) {
                Logger.info(TAG, "synthesize: filterDuplicateRequest = true : parameter = " + parameter);
                return true;
            }
            // A value of -1 means no back-off is active. With a 300000 ms interval and an error at
            // time T, a call at T+120000 fails with the interval result, while a call at T+300000
            // or later clears the error time and proceeds.
            if (lastErrorTime >= 0) {
                final long requestInterval = System.currentTimeMillis() - lastErrorTime;
                if (requestInterval < retryIntervalMillis) {
                    notifyListenerAsync(listener, parameter, SynthesisListener.SynthesisResult.SynthesizeFailedServerErrorInterval);
                    Logger.info(TAG, "synthesize: NTTtsSynthesizeError.SynthesizeFailedServerErrorInterval : parameter = " + parameter);
                    return false;
                }
                lastErrorTime = -1;
            }
            // Parameters the server answered with a 4xx code other than 403 stay in this list
            // until terminate, so they fail at once instead of being requested again.
            if (requestedParameters.contains(parameter)) {
                notifyListenerAsync(listener, parameter, SynthesisListener.SynthesisResult.SynthesizeFailedRequested);
                Logger.info(TAG, "synthesize: NTTtsSynthesizeError.SynthesizeFailedRequested : parameter = " + parameter);
                return false;
            }

            final String url = buildUrl(baseUrl, parameter);
            if (TextUtils.isEmpty(url)) {
                Logger.info(TAG, "synthesize: NTTtsSynthesizeError.SynthesizeFailedInvalidParam");
                notifyListenerAsync(listener, parameter, SynthesisListener.SynthesisResult.SynthesizeFailedInvalidParam);
                return false;
            }

            // The worker captures url and the listener. It is added to threads before start so
            // that a concurrent call finds it, and it removes itself when it finishes.
            final Thread thread = new SynthesisThread(parameter, listener) {
                @Override
                public void run() {
                    // An interrupted worker returns early at each of these checks, without
                    // removing itself from threads or notifying anyone; terminate, which
                    // interrupts workers, also clears the list.
                    if (isInterrupted()) {
                        return;
                    }

                    SharedInstance.getInstance().sync();

                    final NTTtsParameter threadParameter = getParameter();
                    int responseCode = -1;
                    int retryAfter = -1;
                    HttpURLConnection connection = null;
                    try {
                        // headerProvider is read from the manager field when the worker runs, not
                        // when synthesize was called.
                        connection = openConnection(url, headerProvider);

                        // HTTPリクエスト直後の処理中断をチェック
                        if (isInterrupted()) {
                            return;
                        }

                        responseCode = connection.getResponseCode();
                        // エラーレスポンスチェック
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            int ttsVersion;
                            final String versionHeader = connection.getHeaderField("X-com-sysazo-tts-version");
                            // Version and revision headers that are missing or not all digits
                            // become -1. A digit string too large for an int makes parseInt throw,
                            // and the catch below turns that into a failed HTTP result.
                            if (TextUtils.isEmpty(versionHeader) || !TextUtils.isDigitsOnly(versionHeader)) {
                                ttsVersion = -1;
                            }
                            else {
                                ttsVersion = Integer.parseInt(versionHeader);
                            }
                            final String engineHeader = connection.getHeaderField("X-com-sysazo-tts-engine");
                            int speakerRevision;
                            final String revisionHeader = connection.getHeaderField("X-com-sysazo-tts-speaker-revision");
                            if (TextUtils.isEmpty(revisionHeader) || !TextUtils.isDigitsOnly(revisionHeader)) {
                                speakerRevision = -1;
                            }
                            else {
                                speakerRevision = Integer.parseInt(revisionHeader);
                            }
                            // Content-Type is passed to the cache as the codec.
                            String codec = connection.getHeaderField("Content-Type");

                            final byte[] data = readResponseBytes(connection);
                            // HTTPレスポンス読み取り直後の処理中断をチェック
                            if (isInterrupted()) {
                                return;
                            }

                            // The cache is written under the lock, and the write is skipped if
                            // terminate has already released the cache.
                            lock.lock();
                            try {
                                if (cache != null) {
                                    cache.writeData(threadParameter, ttsVersion, engineHeader, speakerRevision, data, codec);
                                }
                            }
                            finally {
                                lock.unlock();
                            }
                            // 成功したのでリトライ秒数をクリア
                            retryAfter = -1;
                        }
                        else {
                            // For non-200 answers Retry-After is taken only as whole seconds; a
                            // date form or anything else non-numeric leaves -1.
                            String retryStr = connection.getHeaderField("Retry-After");
                            if (TextUtils.isEmpty(retryStr) || !TextUtils.isDigitsOnly(retryStr)) {
                                retryAfter = -1;
                            }
                            else {
                                retryAfter = Integer.parseInt(retryStr);
                            }
                        }
                    }
                    catch (Exception e) {
                        // Any exception, including timeouts and unreadable headers, resets the
                        // response code to -1, which maps to a plain HTTP failure below.
                        Logger.warnWithException(TAG, e);
                        retryAfter = -1;
                        responseCode = -1;
                    }
                    finally {
                        if (connection != null) {
                            // The connection is released on every path, including the early
                            // returns after an interruption.
                            connection.disconnect();
                        }
                    }

                    if (isInterrupted()) {
                        return;
                    }

                    // 合成結果を通知する
                    synchronized (threads) {
                        // Removal under the monitor means a later synthesize call with the same
                        // parameter starts a new request instead of attaching to this finished
                        // one.
                        threads.remove(this);

                        SynthesisListener.SynthesisResult result = SynthesisListener.SynthesisResult.SynthesizeFailedHttp;
                        // A 403 or any 5xx starts the back-off only if none is running, using
                        // Retry-After when it is given: a header of 120 sets 120000 ms, and
                        // otherwise the interval is 300000 ms. This request's own result is also
                        // the server-error interval.
                        if ((5 == responseCode / 100) || (403 == responseCode)) {
                            if (-1L == lastErrorTime) {
                                retryIntervalMillis = 300000L;
                                if (-1 != retryAfter) {
                                    retryIntervalMillis = (long) (retryAfter * 1000);
                                }
                                lastErrorTime = System.currentTimeMillis();
                            }
                            result = SynthesisListener.SynthesisResult.SynthesizeFailedServerErrorInterval;
                        }
                        else if (4 == responseCode / 100) {
                            // Any other 4xx code marks the parameter as rejected for the rest of
                            // the session.
                            requestedParameters.add(threadParameter);
                        }
                        // These listeners are called directly on the worker while it holds the
                        // threads monitor, unlike the separate threads that notifyListenerAsync
                        // starts. A 3xx code or -1, for example, reaches them as
                        // SynthesizeFailedHttp.
                        for (Object o : getListeners()) {
                            SynthesisListener l = (SynthesisListener) o;
                            if (HttpURLConnection.HTTP_OK == responseCode) {
                                l.onSynthesizeSuccess(threadParameter);
                            }
                            else {
                                l.onSynthesizeFailed(threadParameter, result);
                            }
                        }
                    }
                }
            };
            threads.add(thread);
            thread.start();
        }
        // A true result here means the request was started; its outcome arrives through the
        // listener.
        return true;
    }
}
