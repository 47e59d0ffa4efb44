/*
 * Base class for one HTTP call through the shared NetworkClient. The constructor prepares an
 * OkHttp request with the common headers and tags. execute picks GET, form POST or multipart POST
 * and enqueues the request. The callback then turns the reply into a listener call on the main
 * thread. Subclasses supply parseResponse to turn the validated JSON body into a result object.
 * Each listener call is posted through mainHandler and dropped if, when it runs, the request is
 * cancelled or has no listener. cancel finds this request's calls in the client by a per-instance
 * tag object.
 */
package app.network;

import api.ApiException;
import api.DefaultRequestConfig;
import api.RequestConfig;
import app.log.Logger;
import fleet.request.ResponseUtils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NetworkRequest {
    /**
     * Set in the static block to "application/x-www-form-urlencoded; charset=utf-8".
     */
    protected static final String CONTENT_TYPE_FORM;

    /**
     * When true, a reply must also carry "success" equal to "true" (in any case) to count as a
     * success.
     */
    private final boolean checkSuccess;
    protected final Context appContext;
    protected final ResponseListener listener;
    /**
     * Unique to each request, and Object equality is identity, so cancel matches only calls built
     * by this instance.
     */
    protected final Object tag;
    protected final Handler mainHandler;
    protected Request.Builder requestBuilder;
    /**
     * Set by cancel and read by hasListener before each listener call, so late callbacks are
     * dropped.
     */
    private boolean cancelled;
    private Callback callback;

    private Map<String, String> formParams;
    private MultipartBody.Builder multipartBuilder;
    public NetworkRequest(final Context appContext, final String apiName, final ResponseListener listener, boolean checkSuccess) {
        this.tag = new Object();
        this.formParams = null;
        this.multipartBuilder = null;
        this.cancelled = false;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // OkHttp runs these methods on its own threads, so each outcome is handed to the main
        // thread through mainHandler.
        this.callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.logMessage("DemoApp Network", "onFailure e: " + e.getMessage());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The check happens inside the posted runnable, so a cancel made before
                        // the runnable runs still suppresses the call.
                        if (isListening(NetworkRequest.this)) {
                            NetworkRequest.this.listener.onError(e);
                            Logger.logMessage("DemoApp Network", "onFailure -> onError ");
                        }

                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                Logger.logMessage("DemoApp Network", "onResponse");

                try {
                    // Cookies from every response are stored before any other check, even when the
                    // reply is later rejected.
                    NetworkHeaderManager.getInstance(NetworkRequest.this.appContext).addParams(response.headers().toMultimap());
                    // A header value of exactly "1" stops processing. The body is closed unread,
                    // and the ApiException handler below decides what the listener gets.
                    if (TextUtils.equals("1", response.header("x-up-forced-update"))) {
                        Logger.logMessage("DemoApp Network", "onResponse -> ForceUpdate ");
                        response.close();
                        throw new ApiException(null, null, true);
                    }

                    byte[] data;
                    // A gzip-encoded body is decompressed before it is decoded as text.
                    if (ResponseUtils.isGzipEncoded(response.headers().toMultimap())) {
                        data = ResponseUtils.gunzip(response.body().bytes());
                    } else {
                        data = response.body().bytes();
                    }

                    String json = new String(data);
                    Logger.logMessage("DemoApp Network", "json: " + json);
                    JSONObject object = new JSONObject(json);
                    // Server error checks run before parseResponse, so subclasses only see replies
                    // that passed validation.
                    NetworkRequest.validateResponse(NetworkRequest.this, object);
                    final Object result = NetworkRequest.this.parseResponse(object);
                    // A null result from parseResponse is reported as an ApiException instead of
                    // being delivered to onSuccess.
                    if (result == null) {
                        Logger.logMessage("DemoApp Network", "onResponse -> result is null ");
                        throw new ApiException(null, null, false);
                    }

                    NetworkRequest.this.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (NetworkRequest.isListening(NetworkRequest.this)) {
                                Logger.logMessage("DemoApp Network", "onResponse -> onResponse ");
                                NetworkRequest.this.listener.onSuccess(result);
                            }

                        }
                    });
                } catch (JSONException | IOException exception) {
                    // Read and JSON parse failures reach onError with the original exception.
                    Exception error = exception;
                    Logger.logMessage("DemoApp Network", "onResponse e: " + error.getMessage());
                    NetworkRequest.this.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (NetworkRequest.isListening(NetworkRequest.this)) {
                                Logger.logMessage("DemoApp Network", "onResponse -> onError ");
                                NetworkRequest.this.listener.onError(error);
                            }

                        }
                    });
                } catch (final ApiException apiException) {
                    Logger.logMessage("DemoApp Network", "onResponse e: " + apiException.getMessage());
                    NetworkRequest.this.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Exception e = apiException;
                            if (e instanceof ApiException) {
                                Logger.logMessage("DemoApp Network", "contents error message: " + e.getMessage() + ", code: " + apiException.getCode());
                                // A flagged exception goes to onForceUpdate and a cookie error to
                                // onForceLogout, with the flag checked first. Each of these
                                // branches returns, and any other ApiException reaches onError.
                                // Nothing is called once the request has stopped listening.
                                if (apiException.isFlagged() && NetworkRequest.isListening(NetworkRequest.this)) {
                                    Logger.logMessage("DemoApp Network", "onResponse -> isForceUpdate ");
                                    NetworkRequest.this.listener.onForceUpdate();
                                    return;
                                }

                                if (apiException.isCookieError() && NetworkRequest.isListening(NetworkRequest.this)) {
                                    Logger.logMessage("DemoApp Network", "onResponse -> isForceLogout ");
                                    NetworkRequest.this.listener.onForceLogout();
                                    return;
                                }
                            }

                            if (NetworkRequest.isListening(NetworkRequest.this)) {
                                Logger.logMessage("DemoApp Network", "onResponse -> onError ");
                                NetworkRequest.this.listener.onError(apiException);
                            }
                        }
                    });
                }

            }
        };
        this.appContext = appContext;
        this.listener = listener;
        this.checkSuccess = checkSuccess;
        String requestUrl = apiName;
        // apiName is used as the full request URL.
        this.requestBuilder = (new Request.Builder()).url(requestUrl);
        Map<String, String> params = new HashMap<>();
        // Headers, including NTCookie, are captured once at construction. A cookie stored
        // afterwards is not sent by this request.
        NetworkHeaderManager.getInstance(appContext).addHeaders(params);
        this.requestBuilder.header("User-Agent", this.getUserAgent());
        Iterator<String> iterator = params.keySet().iterator();

        while(iterator.hasNext()) {
            String key = iterator.next();
            this.requestBuilder.addHeader(key, params.get(key));
        }

        // cancel matches on the Object tag. The RequestConfig tag defaults to
        // DefaultRequestConfig.INSTANCE and can be replaced by setTagProvider before execute.
        this.requestBuilder.tag(Object.class, this.tag);
        this.requestBuilder.tag(RequestConfig.class, DefaultRequestConfig.INSTANCE);
        Logger.logMessage("DemoApp Network", "Access URL: " + apiName);
    }

    public NetworkRequest(Context appContext, String apiName, ResponseListener listener) {
        this(appContext, apiName, listener, true);
    }

    protected abstract Object parseResponse(JSONObject json);

    protected String getUserAgent() {
        return "okhttp3 (Android " + Build.VERSION.RELEASE + "; " + Build.DEVICE + " Build/" + Build.DISPLAY + ")";
    }

    /**
     * Static bridges, used from the anonymous callback, to the private hasListener and
     * checkResponseSuccess.
     */
    static boolean isListening(NetworkRequest request) {
        return request.hasListener();
    }

    static void validateResponse(NetworkRequest request, JSONObject responseJson) throws ApiException {
        request.checkResponseSuccess(responseJson);
    }

    /**
     * Encodes each pair as UTF-8 and ends it with "&", including the last one: {"q": "a b"}
     * becomes "q=a+b&". Pair order follows the map's iteration order. Returns null if the charset
     * is unsupported.
     */
    private String encodeForm(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();

        try {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                sb.append(URLEncoder.encode(entry.getKey(), "utf-8")).append('=').append(URLEncoder.encode(entry.getValue(), "utf-8")).append('&');
            }

            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    private boolean hasListener() {
        return !this.isCancelled() && this.listener != null;
    }

    /**
     * ResponseUtils.checkError runs first and may throw on its own. With checkSuccess set,
     * optString yields "" for a missing key, so a reply without "success" fails. JSON true and the
     * string "TRUE" both pass.
     */
    private void checkResponseSuccess(JSONObject json) throws ApiException {
        ResponseUtils.checkError(json);
        if (this.checkSuccess && !json.optString("success").equalsIgnoreCase("true")) {
            throw new ApiException(null, null, false);
        }
    }

    /**
     * Scans NetworkClient's queued calls and then its running calls, cancelling each call whose
     * Object tag is this request's tag. Only the first cancel scans. Every call marks the request
     * cancelled, which also stops a later execute from enqueueing.
     */
    public void cancel() {
        if (!this.cancelled) {
            Iterator iterator = NetworkClient.INSTANCE.getQueuedCalls().iterator();

            Object tag;
            while(iterator.hasNext()) {
                Call call = (Call)iterator.next();
                tag = call.request().tag(Object.class);
                if (tag != null && tag.equals(this.tag)) {
                    Logger.logMessage("DemoApp Network", "cancel queuedCalls");
                    call.cancel();
                }
            }

            iterator = NetworkClient.INSTANCE.getRunningCalls().iterator();

            while(iterator.hasNext()) {
                Call call = (Call)iterator.next();
                tag = call.request().tag(Object.class);
                if (tag != null && tag.equals(this.tag)) {
                    Logger.logMessage("DemoApp Network", "cancel runningCalls");
                    call.cancel();
                }
            }
        }

        this.cancelled = true;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    /**
     * Form parameters take precedence over a multipart body, and with neither the request is a
     * GET. The method is set even when the request is cancelled, but nothing is enqueued then. The
     * subclass's simple name is added as a String tag just before the request is built.
     */
    public void execute() {
        if (this.formParams != null) {
            RequestBody body = RequestBody.create(MediaType.parse(CONTENT_TYPE_FORM), this.encodeForm(this.formParams));
            this.requestBuilder.post(body);
            Logger.logMessage("DemoApp Network", "POST TAG:" + this.tag.toString());
        } else if (this.multipartBuilder != null) {
            this.requestBuilder.post(this.multipartBuilder.build());
            Logger.logMessage("DemoApp Network", "POST TAG:" + this.tag.toString());
        } else {
            this.requestBuilder.get();
            Logger.logMessage("DemoApp Network", "GET TAG:" + this.tag.toString());
        }

        if (!this.isCancelled()) {
            this.requestBuilder.tag(String.class, this.getClass().getSimpleName());
            Request request = this.requestBuilder.build();
            NetworkClient.INSTANCE.enqueue(request, this.callback);
        }

    }

    /**
     * Must be called before execute. A non-null map turns the request into a form POST.
     */
    protected void setFormParams(Map<String, String> formParams) {
        this.formParams = formParams;
    }

    /**
     * Replaces the RequestConfig tag. It only takes effect on the request built later by execute.
     */
    public void setTagProvider(RequestConfig tagProvider) {
        this.requestBuilder.tag(RequestConfig.class, tagProvider);
    }

    static {
        CONTENT_TYPE_FORM = String.format("application/x-www-form-urlencoded; charset=%s", "utf-8");
    }
}
