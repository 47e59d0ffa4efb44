/*
 * Sends a list of LogPackets one at a time over HTTP. send copies the list and starts the first
 * request. HttpTask callbacks are forwarded as messages (1 for a response, 2 for an error) to a
 * handler on the given HandlerThread. There, handleResult drops the answered packet, reports
 * onResult, and then sends the next packet or finishes with onSuccess; handleError drops the queue
 * and reports onError. sending stays true from the first request until an error or the final
 * response, and send refuses to start while it is set.
 */
package app.locationlog;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.codec.DebugLog;
import app.codec.StreamUtil;
import app.compress.Logger;
import http.SharedInstance;
import net.jalvovia.HttpError;
import net.jalvovia.HttpTask;
import net.jalvovia.InputStreamSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class LogUploader implements HttpTask.ResponseCallback, SendStatus {
    private final Context context;
    private final URL url;
    private final HttpTask.Timeouts encryptor;
    private final HttpTask.RequestConfigurer signer;
    private final Handler handler;
    /**
     * Counts packets whose request has started; it is compared with totalCount to decide whether
     * another packet follows.
     */
    private int sentCount;
    private int totalCount;
    /**
     * startTime, recordCount, lastIndex and lastPacket describe the packet in flight. They are
     * copied in sendPacket and passed to the listener callbacks.
     */
    private long startTime;
    private int recordCount;
    /**
     * Bytes of the packet in flight, handed back to the listener in onResult.
     */
    private byte[] payload;
    /**
     * Private copy of the packets; index 0 is the one being sent.
     */
    private List queue;
    private ResultListener listener;
    private HttpTask request;
    private boolean cancelled;
    private boolean sending;
    private int lastIndex;
    private boolean lastPacket;

    public LogUploader(Context context, URL url, HttpTask.Timeouts encryptor,
            HttpTask.RequestConfigurer signer, HandlerThread thread) {
        this.sentCount = 0;
        this.totalCount = 0;
        this.startTime = 0;
        this.recordCount = 0;
        this.payload = null;
        this.queue = null;
        this.listener = null;
        this.request = null;
        this.cancelled = false;
        this.sending = false;
        this.lastIndex = 0;
        this.lastPacket = false;
        this.context = context;
        this.url = url;
        this.encryptor = encryptor;
        this.signer = signer;
        this.handler = createHandler(thread);
    }

    /**
     * Runs on the handler thread. The remaining packets are dropped and sending is cleared, so a
     * later send can start.
     */
    private void handleError(HttpError error) {
        if(queue != null && queue.size() > 0) {
            queue.clear();
            queue = null;
        }
        this.sending = false;

        if(listener != null) {
            listener.onError(startTime, recordCount, sentCount, totalCount, error);
        }

    }

    private void handleResult(byte[] data) {
        if(cancelled) {
            if(queue != null && queue.size() > 0) {
                queue.clear();
                queue = null;
            }
            Logger.debug("Navilog", "handleResult onCancel");

            if(listener != null) {
                listener.onCancel(recordCount);
            }
        } else {
            // Removes the answered packet before the listener runs.
            if(queue != null && queue.size() > 0) {
                queue.remove(0);
            }

            if(listener != null) {
                Logger.debug("Navilog", "handleResult onResult");
                listener.onResult(payload, data, startTime, recordCount, sentCount, totalCount, lastIndex,
                        lastPacket);
            }

            // cancelled is checked again because the listener ran in between.
            if(cancelled) {
                if(queue != null && queue.size() > 0) {
                    queue.clear();
                    queue = null;
                }
                Logger.debug("Navilog", "handleResult onCancel");

                if(listener != null) {
                    listener.onCancel(recordCount);
                }
            } else if(sentCount < totalCount && queue != null && queue.size() > 0) {
                LogPacket packet = (LogPacket) queue.get(0);
                sendPacket(packet);
            } else {
                Logger.debug("Navilog", "handleResult onEnd");
                queue.clear();
                queue = null;
                sending = false;
                if(listener != null) {
                    listener.onSuccess();
                }
            }
        }

    }

    private Handler createHandler(HandlerThread thread) {
        // The thread must already be started, since HandlerThread.getLooper returns null
        // otherwise.
        return new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                switch(message.what) {
                case 1: {
                    byte[] data = (byte[]) message.obj;
                    handleResult(data);
                    break;
                }
                case 2: {
                    HttpError error = (HttpError) message.obj;
                    handleError(error);
                    break;
                }
                default:
                    break;
                }
            }
        };
    }

    /**
     * sentCount is incremented before the request, so it includes the packet in flight. The
     * response comes back through onSuccess or onError.
     */
    private void sendPacket(LogPacket packet) {
        if(cancelled) {
            if(listener != null) {
                listener.onCancel(recordCount);
            }
        } else {
            this.sending = true;
            ++sentCount;
            startTime = packet.getTimestamp();
            recordCount = packet.getRecordCount();
            lastIndex = packet.getLastSeq();
            lastPacket = packet.isContinued();
            payload = packet.toBytes();
            request = new HttpTask(url, encryptor, signer, payload);
            SharedInstance.getInstance().sync();
            request.executeAsync(this);
        }
    }

    //HttpTask.ResponseCallback
    @Override
    public void onError(HttpError error) {
        // This runs on the HTTP callback thread. The rest, including clearing sending, is handled
        // on the handler thread.
        payload = null;
        Message msg = handler.obtainMessage();
        msg.what = 2;
        msg.obj = error;
        msg.sendToTarget();
    }

    //SendStatus
    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    //SendStatus
    @Override
    public boolean isSending() {
        return sending;
    }

    //HttpTask.ResponseCallback
    @Override
    public void onStart() {
        if(listener != null) {
            listener.onProgress(startTime, recordCount, sentCount, totalCount);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        byte[] data = (byte[]) obj;
        enqueue(data);
    }

    /**
     * Called from onSuccess on the HTTP callback side. It passes the body to the handler thread as
     * message 1, or reports a cancel directly when cancelled.
     */
    public void enqueue(byte[] data) {
        if(cancelled) {
            if(listener != null) {
                listener.onCancel(recordCount);
            }
        } else {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = data;
            msg.sendToTarget();
        }

    }

    @Override
    public byte[] parseResponse(InputStreamSource input) throws IOException {
        byte[] data = null;
        InputStream inputStream = null;

        try {
            inputStream = input.openStream();
            data = StreamUtil.readAll(inputStream);
        } finally {
            if(inputStream != null) {
                inputStream.close();
            }
        }

        return data;
    }

    /**
     * Throws PostException for a null or empty list or while sending. Otherwise it resets the
     * counters, reports onStart and sends the first packet.
     */
    public void send(List packets, ResultListener listener) throws PostException {
        if(packets == null || packets.size() == 0) {
            throw new PostException("Post data is null.");
        } else if(sending) {
            throw new PostException("Log is sending now...");
        } else {
            totalCount = packets.size();
            sentCount = 0;
            //リストのコピーを作る
            queue = new ArrayList(packets);
            this.listener = listener;
            cancelled = false;
            sending = false;
            payload = null;
            if(listener != null) {
                listener.onStart();
            }

            LogPacket packet = (LogPacket) queue.get(0);
            sendPacket(packet);
            DebugLog.debug("GPSLogger", "log sending...");
        }
    }

    /**
     * onStart is called once, onProgress on each request's start callback, and onResult for each
     * answered packet. The upload then ends with onSuccess, onError or onCancel.
     */
    protected interface ResultListener {
        void onError(long time, int recordCount, int sentCount, int totalCount, HttpError error);

        void onProgress(long time, int recordCount, int sentCount, int totalCount);

        void onCancel(int recordCount);

        void onSuccess();

        void onResult(byte[] content, byte[] data, long time, int recordCount, int sentCount,
                int totalCount, int lineId, boolean routeActive);

        void onStart();
    }
}
