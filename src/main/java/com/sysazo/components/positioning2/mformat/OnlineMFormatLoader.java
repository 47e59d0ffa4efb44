/*
 * Downloads mesh-format archives over HTTP and stores their version, mesh table and per-mesh data
 * in a native SQLite cache, reporting results to a LoaderListener. requestMeshes and
 * requestVersion admit one request at a time under a lock and post it to a dedicated worker
 * thread. There, handleMessage builds the URL, fetches and buffers the response, and unpacks the
 * ZIP archive into the cache. The flags requesting, destroyed and ready link callers and the
 * worker: ready is set once a mesh table exists, and repeated incomplete downloads within three
 * minutes stop all further requests.
 */
package com.sysazo.components.positioning2.mformat;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.sysazo.components.common.internal.access.NTNvLoader;
import com.sysazo.components.positioning2.location.NetworkMode;

import app.compress.Logger;
import app.compress.UrlBuilder;
import app.util.CoreUtils;
import http.HttpRequestInfo;
import http.SharedInstance;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineMFormatLoader implements MFormatLoader, Handler.Callback {

    private static final String TAG = "NTOnlineMFormatLoader";

    /**
     * Message codes handled by handleMessage on the worker thread.
     */
    private static final int REQUEST_VERSION = 100;
    private static final int REQUEST_MESH = 200;

    /**
     * Requested by requestUpdate when no mesh table is cached, so that the returned archive
     * supplies one.
     */
    private static final long[] DEFAULT_MESH_IDS = {188139350101L};

    private enum UpdateType {
        UNKNOWN, MESH_TABLE, MESH_DATA, VERSION
    }

    /**
     * Callbacks are invoked on the callback handler's thread.
     */
    public interface LoaderListener {
        void onNetworkFailed();

        void onCacheUpdated(String basePath, long cacheHandle);

        void onSaveFailed();

        void onUpdateLimited();
    }

    private final String basePath;
    private final NTMFormatVersion version;
    private final NTNvSQLite3MFormatCache cache;

    private final Handler callbackHandler;
    private final Handler workHandler;
    private LoaderListener listener;
    private Looper looper;
    /**
     * Set on the worker thread after a request finishes with a mesh table in the cache; isReady
     * also rechecks the table.
     */
    private boolean ready;
    /**
     * True from the moment a request is queued until handleMessage finishes it, so at most one
     * request is queued or running at a time.
     */
    private volatile boolean requesting;
    /**
     * Set by destroy or by the rate limit in handleMessage. Once it is set, no new request is
     * queued and messages still pending are dropped.
     */
    private volatile boolean destroyed;
    private boolean laneInfoEnabled;
    private final HttpRequestInfo paramProvider;
    /**
     * Makes the check-and-set of requesting and destroyed atomic between callers and destroy.
     */
    private final ReentrantLock lock = new ReentrantLock();
    /**
     * Holds at most two request timestamps for the rate limit in canRequestNow.
     */
    private final Queue<Long> requestTimes = new LinkedBlockingQueue<>(2);

    public OnlineMFormatLoader(
            String basePath, int cacheSize, HttpRequestInfo paramProvider) {
        this.basePath = basePath;
        cache = new NTNvSQLite3MFormatCache(0);
        // The size argument is in megabytes; for example 50 becomes 50 * 1024 * 1024 = 52428800
        // bytes. The cache lives in an "mformat" subdirectory of basePath.
        cache.openCache(basePath + File.separator + "mformat", cacheSize * 1024 * 1024);

        this.paramProvider = paramProvider;
        String cachedVersion = cache.getVersion();
        version = new NTMFormatVersion();
        // Restores a version saved to the cache earlier; a null or empty value leaves the version
        // unset.
        if (!TextUtils.isEmpty(cachedVersion)) {
            version.setVersion(cachedVersion);
        }

        callbackHandler = CoreUtils.createHandler();

        // All network and archive work runs on this thread through workHandler, which routes
        // messages to handleMessage.
        HandlerThread thread = new HandlerThread("nt-online-mformat-request");
        thread.start();
        looper = thread.getLooper();
        workHandler = new Handler(looper, this);
        listener = null;

        ready = false;
        requesting = false;
        destroyed = false;
        laneInfoEnabled = false;
    }

    private void runOnCallbackThread(Runnable callback) {
        // Runs the callback inline when already on the callback handler's looper thread, otherwise
        // posts it there.
        if (Thread.currentThread().getId() == callbackHandler.getLooper().getThread().getId()) {
            callback.run();
        } else {
            callbackHandler.post(callback);
        }
    }

    /**
     * Returns true only when the header holds a valid 26-character version that differs from the
     * current one; the new version is then stored both in memory and in the cache. A missing key
     * makes getString throw JSONException, which is logged and yields false.
     */
    private boolean applyHeaderVersion(byte[] header) {
        try {
            JSONObject json = new JSONObject(new String(header));
            String strValue = json.getString("M-Format_Archive_Version");
            if (TextUtils.isEmpty(strValue)) {
                return false;
            }

            int length = strValue.length();
            if (length != 26) {
                // バージョン文字列は必ずこの長さ
                return false;
            }

            NTMFormatVersion version = new NTMFormatVersion(strValue);
            if (!version.isValidVersion()) {
                return false;
            }

            if (this.version.equals(version)) {
                return false;
            }

            Logger.debug(TAG, String.format("update version: from %s to %s",
                    this.version.getVersionStr(), version.getVersionStr()));
            this.version.setVersion(strValue);
            cache.setVersion(strValue);
            return true;
        } catch (JSONException e) {
            Logger.errorWithException(TAG, e);
            return false;
        }
    }

    /**
     * Advances entry by entry. On a match, the stream is positioned at that entry's data; null
     * means the archive ended without a match.
     */
    private static ZipEntry findZipEntry(ZipInputStream zin, String name) throws IOException {
        ZipEntry zipEntry = zin.getNextEntry();
        while (null != zipEntry) {
            if (TextUtils.equals(name, zipEntry.getName())) {
                return zipEntry;
            }
            zipEntry = zin.getNextEntry();
        }
        return null;
    }

    /**
     * Requires the mesh table first; with an empty list, the result depends only on the mesh
     * table.
     */
    private boolean isAllCached(List<String> meshes) {
        if (!cache.hasMeshTable()) {
            return false;
        }
        for (String mesh : meshes) {
            if (!cache.hasData(mesh)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Applies a buffered archive in order: header version, mesh table, then each requested mesh
     * with its optional _mesh_info.pb entry. Each extraction rescans the archive from its start. A
     * failed save ends the loop through IOException and sends a save-failure notice, and the
     * returned set still lists what was applied before it.
     */
    private Set<UpdateType> processArchive(
            InputStream stream, List<String> usedMeshes) {
        Set<UpdateType> updated = new HashSet<>();
        try {
            byte[] header = extractHeader(stream);
            if (header != null && applyHeaderVersion(header)) {
                updated.add(UpdateType.VERSION);
            }

            byte[] meshTable = extractZipEntry(stream, "00000010.mmt");
            // A mesh table already in the cache is kept, and only a newly stored one counts as
            // MESH_TABLE.
            if (meshTable != null && !cache.hasMeshTable()) {
                cache.storeMeshTable(meshTable);
                updated.add(UpdateType.MESH_TABLE);
            }

            // Version requests carry no mesh list, so processing stops after the header and the
            // table.
            if (usedMeshes == null) {
                return updated;
            }
            for (String mesh : usedMeshes) {
                byte[] binary = extractZipEntry(stream, mesh);
                // Meshes absent from the archive are skipped without error.
                if (binary != null) {
                    byte[] posMeshInfo = extractZipEntry(stream, mesh + "_mesh_info.pb");
                    int posSize = (posMeshInfo != null ? posMeshInfo.length : 0);
                    boolean result = cache.saveMesh(mesh, binary, binary.length, posMeshInfo, posSize);
                    if (result) {
                        updated.add(UpdateType.MESH_DATA);
                    } else {
                        throw new IOException("Failed save mformat cache.");
                    }
                }
            }
        } catch (IOException e) {
            notifySaveFailure();
            Logger.errorWithException(TAG, e);
        }
        return updated;
    }

    /**
     * Reads listener once into a local, so that the posted callback uses the same listener the
     * null check saw.
     */
    private void notifyNetworkError() {
        final LoaderListener listener = this.listener;
        if (listener == null) {
            return;
        }

        runOnCallbackThread(new Runnable() {
            @Override
            public void run() {
                listener.onNetworkFailed();
            }
        });
    }

    private void notifySaveFailure() {
        final LoaderListener listener = this.listener;
        if (listener == null) {
            return;
        }

        runOnCallbackThread(new Runnable() {
            @Override
            public void run() {
                listener.onSaveFailed();
            }
        });
    }

    private void notifyCacheUpdated(final String basePath, final long cacheHandle) {
        final LoaderListener listener = this.listener;
        if (listener == null) {
            return;
        }

        runOnCallbackThread(new Runnable() {
            @Override
            public void run() {
                listener.onCacheUpdated(basePath, cacheHandle);
            }
        });
    }

    private void notifyUpdateLimited() {
        final LoaderListener listener = this.listener;
        if (listener == null) {
            return;
        }

        runOnCallbackThread(new Runnable() {
            @Override
            public void run() {
                listener.onUpdateLimited();
            }
        });
    }

    /**
     * Allows a request while fewer than two timestamps are held. Otherwise it removes the oldest
     * one and allows the request only if that timestamp is at least three minutes old, recording
     * now in its place. For example, after requests at 0 s and 60 s, a third at 120 s is refused
     * (120 s < 180 s), while one at 200 s is allowed.
     */
    private boolean canRequestNow() {
        long now = System.currentTimeMillis();
        if (requestTimes.offer(now)) {
            return true;
        } else {
            Long tail = requestTimes.poll();
            if (tail == null) {
                // このコードに来ることは無い
                return true;
            }
            if (now - tail >= 3 * 60 * 1000) {
                requestTimes.offer(now);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Example: meshes 123 and 456 become m_123 and m_456, joined with the PERIOD separator into
     * the detailmap value. pos_mesh_info is added only when lane info is enabled, matching the
     * mesh-info check in setLaneInfoEnabled.
     */
    private String buildMeshRequestUrl(List<String> usedMeshes) {
        UrlBuilder urlBuilder = new UrlBuilder(paramProvider.getUrl());

        urlBuilder.addParam("submit", "detailmap");
        ArrayList<String> detailMeshes = new ArrayList<>();
        for (String mesh : usedMeshes) {
            detailMeshes.add("m_" + mesh);
        }
        urlBuilder.addParam("detailmap",
                UrlBuilder.joinStringList(detailMeshes, UrlBuilder.Separator.PERIOD));

        if (laneInfoEnabled) {
            // メッシュ情報＆車線数をもらう
            urlBuilder.addParam("pos_mesh_info", "lane_num");
        }

        // gzip圧縮
        urlBuilder.addParam("comp", "compress");

        urlBuilder.addIntParam("MXSZ", 1024000);

        return urlBuilder.toString();
    }

    private String buildVersionRequestUrl() {
        UrlBuilder urlBuilder = new UrlBuilder(paramProvider.getUrl());

        urlBuilder.addParam("submit", "version");

        // gzip圧縮
        urlBuilder.addParam("comp", "compress");

        return urlBuilder.toString();
    }

    /**
     * Returns null without notifying on a non-200 status, and null after a network-error notice on
     * IOException. The whole body, gunzipped when Content-Encoding is gzip, is buffered into a
     * ByteArrayInputStream because extractZipEntry needs mark and reset to rescan it.
     */
    private InputStream readResponse(HttpURLConnection conn) {
        InputStream stream = null;
        try {
            int responseCode = conn.getResponseCode();
            if (HttpURLConnection.HTTP_OK == responseCode) {
                ByteArrayOutputStream ostream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int length;

                // Content-Encodingがgzipの場合
                if (TextUtils.equals("gzip", conn.getContentEncoding())) {
                    GZIPInputStream gzipStream = new GZIPInputStream(conn.getInputStream());
                    while (true) {
                        length = gzipStream.read(buffer, 0, 1024);
                        if (length <= 0) {
                            break;
                        }
                        ostream.write(buffer, 0, length);
                    }
                    gzipStream.close();
                } else {
                    InputStream in = conn.getInputStream();
                    while (true) {
                        length = in.read(buffer, 0, 1024);
                        if (length <= 0) {
                            break;
                        }
                        ostream.write(buffer, 0, length);
                    }
                    in.close();
                }

                // アーカイブをMemory上に展開
                byte[] archive = ostream.toByteArray();
                stream = new ByteArrayInputStream(archive);
            }
        } catch (IOException e) {
            notifyNetworkError();
            Logger.errorWithException(TAG, e);
        }

        return stream;
    }

    /**
     * Only configures the request: 20-second connect and read timeouts, GET, and any extra headers
     * from paramProvider. The network is first contacted by getResponseCode in readResponse. Any
     * exception here sends a network-error notice and yields null.
     */
    private HttpURLConnection openConnection(String request) {
        Logger.debug(TAG, "url: " + request);

        try {
            URL url = new URL(request);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod("GET");
            Map<String, String> extraHeaders = paramProvider.getHeaders();
            if (null != extraHeaders && extraHeaders.size() > 0) {
                for (String key : extraHeaders.keySet()) {
                    conn.setRequestProperty(key, extraHeaders.get(key));
                }
            }
            return conn;
        } catch (Exception e) {
            notifyNetworkError();
            Logger.errorWithException(TAG, e);
        }

        return null;
    }

    /**
     * mark(0) and reset depend on a ByteArrayInputStream, whose mark ignores the limit and whose
     * close has no effect. Closing the ZipInputStream therefore leaves the buffer reusable from
     * the start for the next lookup.
     */
    private static byte[] extractZipEntry(InputStream stream, String entryName) throws IOException {
        stream.mark(0);

        ZipInputStream zin = new ZipInputStream(stream);
        try {
            ZipEntry zipEntry = findZipEntry(zin, entryName);
            if (null != zipEntry) {
                long size = zipEntry.getSize();
                // Entries larger than Integer.MAX_VALUE bytes are rejected, since the result must
                // fit in one byte array.
                if (size > Integer.MAX_VALUE) {
                    return null;
                }
                ByteArrayOutputStream ostream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                long offset = 0;
                // A size of -1 means the entry header gave no size, and data is read until the
                // entry ends. A known size caps each read so nothing beyond the entry is consumed.
                while (size < 0 || offset < size) {
                    int len = (size < 0) ? buffer.length
                            : (int) Math.min(buffer.length, size - offset);
                    int count = zin.read(buffer, 0, len);
                    if (count == -1) {
                        // サイズが分かっている場合は意図せぬEOFなのでエラー
                        break;
                    }
                    ostream.write(buffer, 0, count);
                    offset += count;
                }
                // A known size that was not fully read yields null, as does a missing entry.
                if (size < 0 || offset == size) {
                    return ostream.toByteArray();
                }
            }
            return null;
        } finally {
            zin.close();
            stream.reset();
        }
    }

    /**
     * Both header.json and the VERSION_T fallback are parsed as JSON by applyHeaderVersion.
     */
    private static byte[] extractHeader(InputStream stream) throws IOException {
        byte[] header = extractZipEntry(stream, "header.json");
        // header.jsonが無ければVERSION_Tを読む
        return (null != header) ? header : extractZipEntry(stream, "VERSION_T");
    }

    /**
     * Skips ids of zero or less and ids already cached, and returns true only when a request for
     * the remaining ids was queued. For example, ids {0, 5, 7} with 7 cached queue a request for
     * "5" alone. Returns false when destroyed, when another request is pending, or when nothing is
     * missing.
     */
    private boolean requestMeshes(long[] meshIds) {
        lock.lock();
        try {
            if (destroyed || requesting) {
                return false;
            }

            List<String> usingMeshIds = new ArrayList<>();
            for (long meshId : meshIds) {
                if (meshId <= 0) {
                    continue;
                }

                String id = Long.toString(meshId);
                if (!cache.hasData(id)) {
                    // 無いキャッシュだけリクエストする
                    usingMeshIds.add(id);
                }
            }
            if (usingMeshIds.isEmpty()) {
                return false;
            }

            requesting = true;
            Message.obtain(workHandler, REQUEST_MESH, usingMeshIds).sendToTarget();
        } finally {
            lock.unlock();
        }
        return true;
    }

    private boolean requestDefaultMeshes() {
        return requestMeshes(DEFAULT_MESH_IDS);
    }

    /**
     * Queues a version-only request under the same one-request-at-a-time rule as requestMeshes.
     */
    private boolean requestVersion() {
        lock.lock();
        try {
            if (destroyed || requesting) {
                return false;
            }

            requesting = true;
            Message.obtain(workHandler, REQUEST_VERSION).sendToTarget();
        } finally {
            lock.unlock();
        }
        return true;
    }

    public void setListener(LoaderListener listener) {
        this.listener = listener;
    }

    /**
     * Pending messages are dropped. The cache release and the looper quit are posted to the
     * worker, so they run after any handleMessage already in progress. Setting destroyed under the
     * lock stops new requests from being queued after this point.
     */
    @Override
    public void destroy() {
        lock.lock();
        try {
            destroyed = true;
            workHandler.removeCallbacksAndMessages(null);
            final Looper workLooper = looper;
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    cache.release();
                    CoreUtils.quitLooper(workLooper);
                }
            });
            looper = null;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Holds the mesh id list for REQUEST_MESH and null for REQUEST_VERSION.
        @SuppressWarnings("unchecked") List<String> usedMeshes = (List<String>) msg.obj;
        Set<UpdateType> updated = null;
        try {
            // A message queued before destroy still reaches this point and is dropped here; the
            // finally block still runs.
            if (destroyed) {
                return false;
            }
            String url;
            if (msg.what == REQUEST_VERSION) {
                url = buildVersionRequestUrl();
            } else if (msg.what == REQUEST_MESH) {
                url = buildMeshRequestUrl(usedMeshes);
            } else {
                return false;
            }

            HttpURLConnection connection = openConnection(url);
            if (connection == null) {
                // A failed connection has already notified the listener; returning true still runs
                // the bookkeeping in finally.
                return true;
            }

            SharedInstance.getInstance().sync();

            InputStream archiveStream = readResponse(connection);
            // The response is fully buffered by now, so the connection can be released before the
            // archive is unpacked.
            connection.disconnect();
            if (archiveStream == null) {
                return true;
            }

            updated = processArchive(archiveStream, usedMeshes);
            return true;
        } finally {
            // After a version request, an existing mesh table is enough to become ready, even if
            // the download itself failed.
            if (msg.what == REQUEST_VERSION && cache.hasMeshTable()) {
                ready = true;
                notifyCacheUpdated(basePath, cache.getHandle());
            } else if (msg.what == REQUEST_MESH && updated != null) {
                if (updated.contains(UpdateType.MESH_TABLE) && cache.hasMeshTable()) {
                    ready = true;
                    notifyCacheUpdated(basePath, cache.getHandle());
                }
                // Incomplete downloads count toward the limit: once canRequestNow refuses,
                // destroyed blocks every later request until a new loader is created.
                if (isAllCached(usedMeshes)) {
                    // 全部キャッシュされたらカウントをリセット
                    requestTimes.clear();
                } else if (!canRequestNow()) {
                    // 直近のリクエスト回数が上限を超えたら以降のリクエストを止める
                    destroyed = true;
                    notifyUpdateLimited();
                }
            }

            // Cleared on every exit path, so later requests are admitted even after failures.
            requesting = false;
        }
    }

    @Override
    public String getBasePath() {
        return basePath;
    }

    @Override
    public NTMFormatVersion getVersion() {
        return version;
    }

    @Override
    public NTNvLoader getLoader() {
        return cache;
    }

    /**
     * Ignores invalid versions and the current version; otherwise it updates the in-memory version
     * and saves it to the cache.
     */
    @Override
    public void updateVersion(NTMFormatVersion version) {
        if (!version.isValidVersion()) {
            return;
        }

        if (this.version.equals(version)) {
            return;
        }

        String strVersion = version.getVersionStr();
        Logger.debug(TAG, String.format("update version: from %s to %s",
                this.version.getVersionStr(), strVersion));
        this.version.setVersion(strVersion);
        cache.setVersion(strVersion);
    }

    @Override
    public NetworkMode getPositionMode(String mesh) {
        // キャッシュ済みのメッシュだけ利用できる
        if (isMeshCached(mesh)) {
            return NetworkMode.ONLINE;
        }

        return NetworkMode.NONE;
    }

    @Override
    public void setLaneInfoEnabled(boolean enabled) {
        if (enabled == this.laneInfoEnabled) {
            return;
        }

        // For example, enabling lane info while the cache holds no mesh info clears the cache;
        // requestMeshes later fetches the cleared meshes again because they are no longer cached.
        boolean hasPosMeshInfo = cache.hasPosMeshInfo();
        // キャッシュの内容が設定と合わなければキャッシュを消す
        boolean retry = (enabled && !hasPosMeshInfo) || (!enabled && hasPosMeshInfo);
        if (retry) {
            cache.clearAll();
        }

        this.laneInfoEnabled = enabled;
    }

    @Override
    public boolean isReady() {
        // The flag alone is not enough; the mesh table must still be present in the cache.
        return ready && cache.hasMeshTable();
    }

    @Override
    public void requestUpdate() {
        // With a mesh table, only a version check is needed, and its completion sets ready.
        // Without one, the default meshes are fetched so that the archive brings the table.
        if (isReady()) {
            return;
        }

        if (cache.hasMeshTable()) {
            requestVersion();
        } else {
            requestDefaultMeshes();
        }
    }

    @Override
    public void updateMeshIds(long[] targetMeshIds, long[] aroundMeshIds, long[] passedMeshIds) {
        if (targetMeshIds != null) {
            // Exactly four target ids are also handed to the cache as its around meshes.
            if (targetMeshIds.length == 4) {
                cache.setAroundMeshIds(targetMeshIds);
            }
            requestMeshes(targetMeshIds);
        }

        if (passedMeshIds != null) {
            // 通ったメッシュもキャッシュリクエストする
            requestMeshes(passedMeshIds);
        }
    }

    /**
     * Called by CompositeMFormatLoader when choosing the active loader. Non-positive ids are
     * skipped, and when none remain the result depends only on the mesh table.
     */
    boolean isCachedForMeshes(long[] meshIds) {
        if (meshIds == null) {
            return false;
        }
        if (!isReady()) {
            return false;
        }

        List<String> ids = new ArrayList<>(meshIds.length);
        for (long id : meshIds) {
            if (id > 0) {
                ids.add(String.valueOf(id));
            }
        }
        return isAllCached(ids);
    }

    public boolean isMeshCached(String mesh) {
        return cache.hasData(mesh);
    }
}
