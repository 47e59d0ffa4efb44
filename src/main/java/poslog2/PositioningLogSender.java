/*
 * Uploads gzip log files from a configured directory to an HTTP endpoint, one POST per file, on a
 * single background thread. sendLogs works under a shared lock: it lists the .gz files and submits
 * either a SendFilesTask or a DeleteFilesTask, then records that task in sendFuture. Further calls
 * return early until that task has finished. Failed attempts are counted per file name in a
 * RetryStore, which decides whether a failed file is kept for a later run. The sendEnabled flag,
 * written by the send task, chooses between sending and plain deletion for the next run. shutdown
 * stops the executor, and the RetryStore is then closed either by shutdown itself or by the task
 * that finishes after it.
 */
package poslog2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.sysazo.components.common.location.NTDatum;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import kotlin.collections.ArraysKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.compress.Logger;

import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.positioning.store.RetryStore;

public final class PositioningLogSender {
    public static final PositioningLogSender.Companion COMPANION = new PositioningLogSender.Companion((DefaultConstructorMarker)null);
    /**
     * Log tag, set to the simple class name in the static block near the end of the class.
     */
    private static final String TAG;
    private final PositioningLogSender.Config config;
    private final Context context;
    private final OkHttpClient client;
    /**
     * Built once in the constructor and attached to every upload request.
     */
    private final Headers headers;
    /**
     * A single worker thread, so uploads run one file at a time on a thread other than the
     * caller's.
     */
    private final ExecutorService executor;
    private final MediaType mediaType;
    /**
     * Guards sendFuture, sendEnabled, and the check of the executor's shutdown state that decides
     * who closes logStore.
     */
    private final Object lock;
    /**
     * Retry records keyed by file name. Both task types use it, and it is closed once the executor
     * is shut down and no task is pending.
     */
    private final RetryStore logStore;

    /**
     * Future of the task submitted most recently. The task sets it back to null in its final
     * locked block.
     */
    private Future sendFuture;
    // Cleared when a send run stops early, so the next run deletes instead of sending.
    private boolean sendEnabled;

