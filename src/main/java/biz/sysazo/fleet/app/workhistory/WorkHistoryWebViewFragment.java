/*
 * Shows one day's work history in a WebView and turns in-page links with the bizfleet scheme into
 * native dialogs. reloadWebView builds the list URL from the calendar date, adds network headers
 * and attaches a fresh WebViewClientImpl. That client shows a loading dialog, may arm a timeout on
 * the main-thread handler, and on finish either reveals the page or shows an error dialog.
 * Matching links are parsed by parseQueryParams into value objects for the delete, edit or
 * delivery-time dialogs. The options-menu date picker changes the calendar and reloads; every
 * onResume reloads, and onPause cancels a pending load.
 */
package biz.sysazo.fleet.app.workhistory;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import app.base.MainScreenCallback;
import app.log.Logger;
import app.util2.DateFormatUtils;
import urls.ApiUrls;
import app.network.NetworkHeaderManager;
import app.workhistory.dialog.DeliveryDatetimeDialogFragment;
import app.workhistory.dialog.TelvaNiaDeleteConfirmDialogFragment;
import app.workhistory.dialog.TelvaNiaHistoryDialogFragment;
import app.workhistory.dialog.WorkHistoryErrorDialogFragment;
import app.workhistory.dialog.WorkHistoryWebViewLoadingDialogFragment;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;
import biz.sysazo.fleet.value.DetailedAddressValue;
import biz.sysazo.fleet.value.SimpleSpotValue;
import biz.sysazo.fleet.widget.datepicker.date.DatePickerFragment;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 作業履歴のWebViewを表示するフラグメント。.
 *
 */
public class WorkHistoryWebViewFragment extends LimitedWhileDrivingFragment {

    /**
     * Implemented by the hosting activity, whose reload() finds this fragment in its container and
     * calls reloadWebView.
     */
    public interface ReloadListener extends MainScreenCallback {
        void reload();
    }

    private static final String LOG_TAG = "WorkHistoryWebViewFragment";

    /**
     * 30 seconds; the delay given to postDelayed for timeoutRunnable.
     */
    private static final int TIMEOUT_IN_MSEC = 30 * 1000;

    /**
     * Bound by ButterKnife.inject in onCreateView and cleared by ButterKnife.reset in
     * onDestroyView, which is why the runnable and reloadWebView check it for null.
     */
    @InjectView(R.id.terms_web_view)
    WebView mWebView;

    /**
     * Created in onCreate, before any view or load exists, so the client callbacks and
     * scheduleTimeout always have a handler to post to.
     */
    private Handler timeoutHandler;

    /**
     * The timeout runnable and cancelLoading replace it with null, and reloadWebView attaches a new
     * instance before each load.
     */
    private class WebViewClientImpl extends WebViewClient {

        /**
         * Kept per client instance and reset in onPageStarted, so one load's error cannot carry
         * over to the next.
         */
        private boolean hasError;

        @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.logMessage(LOG_TAG, "Started page loading");
            hasError = false;
            WorkHistoryWebViewLoadingDialogFragment.showLoading(getFragmentManager(), isResumed());
            // Form data, history and cache, including disk files, are wiped at each start so the
            // page is fetched from the server rather than the WebView cache.
            view.clearFormData();
            view.clearHistory();
            view.clearCache(true);
            scheduleTimeout();
        }

