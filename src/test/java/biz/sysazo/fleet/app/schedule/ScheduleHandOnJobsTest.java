/*
 * Robolectric tests for what the schedule screen passes on to its jobs. One group opens a
 * changematterstatus link the way a browser would, through LoginActivity and on to the schedule,
 * then checks the status request or the error toast. Another checks that the footer's right button
 * starts MenuActivity. The last two stop or replace the stub server and expect the connection
 * error dialog or the forced logout dialog after a status is picked.
 */
package biz.sysazo.fleet.app.schedule;

import static biz.sysazo.fleet.app.schedule.ScheduleJobsTest.findText;
import static biz.sysazo.fleet.app.schedule.ScheduleJobsTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.login.LoginActivity;
import biz.sysazo.fleet.app.menu.MenuActivity;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the schedule screen hands on reaches its job: a status link, the footer's menu, a failed send's error. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ScheduleHandOnJobsTest {
    @Rule
    public final Backend backend = new Backend();

    /** Opens the link through the launcher's VIEW filter and the login it passes; gives the schedule it reaches. */
    private static ScheduleActivity openLink(String uri) throws Exception {
        // The login has to happen first; its returned intent is only checked for non-null here.
        assertNotNull(Driver.logIn());
        Context app = RuntimeEnvironment.getApplication();
        // Adding the BROWSABLE category limits resolution to activities that accept the link from
        // a browser.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> handlers = app.getPackageManager().queryIntentActivities(link, 0);
        // Exactly one activity must resolve the link; none, or more than one, fails the test here.
        assertEquals(1, handlers.size());
        // The handler class is loaded by the resolved name and started with the same link made
        // explicit.
        Robolectric.buildActivity(Class.forName(handlers.get(0).activityInfo.name).asSubclass(android.app.Activity.class),
                link.setClassName(app, handlers.get(0).activityInfo.name)).setup();
        // The handler is expected to start LoginActivity next, and the intent that login starts is
        // the one the schedule is built from.
        Intent login = Driver.nextStarted(5000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        return Robolectric.buildActivity(ScheduleActivity.class, Driver.nextStarted(5000)).setup().get();
    }

    @Test
    public void aChangeMatterStatusLinkSendsTheNamedStatusForThatMatter() throws Exception {
        // The link names the matter by its code and the status by its name, so the client must map
        // both to ids before sending.
        ScheduleActivity schedule = openLink("bizfleet://changematterstatus?matterCode=M9002&statusName=Done");
        Driver.waitFor(() -> !backend.server().received("status/v2/UpdateMatterStatus").isEmpty());
        Map<String, String> sent = backend.server().received("status/v2/UpdateMatterStatus").get(0);
        assertEquals("9002", sent.get("matterIdList")); // the matter of code M9002
        assertEquals("9", sent.get("telvaNiaId")); // Done
        // The card must also show the new status name.
        assertNotNull(waitForText(schedule.getWindow().getDecorView(), "Done", 10000));
    }

    @Test
    public void aChangeMatterStatusLinkOfAnUnknownMatterCodeSaysSo() throws Exception {
        ScheduleActivity schedule = openLink("bizfleet://changematterstatus?matterCode=ZZ-99&statusName=Done");
        // An unknown matter code must raise the external intent error toast.
        Driver.waitFor(() -> schedule.getString(R.string.toast_error_receive_external_intent).equals(ShadowToast.getTextOfLatestToast()));
        // Nothing may be sent to the status endpoint for a matter that cannot be found.
        assertEquals(0, backend.server().received("status/v2/UpdateMatterStatus").size());
    }

    @Test
    public void theFootersMenuButtonOpensTheMenu() throws Exception {
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn()).setup().get();
        // The button is looked up inside the footer container.
        schedule.findViewById(R.id.twende_footer_container).findViewById(R.id.CommonFooterRightButton).performClick();
        assertEquals(MenuActivity.class.getName(), Driver.nextStarted(5000).getComponent().getClassName());
    }

    @Test
    public void aStatusThatCannotBeSentShowsTheConnectionError() throws Exception {
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn()).setup().get();
        View card = (View) waitForText(schedule.getWindow().getDecorView(), "Green Grocer", 10000).getParent();
        backend.server().stop(); // the network is gone
        card.findViewById(R.id.TelvaNiaTextView).performClick();
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        // The status dialog is kept so the later wait can tell a newly shown dialog apart from it.
        AlertDialog statuses = (AlertDialog) ShadowDialog.getLatestDialog();
        statuses.getListView().performItemClick(null, 1, 1);
        // The wait passes once a different, showing dialog contains the connection error message
        // in its view tree.
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() != statuses && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), schedule.getString(R.string.dialog_connect_error_msg)) != null);
    }

    @Test
    public void aStatusSentAfterTheSessionEndedShowsTheForcedLogout() throws Exception {
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn()).setup().get();
        View card = (View) waitForText(schedule.getWindow().getDecorView(), "Green Grocer", 10000).getParent();
        backend.server().stop();
        backend.startAgain(); // a new server: the session has ended
        card.findViewById(R.id.TelvaNiaTextView).performClick();
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        AlertDialog statuses = (AlertDialog) ShadowDialog.getLatestDialog();
        statuses.getListView().performItemClick(null, 1, 1);
        // The new dialog must contain the forced logout message instead of the connection error.
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() != statuses && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), schedule.getString(R.string.logout_force_message)) != null);
    }
}
