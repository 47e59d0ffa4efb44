/*
 * Runs route searches, checks, updates and removals on one background worker thread. The worker is
 * fed by a queue that holds at most one waiting item. The enqueue methods tag each payload with
 * its kind, offer it, and start the worker on first use. For each item the worker calls the
 * listener's onSectionStart, then the matching abstract process method, then onSectionEnd.
 * Subclasses do the real work in those methods and can pause the worker with resumeWorker until
 * notifyWorker signals from another thread. release empties the queue, calls onCancel and
 * onRelease, then cancels the worker.
 */
package com.sysazo.components.routesearch.search;

import app.compress.LogDirectory;
import app.compress.Logger;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.routesearch.guidance.NTGuideLanguage;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.route.RouteResultHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * オンライン・オフライン経路探索の処理を実装するための抽象クラス。
 */
public abstract class RouteSearchTask implements Serializable {

    private static final String logTag = "n0";

    /**
     * Capacity 1. While one item is still waiting, another offer is refused and enqueue returns
     * false; an item the worker has already taken no longer counts.
     */
    private final BlockingQueue<QueueItem> requestQueue = new ArrayBlockingQueue<>(1);

    /**
     * Null until the first successful enqueue. After cancel it stays set, but getWorker hides it.
     */
    private WorkerThread workerThread;

    private NTGuideLanguage guideLanguage = NTGuideLanguage.JA_JP;

    private Listener listener;

    private HttpMethod method = HttpMethod.GET;

    private final NTDatum datum;

    /**
     * Never below 0; setRetryLimit clamps it.
     */
    private int retryLimit;

    /**
     * コンストラクタ.
     *
     * @param datum    ワールドデータム
     * @param listener 経路探索結果を受け取るリスナ
     */
    public RouteSearchTask(NTDatum datum, Listener listener) {
        this.datum = datum;
        setListener(listener);
    }

    /**
     * Goes through getWorker, so a worker that is missing or already cancelled is skipped.
     */
    private void cancelWorker() {
        WorkerThread worker = getWorker();
        if (worker != null) {
            worker.cancel();
        }
    }

    /**
     * キューに情報をオファーする。
     *
     * @return 追加に成功した場合にtrue
     */
    private synchronized boolean enqueue(Object item, int type) {
        // リスナがいない場合は登録できない
        if (listener == null || !requestQueue.offer(new QueueItem(item, type))) return false;
        // By this point the item is already in the queue. If there is no worker, a new one is
        // created and started. A live worker simply takes the item. A cancelled worker makes the
        // call report false.
        final WorkerThread worker;
        if (this.workerThread == null) {
            worker = new WorkerThread();
            workerThread = worker; // before the start: the worker reads it to wait for each answer (resumeWorker)
            worker.start();
        } else if (!this.workerThread.isCancelled()) {
            worker = this.workerThread;
        } else {
            return false;
        }
        workerThread = worker;
        return true;
    }

