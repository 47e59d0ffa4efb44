package biz.sysazo.fleet.app.workhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ListView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Work history: today's page of the backend replacement opens in the web view, with the session; its links edit the status history and a delivery's times. */
@RunWith(RobolectricTestRunner.class)
public class WorkHistoryActivityTest {
    /**
     * TODAY is computed once, as yyyyMMdd with Locale.US, when the class loads, and each link and
     * prefix check uses it.
     */
    private static final String TODAY = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        Driver.logIn();
    }

    @Test
    public void todaysHistoryPageLoadsWithTheSession() {
        WorkHistoryActivity activity = Robolectric.buildActivity(WorkHistoryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        WebView web = activity.findViewById(R.id.terms_web_view);

        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // The page URL is the test server's List page with today's date as the yyyymmdd query
        // value.
        assertEquals("http://127.0.0.1/smart/webview/workhistory/List?yyyymmdd=" + today, shadowOf(web).getLastLoadedUrl());
        // The session travels as an NTCookie header passed with loadUrl, and it must contain a
        // drvAuth entry.
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().get("NTCookie").contains("drvAuth="));
    }

    @Test
    public void anotherDayIsPickedAndItsPageShown() throws Exception {
        WorkHistoryActivity activity = Robolectric.buildActivity(WorkHistoryActivity.class).setup().get();
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, new RoboMenu(activity)); // as the window does
        // With the menu created, clicking the calendar item shows the DatePickerDialog that is
        // read next.
        shadowOf(activity).clickMenuItem(R.id.menu_calendar);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate day = LocalDate.now().minusDays(2); // the seed's matter 9004 of driver1
        // DatePicker months are zero-based and LocalDate months are one-based, so March (3) is
        // passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        WebView web = activity.findViewById(R.id.terms_web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        // BASIC_ISO_DATE prints yyyyMMdd, the same form as the URL's yyyymmdd value.
        assertTrue(url.endsWith("yyyymmdd=" + day.format(DateTimeFormatter.BASIC_ISO_DATE)));
        // What the web view fetches (Robolectric's does not): the day's page, with the app's headers.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        // Each extra header the activity passed with the URL, NTCookie included, is copied onto
        // the connection, so the server answers for the logged-in session.
        shadowOf(web).getLastAdditionalHttpHeaders().forEach(page::setRequestProperty);
        assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("9004 Eggs"));
        // onPageFinished is called by hand because nothing loads in Robolectric. The activity
        // makes the web view visible only after this callback.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    /**
     * Every dialog shown so far is scanned, and the first DatePickerDialog still on screen is
     * returned. The result is null when none is showing.
     */
    private static DatePickerDialog showingPicker() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof DatePickerDialog && dialog.isShowing()) {
                return (DatePickerDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void aDayIsPickedAfterThePhoneTurnsWithThePickerOpen() throws Exception {
        ActivityController<WorkHistoryActivity> controller = Robolectric.buildActivity(WorkHistoryActivity.class).setup();
        controller.get().onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, new RoboMenu(controller.get()));
        shadowOf(controller.get()).clickMenuItem(R.id.menu_calendar);
        // recreate() rebuilds the activity as a configuration change would. The open picker may be
        // restored or may be gone afterwards.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        WorkHistoryActivity activity = controller.get();
        // The picker still on screen after the turn, or the one the calendar opens if it closed.
        DatePickerDialog picker = showingPicker();
        // If no picker survived, the calendar menu is opened again on the new instance, so the
        // rest of the test always has a picker.
        if (picker == null) {
            activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, new RoboMenu(activity));
            shadowOf(activity).clickMenuItem(R.id.menu_calendar);
            picker = showingPicker();
        }
        LocalDate day = LocalDate.now().minusDays(2);
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The web view is read from the recreated activity, not the one that opened the first
        // picker.
        WebView web = activity.findViewById(R.id.terms_web_view);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("yyyymmdd=" + day.format(DateTimeFormatter.BASIC_ISO_DATE)));
    }

    /** A link of the page, as the user taps it: the fragment's web client takes the app's own scheme. */
    private static void tapLink(WorkHistoryActivity activity, String link) {
        // shouldOverrideUrlLoading must return true, meaning the client handles the bizfleet link
        // itself. Idling afterwards shows the dialog it opens.
        WebView web = activity.findViewById(R.id.terms_web_view);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        ShadowLooper.idleMainLooper();
    }

    /**
     * The row's view is built through the adapter and clicked with its position used as both
     * position and id. The latest dialog must be a list AlertDialog.
     */
    private static void tapRow(int position) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The positive button of whichever dialog is latest is pressed, and the main looper is idled
     * so its request or toast runs.
     */
    private static void tapOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The method waits until the endpoint has exactly count requests, then returns the last one.
     * count is one-based, so count 2 reads index 1, the second request.
     */
    private Map<String, String> sent(String endpoint, int count) throws InterruptedException {
        Driver.waitFor(() -> backend.server().received(endpoint).size() == count);
        return backend.server().received(endpoint).get(count - 1);
    }

    @Test
    public void aStatusEntryIsAddedModifiedAndDeleted() throws Exception {
        WorkHistoryActivity activity = Robolectric.buildActivity(WorkHistoryActivity.class).setup().get();
        // Every link in this test shares the same day and matter 9001.
        String day = "yyyymmdd=" + TODAY + "&matterId=9001";
        tapLink(activity, "bizfleet://addTelvaNiaHistory?" + day);
        tapRow(1); // "Moving", second by display order
        tapOk();
        Map<String, String> added = sent("workhistory/ModifyTelvaNia", 1);
        assertEquals("add", added.get("updateTypeName"));
        assertEquals("1", added.get("afterTelvaNiaId"));
        String time = added.get("afterUpdateDatetime");
        assertTrue(time.startsWith(TODAY));

        // The modify link carries the time the add sent. That makes beforeUpdateDatetime equal to
        // it and lets the picker start from it.
        tapLink(activity, "bizfleet://modifyTelvaNiaHistory?" + day + "&telvaNiaId=1&updateDatetime=" + time);
        tapRow(2); // "Done"
        tapOk();
        Map<String, String> modified = sent("workhistory/ModifyTelvaNia", 2);
        assertEquals("modify", modified.get("updateTypeName"));
        assertEquals("9", modified.get("afterTelvaNiaId"));
        assertEquals(time, modified.get("beforeUpdateDatetime"));
        assertEquals(time, modified.get("afterUpdateDatetime")); // the picker starts at the entry's time

        // The delete link names status 9, the value the modify set. It opens no list, so only OK
        // is pressed.
        tapLink(activity, "bizfleet://deleteTelvaNiaHistory?" + day + "&telvaNiaId=9&updateDatetime=" + time);
        tapOk();
        Map<String, String> deleted = sent("workhistory/ModifyTelvaNia", 3);
        assertEquals("delete", deleted.get("updateTypeName"));
        assertEquals("9", deleted.get("beforeTelvaNiaId"));
    }

    @Test
    public void anAddLinkWithEmptyValuesStillAddsTheEntry() throws Exception {
        WorkHistoryActivity activity = Robolectric.buildActivity(WorkHistoryActivity.class).setup().get();
        // telvaNiaId and updateDatetime are present but empty. The add still takes the picked
        // row's status and a time starting with today.
        tapLink(activity, "bizfleet://addTelvaNiaHistory?yyyymmdd=" + TODAY + "&matterId=9001&telvaNiaId=&updateDatetime=");
        tapRow(1); // "Moving"
        tapOk();
        Map<String, String> added = sent("workhistory/ModifyTelvaNia", 1);
        assertEquals("add", added.get("updateTypeName"));
        assertEquals("1", added.get("afterTelvaNiaId"));
        assertTrue(added.get("afterUpdateDatetime").startsWith(TODAY));
    }

    @Test
    public void aDeliveryStartIsCorrectedButNotPastItsFinish() throws Exception {
        WorkHistoryActivity activity = Robolectric.buildActivity(WorkHistoryActivity.class).setup().get();
        // The start is 08:00 today, and the row 0 edit below keeps it unchanged.
        String delivery = "bizfleet://modifyDeliveryTime?yyyymmdd=" + TODAY + "&deliveryOrder=1&startDatetime=" + TODAY + "080000";
        // A finish at 07:00 is before the 08:00 start, so the correction is refused with a toast
        // and nothing is sent.
        tapLink(activity, delivery + "&finishDatetime=" + TODAY + "070000");
        tapRow(0); // the start time
        tapOk();
        assertEquals(activity.getString(R.string.toast_modify_delivery_datetime_error), ShadowToast.getTextOfLatestToast());
        // The list is read right after tapOk, because a refused correction never reaches the
        // server.
        assertTrue(backend.server().received("workhistory/ModifyDeliveryDatetime").isEmpty());

        // With the finish at 17:00, the same 08:00 start is accepted and sent once.
        tapLink(activity, delivery + "&finishDatetime=" + TODAY + "170000");
        tapRow(0);
        tapOk();
        Map<String, String> corrected = sent("workhistory/ModifyDeliveryDatetime", 1);
        assertEquals("1", corrected.get("deliveryOrder"));
        assertEquals(TODAY + "080000", corrected.get("startDatetime"));
    }
}
