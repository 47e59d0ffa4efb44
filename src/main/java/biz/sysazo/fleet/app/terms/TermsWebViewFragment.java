/*
 * Shows a terms page from a URL argument in a WebView. Each resume loads it with extra request
 * headers and each pause abandons an unfinished load. While a load runs, a loading dialog shows
 * and a timeout is pending. An error from the client or the timeout ends in an error dialog, and a
 * clean finish makes the WebView visible. A VISIBLE WebView marks the page as shown, and the load,
 * stop and timeout helpers then do nothing. The common footer is hidden while this fragment is up
 * and shown again when its view is destroyed, unless the activity is finishing.
 */
package biz.sysazo.fleet.app.terms;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;
import biz.sysazo.fleet.app.footer.CommonFooterFragment;

import butterknife.ButterKnife;
import butterknife.InjectView;

import app.network.NetworkHeaderManager;

import java.util.HashMap;

import app.log.Logger;
import terms.dialog.TermsLoadingDialogFragment;
import terms.dialog.TermsRequestErrorDialogFragment;

/**
 * 規約のWebViewを表示するフラグメント
 */
public class TermsWebViewFragment extends LimitedWhileDrivingFragment {

    @InjectView(R.id.terms_web_view)
    WebView mWebView;

    private static final String TAG = "TermWebViewFragment";
    private static final String ARG_URL = "termsWebUrl";
    // ページ読み込みのタイムアウト時間(ms)
    private static final int WEB_VIEW_TIMEOUT_MILLS = 30 * 1000;
    /**
     * Found in onAttach; when it is null the hide and show steps are skipped.
     */
    private CommonFooterFragment footerFragment;
    /**
     * Main-thread handler created in onCreate; it carries the pending timeoutRunnable.
     */
    private Handler handler;
    private String url;

    /**
     * Rejects a null or empty URL with IllegalStateException, then stores it in the arguments that
     * onCreate reads back.
     */
    public static TermsWebViewFragment newInstance(String url) {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalStateException("Not set show detail matter id.");
        }
        TermsWebViewFragment fragment = new TermsWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * ページの表示前であれば, ページの読み込みを停止しWebクライアントを解除する
     */
    private void stopPageLoad() {
        // Once the page is shown there is nothing to stop; a null view means it was already torn
        // down.
        if (mWebView == null || mWebView.getVisibility() == View.VISIBLE) {
            return;
        }
        TermsLoadingDialogFragment.dismissTermsLoadingDialog(getFragmentManager());
        handler.removeCallbacks(timeoutRunnable);
        mWebView.stopLoading();
        // Detaching the client keeps late callbacks from this load from showing dialogs or making
        // the view visible.
        mWebView.setWebViewClient(null);
    }

    private void loadPage() {
        if (mWebView == null || mWebView.getVisibility() == View.VISIBLE) {
            return;
        }
        // リクエストヘッダーを付与してページを読み込む
        mWebView.setWebViewClient(new TermsWebClient());
        // The client set just above is new for each load, so its error flag starts clear; the map
        // is filled by NetworkHeaderManager and sent with this request only.
        HashMap<String, String> headers = new HashMap<>();
        NetworkHeaderManager.getInstance(mWebView.getContext()).addHeaders(headers);
        mWebView.loadUrl(url, headers);
    }

    /**
     * Runs on every page start; removeCallbacks elsewhere clears all pending copies of the
     * runnable.
     */
    private void startTimeout() {
        if (mWebView == null || mWebView.getVisibility() == View.VISIBLE) {
            return;
        }
        // ページの表示前であれば読み込みのタイムアウトを開始する
        handler.postDelayed(timeoutRunnable, WEB_VIEW_TIMEOUT_MILLS);
    }

    @Override
    public boolean isDrivingRestricted() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (footerFragment != null && !footerFragment.isHidden()) {
            getFragmentManager().beginTransaction().hide(footerFragment).commit();
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        footerFragment = (CommonFooterFragment) getFragmentManager().findFragmentById(R.id.twende_footer_container);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
        // The URL is present only when the fragment was built through newInstance.
        url = getArguments().getString(ARG_URL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terms_webview, container, false);
        ButterKnife.inject(this, view);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy even if it has expired, so fresh content
        // depends on the cache clear in onPageStarted.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setJavaScriptEnabled(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must run before ButterKnife.reset nulls mWebView, since stopPageLoad returns early on
        // null.
        stopPageLoad();
        mWebView.destroy();
        ButterKnife.reset(this);
        // When the whole activity is finishing the footer is not shown again.
        if (getActivity().isFinishing()) {
            return;
        }
        if (footerFragment != null && footerFragment.isHidden()) {
            getFragmentManager().beginTransaction().show(footerFragment).commit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
        // An unfinished load is dropped here and started over by loadPage in onResume.
        stopPageLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
        // Does nothing if the page was already shown in an earlier resume.
        loadPage();
    }

    private class TermsWebClient extends WebViewClient {
        /**
         * Set by onReceivedError and read when the page finishes, so the error dialog waits for
         * onPageFinished.
         */
        private boolean receivedError;

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.logMessage(TAG, "Finished page loading: receive error - " + Boolean.toString(receivedError));
            // The timeout is cancelled first so it cannot show a second error dialog after this
            // outcome.
            handler.removeCallbacks(timeoutRunnable);
            TermsLoadingDialogFragment.dismissTermsLoadingDialog(getFragmentManager());
            if (receivedError) {
                TermsRequestErrorDialogFragment.showTermsRequestErrorDialog(getFragmentManager(), isResumed());
            } else {
                mWebView.setVisibility(View.VISIBLE);
                // Clearing this flag means later page starts no longer wipe the WebView cache.
                AppDataStore.getInstance().setStatusAutoUpdate(false);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.logMessage(TAG, "Started page loading");
            // Reset on each start so an error from an earlier page does not count.
            receivedError = false;
            TermsLoadingDialogFragment.showTermsLoadingDialog(getFragmentManager(), isResumed());
            // When the auto-update flag is set, form data, history and the cache, disk files
            // included, are cleared before loading.
            if (AppDataStore.getInstance().isStatusAutoUpdate()) {
                Logger.logMessage(TAG, "Cache cleared");
                view.clearFormData();
                view.clearHistory();
                view.clearCache(true);
            }
            // Each start re-arms the timeout unless the page is already visible.
            startTimeout();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.logMessage(TAG, "Loading page received error: errorCode - " + errorCode + ", description - " + description + ", failingUrl - " + failingUrl);
            // Only recorded here; the error dialog is shown when onPageFinished follows.
            receivedError = true;
        }
    }

    /**
     * Fires 30 * 1000 = 30000 ms (30 s) after a page start unless onPageFinished or stopPageLoad
     * cancelled it.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.logMessage(TAG, "Time out expired");
            if (mWebView == null) {
                return;
            }
            mWebView.stopLoading();
            // Detaching the client keeps a late onPageFinished from dismissing the error or making
            // the page visible.
            mWebView.setWebViewClient(null);
            TermsLoadingDialogFragment.dismissTermsLoadingDialog(getFragmentManager());
            TermsRequestErrorDialogFragment.showTermsRequestErrorDialog(getFragmentManager(), isResumed());
        }
    };
}