    /**
     * 指定された配列の内容をダンプする。
     *
     * @param byteArray 対象の配列
     * @param name      ファイル名に付与する文字列
     */
    static void saveDump(byte[] byteArray, String name) {
        // A null or empty array writes nothing.
        if (byteArray == null || byteArray.length == 0) return;

        final String currentPath = LogDirectory.getCurrentDir();
        // Without a log directory no dump is written.
        if (currentPath == null) return;

        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.JAPAN);
        // The file name is the 17-digit time stamp, an underscore, the given name, then ".dat".
        // The stream opens in append mode, so two dumps with the same name in the same millisecond
        // end up in one file.
        final File dumpFile = new File(currentPath, simpleDateFormat.format(new Date()) + "_" + name + ".dat");
        try (FileOutputStream dumpWriter = new FileOutputStream(dumpFile, true)) {
            dumpWriter.write(byteArray);
        } catch (IOException e) {
            // A write failure is only logged as a warning; the caller gets no sign of it.
            Logger.warnWithException(logTag, e);
        }
    }

    /**
     * ワーカースレッドで待機中のスレッドに通知する。
     */
    void notifyWorker() {
        // wakeUp sets the worker's woken flag even when nothing is waiting yet. A later
        // resumeWorker then returns at once instead of missing the signal.
        WorkerThread worker = getWorker();
        if (worker != null) {
            worker.wakeUp();
        }
    }

    /**
     * 経路セクションを処理する.
     */
    protected abstract boolean processSection(NTRouteSection section);

    /**
     * 経路確認処理を実行する.
     */
    protected abstract boolean processSectionCheck(NTRouteSection section);

    /**
     * 経路更新処理を実行する.
     */
    protected abstract boolean processSectionUpdate(NTRouteSection section);

    /**
     * 経路探索パラメータを処理する.
     */
    protected abstract boolean processSearchParam(RouteSearchParam param);

    /**
     * 受け取った経路探索結果を整形処理する。
     *
     * @param results 情報を処理するNTRouteSection
     */
    public abstract void processResults(List<NTRouteSection> results);

    /**
     * 経路探索のガイドを表示する言語を設定する.
     *
     * @param language 言語
     */
    public void setGuideLanguage(NTGuideLanguage language) {
        this.guideLanguage = language;
    }

    /**
     * 経路探索結果を受けとるリスナを設定する.
     *
     * @param listener リスナ
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Http通信のメソッドを設定する.
     *
     * @param method Http通信メソッド
     */
    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    /**
     * バックグラウンドのワーカーを設定する.
     *
     * @param worker バックグランドのワーカー
     */
    void setWorker(WorkerThread worker) {
        this.workerThread = worker;
    }

    /**
     * リトライ上限を指定する.<br>
     * 0以下を指定した場合は0とする。
     *
     * @param limit リトライ上限
     */
    public void setRetryLimit(int limit) {
        // Example: -3 and 0 both store 0, while 5 stays 5.
        this.retryLimit = limit <= 0 ? 0 : limit;
    }

    /**
     * 経路探索の有効設定をする.
     *
     * @param enabled true:有効
     */
    public abstract void setSearchEnabled(boolean enabled);

    /**
     * オンライン経路探索を有効にするかの設定をする.
     *
     * @param enabled true:有効
     */
    public abstract void setOnlineEnabled(boolean enabled);

    /**
     * オフライン経路探索を有効にするかの設定をする.
     *
     * @param enabled true:有効
     */
    public abstract void setOfflineEnabled(boolean enabled);

    /**
     * 経路探索時のタイムアウトを設定する.
     *
     * @param timeout タイムアウト
     */
    public abstract void setTimeout(int timeout);

    /**
     * 経路探索パラメータを実行キューへ追加する.
     *
     * @param param 経路探索パラメータ
     * @return 追加に成功した場合にtrue
     */
    public boolean enqueueSearch(RouteSearchParam param) {
        // Returns false when no listener is set, when an item is already waiting, or when the
        // existing worker is cancelled; the same holds for the three enqueue methods below.
        return enqueue(param, QueueItem.TYPE_SEARCH);
    }

    /**
     * 経路確認処理を実行キューへ追加する.
     *
     * @param routeSection 処理対象となる経路セクション
     * @return 追加に成功した場合にtrue
     */
    public boolean enqueueCheck(NTRouteSection routeSection) {
        return enqueue(routeSection, QueueItem.TYPE_CHECK);
    }

    /**
     * 経路更新処理を実行キューへ追加する.
     *
     * @param routeSection 処理対象となる経路セクション
     * @return 追加に成功した場合にtrue
     */
    public boolean enqueueUpdate(NTRouteSection routeSection) {
        return enqueue(routeSection, QueueItem.TYPE_UPDATE);
    }

    /**
     * 経路削除処理を実行キューへ追加する.
     *
     * @param routeSection 処理対象となる経路セクション
     * @return 追加に成功した場合にtrue
     */
    public boolean enqueueRemove(NTRouteSection routeSection) {
        return enqueue(routeSection, QueueItem.TYPE_REMOVE);
    }

    /**
     * ワーカースレッドから通知されるまで待機する。
     */
    void resumeWorker() {
        // Blocks the calling thread on the worker's monitor until a wakeUp. With no live worker it
        // returns at once.
        final WorkerThread thread = getWorker();
        if (thread != null) {
            thread.waitForWork();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // finalize ends in release, so a task dropped without an explicit release still runs the
        // cancel and release steps when it is collected. release may then run a second time.
        try {
            super.finalize();
        } finally {
            release();
        }
    }

    /**
     * キューを空にし、ワーカースレッドが動いている場合にキャンセル処理を実行する。
     *
     * @see #onCancel()
     */
    public void cancelAll() {
        // Clearing first drops any item not yet taken, so only the item already in progress is
        // left to cancel.
        requestQueue.clear();
        // onCancel runs only while the worker is inside an item's processing; an idle worker
        // triggers no call.
        if (isWorkerBusy()) {
            onCancel();
        }
    }

    /**
     * 全てのキューをキャンセル後、解放処理({@link #onRelease()})を呼び出す。
     */
    public void release() {
        // The order is: queued work is dropped and current work cancelled, then subclass resources
        // are released, then the thread is interrupted and marked cancelled.
        this.cancelAll();
        this.onRelease();
        this.cancelWorker();
    }

    /**
     * キャンセル処理時にコールされる。
     *
     * @see #cancelAll()
     */
    protected abstract void onCancel();

    /**
     * リリース処理時にコールされる。
     */
    protected abstract void onRelease();

    public NTGuideLanguage getGuideLanguage() {
        return guideLanguage;
    }

    public Listener getListener() {
        return listener;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public NTDatum getDatum() {
        return datum;
    }

    /**
     * ワーカースレッドがキャンセルしていなければ、そのインスタンスを返す。<br>
     *
     * @return ワーカースレッド
     */
    WorkerThread getWorker() {
        // The field is read once into a local, so the null check, the cancelled check and the
        // return all see the same object even if the field changes meanwhile.
        final WorkerThread worker = this.workerThread;
        return worker == null || worker.isCancelled() ? null : worker;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    /**
     * ワーカースレッドが処理中か否かを返す。
     *
     * @return スレッドが処理中の場合に {@code true}
     */
    public boolean isWorkerBusy() {
        WorkerThread thread = getWorker();
        // True only for a live worker whose run loop is between taking an item and finishing it.
        return thread != null && thread.isBusy();
    }

    /**
     * リスナに経路探索結果を通知する.
     *
     * @see RouteResultHolder
     */
    void notifyRouteResult(NTRouteSection param, RouteResultHolder holder) {
        Listener listener = getListener();
        // リスナが登録されていない場合は結果を解放する
        if (listener == null) {
            // With no listener the holder is released here instead of being dropped with its
            // resources still held.
            holder.release();
        } else {
            listener.onRouteResult(param, holder);
        }
    }

    /**
     * リスナにエラーを通知する.
     */
    void notifyError(NTRouteSection param, ErrorType errorType) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onError(param, errorType);
        }
    }

    /**
     * リスナに経路情報リスト情報を通知する.
     *
     * @see RouteResultHolder
     */
    void notifyListResult(NTRouteSection param, List<?> holderList) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onListResult(param, holderList);
        }
    }

    /**
     * リスナにガイド結果を通知する.
     */
    void notifyGuidanceResult(NTRouteSection param, NTNvGuidanceResult result) {
        Listener listener = getListener();
        if (listener == null) {
            // The guidance result is closed when there is nobody to receive it; otherwise the
            // listener receives it.
            result.close();
        } else {
            listener.onGuidanceResult(result);
        }
    }

    /**
     * 経路探索のモードを指定する.
     */
    public enum SearchMode {
        /**
         * 通常経路探索.
         */
        NORMAL(0),

        /**
         * 再探索.
         */
        REROUTE(1),

        /**
         * 経路確認.
         */
        ROUTECHECK(2),

        /**
         * 道なり経路探索.
         */
        FOLLOW_ROAD(4),

        /**
         * 抜け道経路探索.
         */
        BYWAY_ROUTE(5),

        /**
         * 抜け道経路確認.
         */
        BYWAY_ROUTE_CHECK(6),

        /**
         * 指定なし(経路探索のモードを使用しない).
         */
        NONE(-1),
        ;

        /**
         * Codes skip 3, and NONE is -1; the code is read with getCode.
         */
        private final int value;

        SearchMode(int value) {
            this.value = value;
        }

        /**
         * 経路探索のモードを取得する.
         *
         * @return 指定した経路探索のモード
         */
        public int getCode() {
            return this.value;
        }
    }

    /**
     * リクエストのwrapperクラス.
     */
    private static class QueueItem {
        /**
         * The kinds stored in each QueueItem; run switches on them, and an item of any other kind
         * would be taken and skipped.
         */
        private final static int TYPE_REMOVE = 0;
        private final static int TYPE_SEARCH = 1;
        private final static int TYPE_UPDATE = 2;
        private final static int TYPE_CHECK = 3;

        private final Object payload;
        private final int type;

        QueueItem(Object payload, int type) {
            this.payload = payload;
            this.type = type;
        }
    }

    /**
     * キューからオブジェクトを取得して処理するworker thread.
     */
    class WorkerThread extends Thread {
        /**
         * Both flags are volatile because other threads read them without holding a lock.
         */
        private volatile boolean cancelled;
        private volatile boolean isBusy;
        /**
         * Guarded by the worker's monitor. wakeUp sets it and waitForWork clears it after each
         * wait, so one wake-up ends exactly one wait.
         */
        private boolean woken;

        boolean isCancelled() {
            return cancelled;
        }

        boolean isBusy() {
            return isBusy;
        }

        /**
         * The interrupt breaks a blocked take or wait. A blocked take sees cancelled and leaves
         * run; an interrupted wait is logged, and the run loop returns at its next interrupted
         * take.
         */
        void cancel() {
            this.cancelled = true;
            this.interrupt();
        }

        synchronized void wakeUp() {
            woken = true;
            this.notifyAll();
        }

        synchronized void waitForWork() {
            try {
                // Woken by wakeUp, also by one that came before the wait: the answer is handed on
                // on another thread and can arrive first. An interrupt, for example from cancel,
                // ends the wait and is logged.
                while (!woken) {
                    this.wait();
                }
            } catch (InterruptedException e) {
                Logger.warnWithException(logTag, e);
            }
            // Cleared even after an interrupt, so the next wait needs a new wake-up.
            woken = false;
        }

        @Override
        public void run() {
            // ループさせるのはキャンセルされるまで
            while (true) {
                final QueueItem item;
                try {
                    // キューから情報を取得し、処理する。
                    // 取得できるまでスレッドは停止する。
                    item = requestQueue.take();
                } catch (InterruptedException e) {
                    // An interrupt without cancel just loops back to take again.
                    if (cancelled) return;
                    continue;
                }
                // cancelAll reads this flag to decide whether onCancel is needed; the finally
                // clears it even when processing throws.
                isBusy = true;
                try {
                    // The boolean results of the process methods are ignored, so onSectionEnd
                    // follows either way. A throw from a process method or a listener call skips
                    // onSectionEnd and, after isBusy is reset, ends run.
                    switch (item.type) {
                        case QueueItem.TYPE_REMOVE:
                            listener.onSectionStart((NTRouteSection) item.payload);
                            // Remove items go to processSection.
                            processSection((NTRouteSection) item.payload);
                            listener.onSectionEnd((NTRouteSection) item.payload);
                            break;
                        case QueueItem.TYPE_SEARCH:
                            final RouteSearchParam param = (RouteSearchParam) item.payload;
                            // Search items bracket the callbacks with the param's section, not
                            // with the param itself.
                            listener.onSectionStart(param.getSection());
                            processSearchParam(param);
                            listener.onSectionEnd(param.getSection());
                            break;
                        case QueueItem.TYPE_UPDATE:
                            listener.onSectionStart((NTRouteSection) item.payload);
                            processSectionUpdate((NTRouteSection) item.payload);
                            listener.onSectionEnd((NTRouteSection) item.payload);
                            break;
                        case QueueItem.TYPE_CHECK:
                            listener.onSectionStart((NTRouteSection) item.payload);
                            processSectionCheck((NTRouteSection) item.payload);
                            listener.onSectionEnd((NTRouteSection) item.payload);
                            break;
                    }
                } finally {
                    isBusy = false;
                }
            }
        }
    }

    /**
     * onSectionStart and onSectionEnd are called on the worker thread from run. The other
     * callbacks arrive through the notify methods, on whichever thread calls them.
     */
    public interface Listener {
        /**
         * 指定された経路セクションの処理が開始される前にコールされる。
         *
         * @param section 対象の経路セクション
         */
        void onSectionStart(NTRouteSection section);

        /**
         * 指定された経路セクションの処理が完了した直後にコールされる。
         *
         * @param section 対象の経路セクション
         */
        void onSectionEnd(NTRouteSection section);

        /**
         * 指定された経路セクションから取得した経路探索結果を受け取る.
         *
         * @param section 対象の経路セクション
         * @param holder  経路探索結果
         */
        void onRouteResult(NTRouteSection section, RouteResultHolder holder);

        /**
         * 指定された経路セクションの探索処理でエラーが発生した場合にコールされる。
         *
         * @param section 対象の経路セクション
         */
        void onError(NTRouteSection section, ErrorType errorType);

        /**
         * 指定された経路セクションから取得した経路探索結果(複数)を受け取る.
         *
         * @param section 対象の経路セクション
         * @param holders 経路探索結果のリスト
         */
        void onListResult(NTRouteSection section, List<?> holders);

        /**
         * 経路ガイド結果を受け取る.
         */
        void onGuidanceResult(NTNvGuidanceResult result);
    }

    /**
     * HTTPメソッドの指定.
     */
    public enum HttpMethod {
        /**
         * GET.
         */
        GET(0),

        /**
         * POST.
         */
        POST(258);

        private final int value;

        HttpMethod(int value) {
            this.value = value;
        }

        public int getNetworkFlag() {
            // Anything other than POST falls to 0, the GET flag.
            switch (this) {
                case POST:
                    return 1;
                case GET:
                default:
                    return 0;
            }
        }
    }
}