    public PositioningLogSender(final Context context, PositioningLogSender.Config config) {
        super();
        this.context = context;
        // The sender keeps its own Config instance, built from the given values.
        this.config = config.copy();
        this.lock = new Object();
        this.executor = Executors.newSingleThreadExecutor();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(null);
        TimeUnit unit = TimeUnit.SECONDS;
        // Connect, read and write are each limited to 15 seconds. The pool keeps at most one idle
        // connection, for 5 minutes.
        builder.connectTimeout(15L, unit);
        builder.readTimeout(15L, unit);
        builder.writeTimeout(15L, unit);
        builder.connectionPool(new ConnectionPool(1, 5L, TimeUnit.MINUTES));
        // With automatic retry off, a failed connection makes execute throw, and sendRequest turns
        // that into a null response that the retry logic below handles.
        builder.retryOnConnectionFailure(false);
        OkHttpClient okHttpClient = builder.build();
        this.client = okHttpClient;
        // Content type given to every uploaded file body.
        this.mediaType = MediaType.parse("application/octet-stream; charset=utf-8");
        Headers.Builder headersBuilder = new Headers.Builder();
        // Looks up the host app's version name; null when it cannot be read.
        final class VersionNameProvider extends Lambda<String> implements Function0<String> {
            VersionNameProvider() {
                super(0);
            }

            @Override
            public final String invoke() {
                PackageManager packageManager = PositioningLogSender.access$getContext$p(PositioningLogSender.this).getPackageManager();
                String versionName = null;
                if (packageManager != null) {
                    try {
                        versionName = packageManager.getPackageInfo(PositioningLogSender.access$getContext$p(PositioningLogSender.this).getPackageName(), 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        Logger.errorWithException(PositioningLogSender.access$getTAG$cp(), e);
                    }
                }

               return versionName;
            }
        }
        // Headers sent with every upload: the config's uuid, the device model, the service name,
        // the OS release, the app version when known, the datum's value as text, and the API key.
        headersBuilder = headersBuilder.add("x-poslog-uuid", config.getUuid());
        String model = Build.MODEL;
        headersBuilder = headersBuilder.add("x-poslog-model", model);
        headersBuilder = headersBuilder.add("x-poslog-service-name", config.getServiceName());
        headersBuilder = headersBuilder.add("x-poslog-os-version", Build.VERSION.RELEASE);
        String appVersion = (new VersionNameProvider()).invoke();
        // The version header is left out when the version name could not be read.
        if (appVersion != null) {
            headersBuilder.add("x-poslog-appli-version", appVersion);
        }

        headersBuilder.add("x-poslog-datum", String.valueOf(config.getDatum().getValue()));
        headersBuilder.add("x-api-key", config.getApiKey());
        this.headers = headersBuilder.build();
        this.logStore = new RetryStore(context);
        // Each new sender starts in sending mode.
        this.sendEnabled = true;
    }

    private final Request buildRequest(File file) {
        // The whole file becomes the POST body, sent to the configured URL with the shared
        // headers.
        return new Request.Builder().url(this.config.getUrl()).headers(this.headers).post(RequestBody.create(this.mediaType, file)).build();
    }

    private final Response sendRequest(Request request) {
        Response response = null;
        try {
            // Runs synchronously on the calling thread, which is the executor thread when a task
            // calls it. An IOException such as a timeout is logged and yields null.
            response = this.client.newCall(request).execute();
        } catch (IOException e) {
            Logger.warnWithException(TAG, e);
        }

        return response;
    }

    // No response or an HTTP 500 counts as retryable.
    private final boolean isRetryable(Response response) {
        boolean result;
        check: {
            boolean notRetryable = false;
            if (response != null) {
                result = notRetryable;
                // Any other status, success or error, is not retryable. For example, 200 and 404
                // both give false.
                if (response.code() != 500) {
                    break check;
                }
            }

            result = true;
        }

        return result;
    }

    /**
     * Returns true when there is no response, when the status is 2xx, or when it is 500. It
     * returns false only for other error codes such as 401 or 404, and that false result makes
     * SendFilesTask stop its loop.
     */
    private final boolean isResponseComplete(Response response) {
        boolean result;
        check: {
            boolean complete = true;
            if (response != null) {
                result = complete;
                if (!response.isSuccessful()) {
                    if (response.code() == 500) {
                        result = complete;
                    } else {
                        result = false;
                    }

                    if (!result) {
                        break check;
                    }
                }
            }

            result = complete;
        }

        return result;
    }

    public final void shutdown() {
        synchronized(this.lock) {
            ExecutorService executorService = this.executor;
            ExecutorService toShutdown = executorService;
            if (executorService.isShutdown()) {
                toShutdown = null;
            }

            if (toShutdown != null) {
                // ExecutorService.shutdown refuses new tasks but still lets an already submitted
                // task run to completion.
                toShutdown.shutdown();
            }

            Future pending = this.sendFuture;
            // A task clears sendFuture in its final locked block; a finished future also counts as
            // nothing pending.
            if (pending == null || pending.isDone()) {
                pending = null;
            }

            if (pending == null) {
                // Closed here only when no task is pending. Otherwise the task closes the store
                // itself once it sees the executor shut down in its final locked block.
                this.logStore.close();
            }
        }
    }

    public final void sendLogs() {
        synchronized(this.lock) {
            ExecutorService executorService = this.executor;
            // Once shutdown has run, no new task is started.
            if (!executorService.isShutdown()) {
                if (this.sendFuture != null) {
                    Future pending = this.sendFuture;
                    boolean isDone = false;

                    if (pending != null) {
                        isDone = pending.isDone();
                    }

                    // A task is still queued or running, so this call does nothing. Files added in
                    // the meantime wait for a later call.
                    if (!isDone) {
                        return;
                    }
                }

                File logDir = new File(this.config.getSendLogDirPath());
                boolean isExistsDir = false;
                // A missing path, or a plain file at that path, ends the call without work.
                if (logDir.exists() && logDir.isDirectory()) {
                    isExistsDir = true;
                }

                if (!isExistsDir) {
                    logDir = null;
                }

                if (logDir != null) {
                    // listFiles gives null when the listing cannot be read, and that case is
                    // treated as having no files.
                    File[] listedFiles = logDir.listFiles();
                    Collection gzFiles = null;
                    if (listedFiles != null) {
                        Iterable fileList = ArraysKt.toList(listedFiles);
                        if (fileList != null) {
                            Collection filtered = new ArrayList();
                            Iterator iterator = fileList.iterator();

                            while(iterator.hasNext()) {
                                Object element = iterator.next();
                                File candidate = (File)element;
                                boolean isGzFile = false;
                                // Only regular files whose name ends in "gz" after the last dot
                                // qualify. For example, a.log.gz is taken, while a.gz.tmp and a
                                // directory named x.gz are not.
                                if (candidate.isFile() && Intrinsics.areEqual(FilesKt.getExtension(candidate), "gz")) {
                                    isGzFile = true;
                                }

                                if (isGzFile) {
                                    filtered.add(element);
                                }
                            }

                            gzFiles = filtered;
                        }
                    }

                    List targetFiles = (List)gzFiles;
                    Collection targetCollection = (Collection)targetFiles;
                    boolean isEmpty;
                    if (targetCollection != null && !targetCollection.isEmpty()) {
                        isEmpty = false;
                    } else {
                        isEmpty = true;
                    }

                    // With no .gz files, or no listing at all, no task is created and sendFuture
                    // keeps its value.
                    if (isEmpty) {
                        return;
                    }

                    // The task receives a fresh ArrayList, which SendFilesTask shrinks as it works
                    // through the files.
                    FileListTask task = this.sendEnabled ? this.new SendFilesTask(targetFiles) : this.new DeleteFilesTask(targetFiles);
                    // Submitting and storing the future both happen while holding the lock, and
                    // the task clears sendFuture under the same lock, so that clear cannot happen
                    // before this assignment.
                    this.sendFuture = this.executor.submit((Runnable)task);
                    return;
                }

            }
        }
    }

    /**
     * These static accessors let the inner task classes and VersionNameProvider reach this
     * instance's private fields and methods.
     */
    public static final Request access$buildRequest(PositioningLogSender $this, File file) {
        return $this.buildRequest(file);
    }

    public static final Context access$getContext$p(PositioningLogSender $this) {
        return $this.context;
    }

    public static final PositioningLogSender.Config access$getConfig$p(PositioningLogSender $this) {
        return $this.config;
    }

    public static final RetryStore access$getLogStore$p(PositioningLogSender $this) {
        return $this.logStore;
    }

    public static final ExecutorService access$getExecutor$p(PositioningLogSender $this) {
        return $this.executor;
    }

    public static final Object access$getLock$p(PositioningLogSender $this) {
        return $this.lock;
    }

    public static final String access$getTAG$cp() {
        return TAG;
    }

    public static final Response access$sendRequest(PositioningLogSender $this, Request request) {
        return $this.sendRequest(request);
    }

    public static final boolean access$isRetryable(PositioningLogSender $this, Response response) {
        return $this.isRetryable(response);
    }

    public static final boolean access$isResponseComplete(PositioningLogSender $this, Response response) {
        return $this.isResponseComplete(response);
    }

    /**
     * After construction, only SendFilesTask writes sendEnabled, through this accessor, while
     * holding the lock.
     */
    public static final void access$setSendEnabled$p(PositioningLogSender $this, boolean enabled) {
        $this.sendEnabled = enabled;
    }

    static {
        String simpleName = PositioningLogSender.class.getSimpleName();
        TAG = simpleName;
    }

    /**
     * Settings for a sender, all held in final fields. equals and hashCode cover all seven fields,
     * and toString prints every field, including the API key.
     */
    public static final class Config {
        private final String apiKey;
        private final NTDatum datum;
        private final String sendLogDirPath;
        /**
         * Byte limit on the combined size of files that one send run will try to upload. See
         * SendFilesTask.run.
         */
        private final int sendMaxFileSizeByte;
        private final String serviceName;
        private final String url;
        private final String uuid;

        public Config(String url, String apiKey, String uuid, String serviceName, NTDatum datum, String sendLogDirPath, int sendMaxFileSizeByte) {
            super();
            this.url = url;
            this.apiKey = apiKey;
            this.uuid = uuid;
            this.serviceName = serviceName;
            this.datum = datum;
            this.sendLogDirPath = sendLogDirPath;
            this.sendMaxFileSizeByte = sendMaxFileSizeByte;
        }

        public final String getUrl() {
            return this.url;
        }

        public final String getApiKey() {
            return this.apiKey;
        }

        public final String getUuid() {
            return this.uuid;
        }

        public final String getServiceName() {
            return this.serviceName;
        }

        public final NTDatum getDatum() {
            return this.datum;
        }

        public final String getSendLogDirPath() {
            return this.sendLogDirPath;
        }

        public final int getSendMaxFileSizeByte() {
            return this.sendMaxFileSizeByte;
        }

        public final PositioningLogSender.Config copy() {
            return new PositioningLogSender.Config(this.url, this.apiKey, this.uuid, this.serviceName, this.datum, this.sendLogDirPath, this.sendMaxFileSizeByte);
        }

        @Override
        public int hashCode() {
            // Folds the fields in constructor order as h = (h + fieldHash) * 31, with null fields
            // counting as 0 and the int size added last. Example: all fields null with size 7
            // gives 7.
            String text = this.url;
            int fieldHash;
            String otherText;
            if (text != null) {
                fieldHash = text.hashCode();
            } else {
                fieldHash = 0;
            }

            fieldHash *= 31;
            text = this.apiKey;
            int lastHash = 0;
            int result;
            if (text != null) {
                result = text.hashCode();
            } else {
                result = 0;
            }

            result = (fieldHash + result) * 31;
            text = this.uuid;
            if (text != null) {
                fieldHash = text.hashCode();
            } else {
                fieldHash = 0;
            }

            result = (result + fieldHash) * 31;
            otherText = this.serviceName;
            if (otherText != null) {
                fieldHash = otherText.hashCode();
            } else {
                fieldHash = 0;
            }

            result = (result + fieldHash) * 31;
            NTDatum datumValue = this.datum;
            if (datumValue != null) {
                fieldHash = datumValue.hashCode();
            } else {
                fieldHash = 0;
            }

            result = (result + fieldHash) * 31;
            otherText = this.sendLogDirPath;
            if (otherText != null) {
                lastHash = otherText.hashCode();
            }

            return (result + lastHash) * 31 + this.sendMaxFileSizeByte;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof PositioningLogSender.Config) {
                    PositioningLogSender.Config that = (PositioningLogSender.Config)other;
                    boolean fieldsEqual;
                    // Null-tolerant comparison of the six reference fields, followed by the size
                    // limit.
                    if (Intrinsics.areEqual(this.url, that.url) && Intrinsics.areEqual(this.apiKey, that.apiKey) && Intrinsics.areEqual(this.uuid, that.uuid) && Intrinsics.areEqual(this.serviceName, that.serviceName) && Intrinsics.areEqual(this.datum, that.datum) && Intrinsics.areEqual(this.sendLogDirPath, that.sendLogDirPath)) {
                        fieldsEqual = true;
                    } else {
                        fieldsEqual = false;
                    }

                    if (fieldsEqual) {
                        boolean sizeEqual;
                        if (this.sendMaxFileSizeByte == that.sendMaxFileSizeByte) {
                            sizeEqual = true;
                        } else {
                            sizeEqual = false;
                        }

                        if (sizeEqual) {
                            return true;
                        }
                    }
                }

                return false;
            }

            return true;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Config(url=");
            sb.append(this.url);
            sb.append(", apiKey=");
            sb.append(this.apiKey);
            sb.append(", uuid=");
            sb.append(this.uuid);
            sb.append(", serviceName=");
            sb.append(this.serviceName);
            sb.append(", datum=");
            sb.append(this.datum);
            sb.append(", sendLogDirPath=");
            sb.append(this.sendLogDirPath);
            sb.append(", sendMaxFileSizeByte=");
            sb.append(this.sendMaxFileSizeByte);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Holds no state. The marker constructor ignores its argument, and COMPANION calls it with
     * null.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Base for the two background jobs. It holds the file list captured by sendLogs, which
     * subclasses may shrink while they run.
     */
    public abstract class FileListTask implements Runnable {
        private final List files;

        public FileListTask(List files) {
            super();
            this.files = files;
        }

        protected final List getFiles() {
            return this.files;
        }
    }

    /**
     * Runs when sendEnabled is false. It removes every listed file and its retry record without
     * uploading anything, and leaves sendEnabled unchanged.
     */
    public final class DeleteFilesTask extends FileListTask {
        public DeleteFilesTask(List files) {
            super(files);
        }

        @Override
        public void run() {
            Iterator iterator = ((Iterable)this.getFiles()).iterator();

            while(iterator.hasNext()) {
                File file = (File)iterator.next();
                RetryStore retryStore = PositioningLogSender.access$getLogStore$p(PositioningLogSender.this);
                String name = file.getName();
                // The retry record is dropped before the file itself, so it is gone even if the
                // file delete then fails.
                retryStore.deleteRetry(name);
                if (!file.delete()) {
                    Logger.debug(PositioningLogSender.TAG, "error: send log file delete");
                }
            }

            // Final locked block: marks that no task is pending and, if shutdown ran while this
            // task was pending, closes the store that shutdown left open.
            synchronized(PositioningLogSender.access$getLock$p(PositioningLogSender.this)) {
                PositioningLogSender.this.sendFuture = null;
                ExecutorService executorService = PositioningLogSender.access$getExecutor$p(PositioningLogSender.this);
                if (executorService.isShutdown()) {
                    PositioningLogSender.access$getLogStore$p(PositioningLogSender.this).close();
                }
            }
        }
    }

    public final class SendFilesTask extends FileListTask {
        public SendFilesTask(List files) {
            super(files);
        }

        /**
         * Sums the length of each listed file, each cast to int, once at the start of the run.
         */
        private final int totalSize() {
            int total = 0;

            for(Iterator iterator = ((Iterable)this.getFiles()).iterator(); iterator.hasNext(); total += (int)((File)iterator.next()).length()) {
            }

            return total;
        }

        @Override
        public void run() {
            // remainingSize starts at the total and drops only when the size check discards a
            // file. Sent or retained files do not lower it.
            int remainingSize = this.totalSize();

            File file;
            while(true) {
                boolean hasFiles = !this.getFiles().isEmpty();
                if (!hasFiles) {
                    break;
                }

                // Each file is taken off the list before it is handled, so after a break the list
                // holds exactly the files that were never attempted.
                file = (File)this.getFiles().remove(0);
                // While the pending total exceeds the limit, files are dropped without sending.
                if (remainingSize > PositioningLogSender.access$getConfig$p(PositioningLogSender.this).getSendMaxFileSizeByte()) {
                    int currentSize = remainingSize;
                    int fileSize = (int)file.length();
                    RetryStore retryStore = PositioningLogSender.access$getLogStore$p(PositioningLogSender.this);
                    String name = file.getName();
                    retryStore.deleteRetry(name);
                    if (!file.delete()) {
                        Logger.debug(PositioningLogSender.TAG, "error: send log file delete");
                    }

                    // Example: three 400-byte files with a 500-byte limit. A total of 1200 drops
                    // the first file (leaving 800), 800 drops the second (leaving 400), and the
                    // third is sent.
                    remainingSize = currentSize - fileSize;
                } else {
                    Response response = PositioningLogSender.access$sendRequest(PositioningLogSender.this, PositioningLogSender.access$buildRequest(PositioningLogSender.this, file));
                    if (response != null) {
                        // The body is never read, so the response is closed right away. The status
                        // checks below still read the stored code.
                        response.close();
                    }
                    if (PositioningLogSender.access$isRetryable(PositioningLogSender.this, response)) {
                        RetryStore retryStore = PositioningLogSender.access$getLogStore$p(PositioningLogSender.this);
                        String name = file.getName();
                        // Keep the file on disk while it still has retries left.
                        if (retryStore.recordRetry(name)) {
                            // The file leaves the list but stays on disk, so a later sendLogs run
                            // lists it and tries it again.
                            continue;
                        }
                    }

                    // Reached on success, on a non-retryable error, or once retries are used up.
                    // In each of these cases the file and its retry record are removed.
                    RetryStore retryStore = PositioningLogSender.access$getLogStore$p(PositioningLogSender.this);
                    String name = file.getName();
                    retryStore.deleteRetry(name);
                    if (!file.delete()) {
                        Logger.debug(PositioningLogSender.TAG, "error: send log file delete");
                    }

                    // A response that is neither 2xx nor 500, such as 403, stops the loop. A null
                    // response, or a 500 with no retries left, lets the loop move on to the next
                    // file.
                    if (!PositioningLogSender.access$isResponseComplete(PositioningLogSender.this, response)) {
                        break;
                    }
                }
            }

            // Files left unattempted after a stop are deleted without being sent. The list still
            // holds them, and the flag below depends on that.
            Iterator iterator = ((Iterable)this.getFiles()).iterator();

            while(iterator.hasNext()) {
                file = (File)iterator.next();
                RetryStore retryStore = PositioningLogSender.access$getLogStore$p(PositioningLogSender.this);
                String name = file.getName();
                retryStore.deleteRetry(name);
                if (!file.delete()) {
                    Logger.debug(PositioningLogSender.TAG, "error: send log file delete");
                }
            }

            synchronized(PositioningLogSender.access$getLock$p(PositioningLogSender.this)) {
                // Becomes true when the loop went through every file, and false after an early
                // stop, because the list is then non-empty.
                PositioningLogSender.access$setSendEnabled$p(PositioningLogSender.this, this.getFiles().isEmpty());
                PositioningLogSender.this.sendFuture = null;
                ExecutorService executorService = PositioningLogSender.access$getExecutor$p(PositioningLogSender.this);
                // Shutdown ran while this task was pending, so the task closes the store on its
                // behalf.
                if (executorService.isShutdown()) {
                    PositioningLogSender.access$getLogStore$p(PositioningLogSender.this).close();
                }
            }
        }
    }
}