        @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only recorded here; onPageFinished decides what to show.
            hasError = true;
        }

        @Override public void onPageFinished(WebView view, String url) {
            Logger.logMessage(LOG_TAG, "Finished page loading: receive error - " + Boolean.toString(hasError));
            // Removes the pending timeout so it cannot fire after the page has already finished.
            timeoutHandler.removeCallbacks(timeoutRunnable);

            WorkHistoryWebViewLoadingDialogFragment.dismissLoading(getFragmentManager());
            if (hasError) {
                WorkHistoryErrorDialogFragment.showWorkHistoryError(getFragmentManager(), false, isResumed());
                // Hiding the view on error also re-enables scheduleTimeout and cancelLoading,
                // which skip their work while the view is visible.
                mWebView.setVisibility(View.INVISIBLE);
            } else {
                mWebView.setVisibility(View.VISIBLE);
            }

        }

        @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // stopLoading plus returning true keeps the WebView from navigating to the bizfleet
            // link; any other URL loads normally.
            if (handleUrlScheme(url)) {
                view.stopLoading();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

    }

    /**
     * Fires only if neither onPageFinished nor cancelLoading removed it first. Detaching the
     * client keeps late callbacks of the abandoned load away from the dialogs until reloadWebView
     * attaches a new client.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override public void run() {
            Logger.logMessage(LOG_TAG, "Time out expired");
            if (mWebView == null) {
                return;
            }
            mWebView.stopLoading();
            mWebView.setWebViewClient(null);

            WorkHistoryWebViewLoadingDialogFragment.dismissLoading(getFragmentManager());
            WorkHistoryErrorDialogFragment.showWorkHistoryError(getFragmentManager(), false, isResumed());
        }
    };

    /**
     * 表示中の日付。日付選択とURLの生成に使う.
     */
    private final GregorianCalendar calendar = new GregorianCalendar();

    /**
     * Arms the timeout only while the WebView is hidden. For example, once a load succeeds and the
     * view becomes VISIBLE, a reload after a date change posts no timeout.
     */
    private void scheduleTimeout() {
        if (mWebView == null || mWebView.getVisibility() == View.VISIBLE) {
            return;
        }
        timeoutHandler.postDelayed(timeoutRunnable, TIMEOUT_IN_MSEC);
    }

    /**
     * Called from onPause and onDestroyView. It is skipped whenever the view is visible, so in
     * that case the load continues and its client stays attached.
     */
    private void cancelLoading() {
        if (mWebView == null || mWebView.getVisibility() == View.VISIBLE) {
            return;
        }
        WorkHistoryWebViewLoadingDialogFragment.dismissLoading(getFragmentManager());
        timeoutHandler.removeCallbacks(timeoutRunnable);
        mWebView.stopLoading();
        mWebView.setWebViewClient(null);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        timeoutHandler = new Handler(Looper.getMainLooper());
        // The screen starts on the date from getNowWithOffset; only its year, month and day reach
        // the URL.
        calendar.setTime(DateFormatUtils.getNowWithOffset());
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_terms_webview, container, false);

        // Without this, onCreateOptionsMenu is not called and the calendar item would not appear.
        setHasOptionsMenu(true);
        ButterKnife.inject(this, view);
        WebSettings settings = mWebView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        mWebView.setWebViewClient(new WebViewClientImpl());

        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Runs before destroy and ButterKnife.reset, while mWebView is still bound and usable.
        cancelLoading();
        mWebView.destroy();
        ButterKnife.reset(this);
        getActivity().isFinishing();
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_work_history, menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_calendar) {
            showDatePicker();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public boolean isDrivingRestricted() {
        return true;
    }

    @Override public void onPause() {
        super.onPause();
        mWebView.onPause();
        // Stops a hidden in-progress load and its timeout while the screen is not in front.
        cancelLoading();
    }

    @Override public void onResume() {
        super.onResume();
        mWebView.onResume();
        // Reloads on every resume, so a load cancelled by onPause is restarted and the page is
        // fetched again after each return to this screen.
        reloadWebView();
    }

    /**
     * Matching is by prefix, so the query after the action name is free-form. The code string set
     * on the value tells the shared dialog whether the entry is being deleted, modified or added.
     * An unmatched URL returns false and loads as usual.
     */
    boolean handleUrlScheme(String url) {
        if (url.startsWith("bizfleet://deleteTelvaNiaHistory")) {
            DetailedAddressValue value = parseTelvaNiaUrl(url);
            value.setCode("delete");
            TelvaNiaDeleteConfirmDialogFragment.showTelvaNiaDeleteConfirm(getFragmentManager(), value, isResumed());
            return true;
        } else if (url.startsWith("bizfleet://modifyTelvaNiaHistory")) {
            DetailedAddressValue value = parseTelvaNiaUrl(url);
            value.setCode("modify");
            TelvaNiaHistoryDialogFragment.showTelvaNiaHistory(getFragmentManager(), value, isResumed());
            return true;
        } else if (url.startsWith("bizfleet://addTelvaNiaHistory")) {
            DetailedAddressValue value = parseTelvaNiaUrl(url);
            value.setCode("add");
            TelvaNiaHistoryDialogFragment.showTelvaNiaHistory(getFragmentManager(), value, isResumed());
            return true;
        } else if (url.startsWith("bizfleet://modifyDeliveryTime")) {
            SimpleSpotValue value = parseDeliveryTimeUrl(url);
            DeliveryDatetimeDialogFragment.showDeliveryDatetime(getFragmentManager(), value, isResumed());
            return true;
        }
        return false;
    }

    public void reloadWebView() {
        if (mWebView == null) {
            return;
        }
        Context context = mWebView.getContext();
        HashMap<String, String> headers = new HashMap<>();
        NetworkHeaderManager.getInstance(context).addHeaders(headers);
        // The calendar date, formatted as yyyyMMdd, selects the day; the headers from
        // NetworkHeaderManager are sent with the request.
        String url = ApiUrls.workHistoryListUrl(DateFormatUtils.formatDateOrBlank(calendar.getTime(), "yyyyMMdd"));
        // A new client for each load starts with clean error state and restores a client that the
        // timeout or cancelLoading set to null.
        mWebView.setWebViewClient(new WebViewClientImpl());
        mWebView.loadUrl(url, headers);
    }

    private void showDatePicker() {
        final Resources resources = getResources();

        FragmentManager fm = getFragmentManager();
        try {
            DatePickerFragment prevDialog = (DatePickerFragment) fm.findFragmentByTag(DatePickerFragment.class.getName());
            // An existing picker whose dialog is showing blocks a second one, for example on a
            // double tap.
            if (prevDialog != null && prevDialog.getDialog() != null) {
                return;
            }
        } catch (ClassCastException e) {
            Logger.logErrorWithThrowable(LOG_TAG, "showDatePickerDialogFragment", e);
        }
        DatePickerFragment dialog = new DatePickerFragment();
        dialog.initialize(new DatePickerFragment.DateSetListener() {
            @Override public void onDateSet(DatePickerFragment dialog, int year, int monthOfYear, int dayOfMonth) {
                // A rejected date leaves the calendar unchanged and skips the reload.
                if (isPastDate(year, monthOfYear, dayOfMonth)) {
                    Toast.makeText(getContext(), R.string.toast_not_refer_past_schedule, Toast.LENGTH_LONG).show();
                    return;
                }
                // Only year, month and day change; monthOfYear is zero-based like Calendar.MONTH,
                // so it is passed through as is.
                calendar.set(year, monthOfYear, dayOfMonth);
                reloadWebView();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setYearRange(resources.getInteger(R.integer.calender_min_year),
                resources.getInteger(R.integer.calender_max_year));
        dialog.show(fm.beginTransaction(), DatePickerFragment.class.getName());
        // Runs the show transaction at once, so a quick second tap finds the dialog by its tag.
        fm.executePendingTransactions();
    }

    /**
     * monthOfYear is zero-based and is shifted by one for yyyyMMdd, so index 0 gives "01". With no
     * stored business date, no date counts as past. Otherwise a date is refused only when hiding
     * past schedules is on and the date is strictly before the business date, so the business date
     * itself is allowed.
     */
    boolean isPastDate(int year, int monthOfYear, int dayOfMonth) {
        Date date = DateFormatUtils.parseDate(String.format("%04d%02d%02d", year, monthOfYear + 1, dayOfMonth), "yyyyMMdd");
        String businessDate = AppDataStore.getInstance().getBusinessDate();
        if (TextUtils.isEmpty(businessDate)) {
            return false;
        }
        Date businessDateDate = DateFormatUtils.parseDate(businessDate, "yyyyMMdd");
        return AppDataStore.getInstance().isHidePastSchedule() && date.before(businessDateDate);
    }

    /**
     * Query values are carried in address fields: id=yyyymmdd, label=matterId,
     * prefecture=telvaNiaId, city=updateDatetime. Readers of this value have to use the same
     * mapping.
     */
    private DetailedAddressValue parseTelvaNiaUrl(String url) {
        Map<String, String> param = parseQueryParams(url);
        DetailedAddressValue value = new DetailedAddressValue();
        value.setId(param.get("yyyymmdd"));
        value.setLabel(param.get("matterId"));
        value.setPrefecture(param.get("telvaNiaId"));
        value.setCity(param.get("updateDatetime"));
        return value;
    }

    private SimpleSpotValue parseDeliveryTimeUrl(String url) {
        Map<String, String> param = parseQueryParams(url);
        SimpleSpotValue value = new SimpleSpotValue();
        value.setId(param.get("yyyymmdd"));
        // deliveryOrder must be present and numeric; null or non-digits make Integer.parseInt
        // throw NumberFormatException. The start and finish times are carried in the name and
        // address fields.
        value.setCount(Integer.parseInt(param.get("deliveryOrder")));
        value.setName(param.get("startDatetime"));
        value.setAddress(param.get("finishDatetime"));
        return value;
    }

    /**
     * Text after the first '?' is split on '&', and each pair on '='. A pair without a value is
     * stored with an empty value. Values are stored as written, without URL decoding, and a later duplicate
     * key overwrites an earlier one.
     */
    private Map<String, String> parseQueryParams(String uri) {
        // Without a '?', the whole string, scheme included, is split as though it were the query.
        if (uri.indexOf("?") >= 0) {
            uri = uri.substring(uri.indexOf("?") + 1);
        }
        String[] values = uri.split("&");
        Map<String, String> params = new HashMap<>();
        for (String str : values) {
            // String.split drops trailing empty strings, so "a=" gives length 1 and an empty
            // value, and "a=b=c" keeps only "b". For example, "x?a=1&b" yields a=1 and b="".
            String[] kv = str.split("=");
            params.put(kv[0], kv.length > 1 ? kv[1] : "");
        }

        return params;
    }

}
