/*
 * Robolectric tests for the main schedule jobs after login: today's matters appear, a card's phone
 * menu entry dials, a picked status is sent, and the next button fetches the next day. It also
 * holds the polling helpers that the other schedule tests import. Each helper runs queued main
 * looper work, checks its condition, then sleeps 50 ms until a deadline. findText matches on exact
 * text.
 */
package biz.sysazo.fleet.app.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/** The schedule's jobs, from login on: the day's matters, days, status changes, deliveries, hand-ons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ScheduleJobsTest {
    /**
     * This rule provides a fresh stub server for each test.
     */
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void todaysSeededMattersAppear() throws Exception {
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn()).setup().get();
        View text = waitForText(activity.getWindow().getDecorView(), "Green Grocer", 10000);
        assertNotNull(text);
        assertNotNull(findText(activity.getWindow().getDecorView(), "Blue Bakery"));
    }

    @Test
    public void callingTheCustomerDialsTheVisitsPhone() throws Exception {
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn()).setup().get();
        View root = activity.getWindow().getDecorView();
        waitForText(root, "Green Grocer", 10000);
        View tel = null;
        // Tapping the card is repeated until the tel entry is shown, with 500 ms allowed per tap
        // and 10 s in total.
        for (long end = System.currentTimeMillis() + 10000; tel == null && System.currentTimeMillis() < end; ) {
            ((View) findText(root, "Green Grocer").getParent()).performClick();
            tel = waitForView(root, R.id.matter_menu_tel, 500);
        }
        tel.performClick();
        Intent dial = Driver.nextStarted(5000);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The DIAL intent must carry the visit's phone number as a tel URI.
        assertEquals("tel:000-0000-0001", dial.getData().toString());
    }

    @Test
    public void choosingAStatusSendsItToTheBackend() throws Exception {
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn()).setup().get();
        View card = (View) waitForText(activity.getWindow().getDecorView(), "Green Grocer", 10000).getParent();
        card.findViewById(R.id.TelvaNiaTextView).performClick();
        // One deadline covers both waits below, so the dialog and the request together get 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (!(ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null) && System.currentTimeMillis() < end) {
            // Idling the main looper runs the posted work, such as showing the dialog or handling
            // the response, that the test thread is waiting on.
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        while (backend.server().received("status/v2/UpdateMatterStatus").isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        Map<String, String> sent = backend.server().received("status/v2/UpdateMatterStatus").get(0);
        // Position 1 of the status list on the Green Grocer card must send matter 9001 with
        // telvaNiaId 1.
        assertEquals("9001", sent.get("matterIdList"));
        assertEquals("1", sent.get("telvaNiaId"));
    }

    @Test
    public void theNextButtonShowsTheNextDay() throws Exception {
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn()).setup().get();
        waitForText(activity.getWindow().getDecorView(), "Green Grocer", 10000);
        activity.findViewById(R.id.ScheduleNextButton).performClick();
        // BASIC_ISO_DATE gives yyyyMMdd, the same form as the yyyymmdd request parameter.
        String tomorrow = LocalDate.now().plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        long end = System.currentTimeMillis() + 10000;
        // Any schedule request dated tomorrow counts, since the requests received earlier in the
        // test are for the first day shown.
        while (backend.server().received("data/v2/Schedule").stream().noneMatch(p -> tomorrow.equals(p.get("yyyymmdd")))
                && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(backend.server().received("data/v2/Schedule").stream().anyMatch(p -> tomorrow.equals(p.get("yyyymmdd"))));
    }

    /**
     * The do-while makes at least one check even when waitMillis is 0. Only a view that is found
     * and shown is returned; null means the time ran out.
     */
    static View waitForView(View root, int id, long waitMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + waitMillis;
        do {
            ShadowLooper.idleMainLooper();
            View found = root.findViewById(id);
            if (found != null && found.isShown()) {
                return found;
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /**
     * This works like waitForView but matches on text, and it returns the first match without a
     * visibility check of its own.
     */
    static View waitForText(View root, String text, long waitMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + waitMillis;
        do {
            ShadowLooper.idleMainLooper();
            View found = findText(root, text);
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /**
     * contentEquals compares the characters of a CharSequence, so styled text matches too, but
     * only as a whole and not as a substring.
     */
    public static View findText(View view, String text) {
        return Driver.find(view, shown -> shown instanceof TextView && text.contentEquals(((TextView) shown).getText()));
    }
}
