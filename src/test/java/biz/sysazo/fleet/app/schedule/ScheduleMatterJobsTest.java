/*
 * Robolectric tests for the jobs of a single matter or delivery on the schedule. setUp logs in and
 * waits for the day's cards, and every test then works from that shared activity and root. The
 * tests cover the detail view and returning from it, delivery run status changes and their error,
 * manual refresh, hiding finished matters, memo editing, custom fields, and attaching a camera
 * photo. Each test checks what the stub server received or what the screen shows.
 */
package biz.sysazo.fleet.app.schedule;

import static biz.sysazo.fleet.app.schedule.ScheduleJobsTest.findText;
import static biz.sysazo.fleet.app.schedule.ScheduleJobsTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.core.SchedulePrefs;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The jobs of one matter on the schedule, from login on: its detail, memo, signature, files. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ScheduleMatterJobsTest {
    /**
     * This rule provides a fresh stub server for each test.
     */
    @Rule
    public final Backend backend = new Backend();
    /**
     * Both fields are set in setUp before each test and are read by every test.
     */
    private ScheduleActivity activity;
    private View root;

    /**
     * Each test starts from a schedule that has already shown Green Grocer, so the cards the tests
     * tap are present.
     */
    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn()).setup().get();
        root = activity.getWindow().getDecorView();
        assertNotNull(waitForText(root, "Green Grocer", 10000));
    }

    @Test
    public void theDetailShowsTheMatterAndItsVisit() throws Exception {
        ((View) findText(root, "Blue Bakery").getParent()).findViewById(R.id.MatterDetailButton).performClick();
        // The detail view is loaded asynchronously, so the test waits until the visit name field
        // shows Blue Bakery.
        Driver.waitFor(() -> activity.findViewById(R.id.matter_visit_detail_visit_name) != null
                && "Blue Bakery".contentEquals(((TextView) activity.findViewById(R.id.matter_visit_detail_visit_name)).getText()));
        assertEquals("Flour", ((TextView) activity.findViewById(R.id.matter_visit_detail_title)).getText().toString());
        assertEquals("Blue Bakery", ((TextView) activity.findViewById(R.id.matter_visit_detail_group_name)).getText().toString()); // its customer
        assertEquals("2-2 Sample St", ((TextView) activity.findViewById(R.id.matter_visit_detail_address)).getText().toString());
        assertEquals(activity.getString(R.string.spot_detail_no_parking), ((TextView) activity.findViewById(R.id.matter_visit_detail_parking)).getText().toString());
        // A one-element array lets the handler lambda record the exception.
        Throwable[] thrown = new Throwable[1];
        // Exceptions thrown on the test thread while the list is rebuilt would otherwise escape;
        // they are caught here and checked after the list comes back.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> thrown[0] = e);
        activity.getOnBackPressedDispatcher().onBackPressed(); // back to the schedule, whose list is built anew
        assertNotNull(waitForText(root, "Green Grocer", 10000));
        // The handler is cleared before the assertion, so it is removed even when the assertion
        // fails.
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertEquals(null, thrown[0]);
    }

    @Test
    public void aDeliveryRunStartsAndFinishes() throws Exception {
        // Each pass taps the run's status, confirms with the positive button and expects the next
        // status value; the second pass depends on the first having completed.
        for (String status : new String[] {"1", "2"}) { // started, then finished
            // The count taken before the tap makes index sent point at this pass's request.
            int sent = backend.server().received("delivery/Update").size();
            ScheduleJobsTest.waitForView(root.findViewById(R.id.schedule_list_recycler), R.id.schedule_delivery_status_container, 5000).performClick();
            Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Driver.waitFor(() -> backend.server().received("delivery/Update").size() > sent);
            assertEquals(status, backend.server().received("delivery/Update").get(sent).get("deliveryStatus"));
            // Both passes act on delivery order 1.
            assertEquals("1", backend.server().received("delivery/Update").get(sent).get("deliveryOrder"));
            Driver.waitFor(() -> activity.getString(R.string.toast_update_completed).equals(ShadowToast.getTextOfLatestToast()));
            // Resetting the toasts makes the next pass wait for a new completion toast rather than
            // see this one.
            ShadowToast.reset();
            // After status 1 the row should show the start label, and after status 2 the finish
            // label.
            String label = activity.getString("1".equals(status) ? R.string.schedule_list_item_delivery_status_start
                    : R.string.schedule_list_item_delivery_status_finish);
            Driver.waitFor(() -> findText(root.findViewById(R.id.schedule_list_recycler), label) != null);
        }
    }

    @Test
    public void refreshingByHandFetchesTheDayAgain() throws Exception {
        // The count before the refresh makes index fetched point at the refresh request, which
        // must be for today.
        int fetched = backend.server().received("data/v2/Schedule").size();
        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        Driver.waitFor(() -> backend.server().received("data/v2/Schedule").size() > fetched);
        assertEquals(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE),
                backend.server().received("data/v2/Schedule").get(fetched).get("yyyymmdd"));
    }

    @Test
    public void finishedMattersAreHiddenWhenTheSettingSaysSo() throws Exception {
        SchedulePrefs.getInstance(activity).setWorkEndMatterHide(true); // as the schedule settings' switch does
        ((View) findText(root, "Green Grocer").getParent()).findViewById(R.id.TelvaNiaTextView).performClick();
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2); // Done
        // Once Done is picked with the setting on, the card must drop out of the list while the
        // unfinished Blue Bakery card stays.
        Driver.waitFor(() -> findText(root, "Green Grocer") == null);
        assertNotNull(findText(root, "Blue Bakery"));
    }

    @Test
    public void aDeliveryRunThatCannotBeSentShowsTheUpdateError() throws Exception {
        backend.server().stop(); // the network is gone
        ScheduleJobsTest.waitForView(root.findViewById(R.id.schedule_list_recycler), R.id.schedule_delivery_status_container, 5000).performClick();
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The error dialog is looked for one level down, in the child managers of
        // ScheduleFragment's own child fragments.
        Driver.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("ScheduleFragment") != null
                && findInChildren(activity.getSupportFragmentManager().findFragmentByTag("ScheduleFragment"), "UpdateErrorDialog"));
        assertNotNull(findText(root.findViewById(R.id.schedule_list_recycler),
                activity.getString(R.string.schedule_list_item_delivery_status_init))); // the run stays as it was
    }

    /**
     * Only the child fragment managers of parent's direct children are searched; parent's own
     * manager and deeper levels are not.
     */
    private static boolean findInChildren(androidx.fragment.app.Fragment parent, String tag) {
        for (androidx.fragment.app.Fragment child : parent.getChildFragmentManager().getFragments()) {
            if (child.getChildFragmentManager().findFragmentByTag(tag) != null) {
                return true;
            }
        }
        return false;
    }

    /** Opens the card of the visit and taps one of its menu entries. */
    static void openMenu(View root, String visit, int menuId) throws Exception {
        // This works the same way as ScheduleMapJobsTest.openMenu but takes the root view
        // directly.
        View entry = null;
        for (long end = System.currentTimeMillis() + 10000; entry == null && System.currentTimeMillis() < end; ) {
            ((View) findText(root, visit).getParent()).performClick();
            Driver.waitFor(() -> true);
            View card = findText(root, visit); // the list's item that holds the visit
            while (!(card.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                card = (View) card.getParent();
            }
            entry = card.findViewById(menuId) != null && card.findViewById(menuId).isShown() ? card.findViewById(menuId) : null;
        }
        entry.performClick();
    }

    @Test
    public void theMatterMemoIsEditedAndSavedOnUp() throws Exception {
        openMenu(root, "Blue Bakery", R.id.matter_menu_matter_memo);
        // The memo view must show the stored memo before editing starts.
        Driver.waitFor(() -> activity.findViewById(R.id.matter_memo_text) != null
                && "Back door".contentEquals(((TextView) activity.findViewById(R.id.matter_memo_text)).getText()));
        shadowOf(activity).clickMenuItem(R.id.menu_edit);
        // The editor fragment, its preview container and an EditText inside that container all
        // have to exist before the text is read.
        Driver.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("EditMatterMemoFragment") != null
                && activity.findViewById(R.id.edit_text_core_preview_view) instanceof ViewGroup
                && Driver.findByType(activity.findViewById(R.id.edit_text_core_preview_view), EditText.class) != null);
        // findByType returns the EditText inside the preview container.
        EditText text = Driver.findByType(activity.findViewById(R.id.edit_text_core_preview_view), EditText.class);
        assertEquals("Back door", text.getText().toString()); // the editor starts from the memo
        text.setText("Side gate");
        shadowOf(activity).clickMenuItem(android.R.id.home); // up saves the edited memo
        Driver.waitFor(() -> !backend.server().received("data/UpdateMatterComment").isEmpty());
        // The saved comment must be the edited text, not the original memo.
        assertEquals("Side gate", backend.server().received("data/UpdateMatterComment").get(0).get("matterComment"));
    }

    @Test
    public void aDeliverysCustomFieldsAreFetchedFromItsHeader() throws Exception {
        // Tapping the delivery's detail text must request its custom fields for delivery order 1
        // and today's date.
        ScheduleJobsTest.waitForView(root.findViewById(R.id.schedule_list_recycler), R.id.schedule_delivery_detail_text, 5000).performClick();
        Driver.waitFor(() -> !backend.server().received("data/GetCustomField").isEmpty());
        assertEquals("1", backend.server().received("data/GetCustomField").get(0).get("deliveryOrder"));
        assertEquals(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), backend.server().received("data/GetCustomField").get(0).get("targetDate"));
        // The custom field screen must have been added under its tag by the time the request has
        // arrived.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("CustomFieldFragment"));
    }

    @Test
    public void aPhotoFromTheCameraIsAttachedToTheMatter() throws Exception {
        // CAMERA is granted before the menu is opened, ahead of the capture intent the test waits
        // for below.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        openMenu(root, "Blue Bakery", R.id.matter_menu_photo);
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0); // the camera
        // A one-element array lets the wait lambda keep the request it found.
        ShadowActivity.IntentForResult[] capture = new ShadowActivity.IntentForResult[1];
        // The assignment inside the condition keeps the very intent that ended the wait, since
        // reading the queue again would skip it.
        Driver.waitFor(() -> (capture[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture[0].intent.getAction());
        Uri target = capture[0].intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT); // the shot the camera writes
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // A valid 4 by 4 PNG is registered as the content behind the output URI, so the app's read
        // of the shot returns real image bytes.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(activity.getContentResolver()).registerInputStream(target, new java.io.ByteArrayInputStream(png.toByteArray()));
        // The result comes back with RESULT_OK and an empty data intent; the image itself is only
        // at the EXTRA_OUTPUT URI.
        shadowOf(activity).receiveResult(capture[0].intent, Activity.RESULT_OK, new Intent());
        Driver.waitFor(() -> !backend.server().received("fileupload/Upload").isEmpty());
        // The upload must be attached to matter 9002.
        assertEquals("9002", backend.server().received("fileupload/Upload").get(0).get("matterId"));
    }
}
