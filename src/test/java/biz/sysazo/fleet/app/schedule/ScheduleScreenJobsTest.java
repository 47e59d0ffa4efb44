/*
 * Drives the schedule activity under Robolectric through the tasks reachable from its list: a
 * delivery's map, a matter's attached files, the signature pad, the date picker, special
 * instructions, street view and merged matters. Each test starts with open() on a login intent,
 * then polls with Driver.waitFor on the view tree and on the requests the Backend rule's server
 * recorded. The DeviceSurfaceView shadow is enabled only on the two signature tests. It gives the
 * pad's SurfaceView a bitmap-backed canvas and fires its surface callbacks. tearDown resets the
 * Remote Config defaults that the street view test changes.
 */
package biz.sysazo.fleet.app.schedule;

import static biz.sysazo.fleet.app.schedule.ScheduleJobsTest.findText;
import static biz.sysazo.fleet.app.schedule.ScheduleJobsTest.waitForText;
import static biz.sysazo.fleet.app.schedule.ScheduleJobsTest.waitForView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import schedule3.ScheduleFragment;

/** The schedule screen's jobs from login on: the delivery's map, a matter's files, the signature, the list's tools. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ScheduleScreenJobsTest {
    /**
     * The rule's server keeps each request by path; received(path) yields their parameter maps,
     * which the tests read with get.
     */
    @Rule
    public final Backend backend = new Backend();
    /**
     * Set by open; every test calls it, directly or through openAsDriver1, before any helper reads
     * these fields.
     */
    private ScheduleActivity activity;
    private View root;

    /** The schedule as login opens it, for driver1 of C001 unless the test logs in as another user. */
    private void open(Intent login) throws InterruptedException {
        // setup() takes the activity through create, start, resume and visible, so its fragments
        // are attached before the first wait.
        activity = Robolectric.buildActivity(ScheduleActivity.class, login).setup().get();
        // The decor view spans the whole activity window, so text searches also reach views
        // outside the content area.
        root = activity.getWindow().getDecorView();
    }

    private void openAsDriver1() throws InterruptedException {
        open(Driver.logIn());
        // A card name appearing within 10 seconds shows the first schedule load is done before the
        // test touches the list.
        assertNotNull(waitForText(root, "Green Grocer", 10000));
    }

    @After
    public void tearDown() {
        // Back to empty defaults, so a USE_STREET_VIEW set by one test does not reach later tests
        // through the shared Remote Config instance.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaultsAsync(java.util.Collections.emptyMap());
    }

    private Fragment shown(String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Counts only a resumed fragment with a view; one that is still in the manager but
        // replaced, or not created yet, gives null, so waits keep polling.
        return fragment != null && fragment.isResumed() && fragment.getView() != null ? fragment : null;
    }

    private static void confirm() throws InterruptedException {
        // The newest dialog must be an AlertDialog that is still showing; an older, dismissed one
        // fails the isShowing check.
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theWholeDeliveryShowsOnTheMapAndItsCardOpensTheMatter() throws Exception {
        openAsDriver1();
        // waitForView looks for the delivery-map button inside the recycler, giving its row up to
        // 5 seconds to bind.
        waitForView(root.findViewById(R.id.schedule_list_recycler), R.id.schedule_delivery_map, 5000).performClick();
        // Polls until the map fragment is shown and its card carries the first visit's name.
        Driver.waitFor(() -> shown("DeliveryMapFragment") != null && findText(shown("DeliveryMapFragment").getView(), "Green Grocer") != null);
        View map = shown("DeliveryMapFragment").getView();
        // The map's own container must sit inside delivery_map_container.
        assertNotNull(map.findViewById(R.id.delivery_map_container).findViewById(R.id.map_container));
        Driver.findByType(map, androidx.appcompat.widget.AppCompatButton.class).performClick(); // the card's detail button
        // The detail opened from the card is the matter titled Vegetables.
        Driver.waitFor(() -> shown("MatterVisitDetailFragment") != null
                && "Vegetables".contentEquals(((TextView) activity.findViewById(R.id.matter_visit_detail_title)).getText()));
    }

    @Test
    public void anAttachedFileIsViewedAndDeletedFromTheMatterDetail() throws Exception {
        openAsDriver1();
        // Granted before the menu is opened, so choosing the gallery is not held up by a
        // permission request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // A real 4 by 4 PNG, so the URI handed back as the pick points at a readable image.
        File photo = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Opens the menu on the Blue Bakery card and picks its photo item.
        ScheduleMapJobsTest.openMenu(activity, "Blue Bakery", R.id.matter_menu_photo);
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // the gallery
        // A one-element array lets the lambda store the started intent, since a lambda may only
        // capture effectively final locals.
        ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
        // Each poll takes the next entry from the activity's started-for-result queue until one is
        // there.
        Driver.waitFor(() -> (pick[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        assertEquals(Intent.ACTION_PICK, pick[0].intent.getAction());
        // Answers the pick with RESULT_OK and the photo's file URI, as a gallery would.
        shadowOf(activity).receiveResult(pick[0].intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Driver.waitFor(() -> !backend.server().received("fileupload/Upload").isEmpty());
        // The upload is made for matter 9002, the matter of the Blue Bakery card, whose menu
        // started the pick.
        assertEquals("9002", backend.server().received("fileupload/Upload").get(0).get("matterId"));

        ((View) findText(root, "Blue Bakery").getParent()).findViewById(R.id.MatterDetailButton).performClick();
        // The detail's file list must hold exactly one row, the uploaded photo.
        Driver.waitFor(() -> activity.findViewById(R.id.matter_visit_detail_files) != null
                && ((ViewGroup) activity.findViewById(R.id.matter_visit_detail_files)).getChildCount() == 1);
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.matter_visit_detail_files)).getChildAt(0);
        // Empties the application's queue of started activities, so the intent read after the next
        // click is the one that click starts.
        while (shadowOf(activity.getApplication()).getNextStartedActivity() != null) {
            // the gallery's pick, already answered
        }
        row.getChildAt(0).performClick(); // the file's name: view it
        // Viewing is confirmed in a dialog first.
        confirm();
        Intent view = Driver.nextStarted(10000);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Exactly one Refer request, made for this viewing.
        assertEquals(1, backend.server().received("fileupload/Refer").size());

        // The row's Button is its delete control.
        Driver.findByType(row, Button.class).performClick(); // delete it
        confirm();
        Driver.waitFor(() -> ((ViewGroup) activity.findViewById(R.id.matter_visit_detail_files)).getChildCount() == 0);
        // As many deletes as uploads, here one of each.
        assertEquals(backend.server().received("fileupload/Upload").size(), backend.server().received("fileupload/Delete").size());
    }

    /** The device's surface under a SurfaceView: what is drawn on the screen lands on a bitmap of the view's size. */
    @Implements(SurfaceView.class)
    public static class DeviceSurfaceView extends ShadowSurfaceView {
        /**
         * The SurfaceView this shadow belongs to, injected by Robolectric; lockCanvas and appear
         * read its size.
         */
        @RealObject
        private SurfaceView view;
        /**
         * One holder per shadowed view, returned by every getHolder call, so the callbacks the pad
         * registers are the ones appear() fires.
         */
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            private Bitmap screen;

            @Override
            public Canvas lockCanvas() {
                // Made on the first lock because the view has no size before layout; later locks
                // draw on the same bitmap, so strokes build up.
                if (screen == null) {
                    screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                }
                return new Canvas(screen);
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            // Replaces the shadow's default holder with the bitmap-backed one.
            return holder;
        }

        /** The surface appears, as the window does it once the view is laid out. */
        void appear() {
            // For each registered callback, surfaceCreated and then surfaceChanged with the
            // laid-out size, the order in which a real surface reports.
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, PixelFormat.TRANSPARENT, view.getWidth(), view.getHeight());
            }
        }
    }

    /**
     * Sends one horizontal stroke as three events sharing one timestamp: down at fromX, a move at
     * the midpoint and up at toX, all at height y.
     */
    private static void stroke(View pad, float fromX, float toX, float y) {
        long now = SystemClock.uptimeMillis();
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 2}}) {
            // step[1] / 2 gives 0, 0.5 and 1 of the span; for 20 to 120 the x values are 20, 70
            // and 120.
            MotionEvent event = MotionEvent.obtain(now, now, step[0], fromX + (toX - fromX) * step[1] / 2, y, 0);
            pad.dispatchTouchEvent(event);
            // Returns the event to the pool once dispatched.
            event.recycle();
        }
    }

    /** Opens Blue Bakery's signature pad, its surface shown. */
    private View openPad() throws Exception {
        ScheduleMapJobsTest.openMenu(activity, "Blue Bakery", R.id.matter_menu_sign);
        // Waits for a non-zero width, because appear() and lockCanvas size the surface from the
        // view.
        Driver.waitFor(() -> activity.findViewById(R.id.signatureSignView) != null && activity.findViewById(R.id.signatureSignView).getWidth() > 0);
        View pad = activity.findViewById(R.id.signatureSignView);
        ((DeviceSurfaceView) Shadow.extract(pad)).appear();
        return pad;
    }

    @Test
    @Config(shadows = DeviceSurfaceView.class)
    public void aSignatureThatCannotBeSentIsKeptAndTheUploadErrorShown() throws Exception {
        openAsDriver1();
        View pad = openPad();
        stroke(pad, 20, 120, 40);
        // Stopped after drawing but before saving, so the upload fails.
        backend.server().stop(); // the network is gone
        shadowOf(activity).clickMenuItem(R.id.menu_handwriting_save);
        Driver.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("SignatureSignUploadErrorDialogFragment") != null);
        // The failed signature is looked for in the files dir under temporaryFileUpload and the
        // directory named by MatterId.stringOf(9002).
        File[] kept = new File(activity.getFilesDir(), "temporaryFileUpload/" + app.matter4.MatterId.stringOf(9002)).listFiles();
        // Exactly one kept file, named with the sign_ prefix.
        assertEquals(true, kept != null && kept.length == 1 && kept[0].getName().startsWith("sign_")); // kept to be sent again
    }

    /**
     * Native graphics, so drawing writes real pixels and the uploaded PNG can be decoded and read
     * pixel by pixel.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = DeviceSurfaceView.class)
    public void aSignatureIsDrawnUndoneRedoneClearedAndSavedAsTheMattersImage() throws Exception {
        openAsDriver1();
        View pad = openPad();
        // A first stroke at height 300, which the clear button then wipes.
        stroke(pad, 20, 120, 300);
        activity.findViewById(R.id.signatureSignClearButton).performClick();
        shadowOf(activity).clickMenuItem(R.id.menu_handwriting_save); // nothing drawn: nothing to save
        stroke(pad, 20, 120, 40);
        // Undo then redo, so the stroke at height 40 stays.
        shadowOf(activity).clickMenuItem(R.id.menu_handwriting_undo);
        shadowOf(activity).clickMenuItem(R.id.menu_handwriting_redo);
        shadowOf(activity).clickMenuItem(R.id.menu_handwriting_save);
        Driver.waitFor(() -> !backend.server().received("fileupload/Upload").isEmpty());
        // The signFileFlg parameter of "1" marks the upload as a signature.
        assertEquals("1", backend.server().received("fileupload/Upload").get(0).get("signFileFlg"));
        Driver.waitFor(() -> activity.getString(R.string.toast_signature_sign_save_completed).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // uploads("9002") gives the uploaded file bodies for that matter; the first is the saved
        // PNG.
        byte[] png = backend.server().uploads("9002").get(0);
        Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
        // Point 70, 40 is the middle event of the second stroke, from 20 to 120 at height 40, so
        // it must be black.
        assertEquals(Color.BLACK, image.getPixel(70, 40)); // the redone stroke
        // The cleared stroke at height 300 must be gone from the saved image.
        assertEquals(Color.TRANSPARENT, image.getPixel(70, 300)); // the cleared one
    }

    /** Picks the day on the schedule's date picker. */
    private void pick(LocalDate day) throws InterruptedException {
        // The calendar button opens a DatePickerDialog.
        activity.findViewById(R.id.ScheduleCalendarButton).performClick();
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's months count from 0, hence the minus one.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theDatePickerOpensThePickedDay() throws Exception {
        openAsDriver1();
        String day = LocalDate.now().plusDays(5).format(DateTimeFormatter.BASIC_ISO_DATE);
        pick(LocalDate.now().plusDays(5));
        // The day is picked when a Schedule request for it has been sent.
        Driver.waitFor(() -> backend.server().received("data/v2/Schedule").stream().anyMatch(p -> day.equals(p.get("yyyymmdd"))));
        assertEquals(true, ((ScheduleFragment) shown("ScheduleFragment")).isShowingDate(day));
    }

    @Test
    public void goingBackFromTheFirstDayShowsTheLowerLimit() throws Exception {
        openAsDriver1();
        // January 1 of R.integer.calender_min_year, the picker's earliest year.
        pick(LocalDate.of(activity.getResources().getInteger(R.integer.calender_min_year), 1, 1));
        ScheduleFragment schedule = (ScheduleFragment) shown("ScheduleFragment");
        Driver.waitFor(() -> schedule.isShowingDate(activity.getResources().getInteger(R.integer.calender_min_year) + "0101"));
        activity.findViewById(R.id.SchedulePrevButton).performClick();
        // Going back from that day adds the child fragment tagged "l5.a" in the schedule.
        Driver.waitFor(() -> schedule.getChildFragmentManager().findFragmentByTag("l5.a") != null);
        // The schedule stays on the first day instead of moving before it.
        assertEquals(true, schedule.isShowingDate(activity.getResources().getInteger(R.integer.calender_min_year) + "0101"));
    }

    @Test
    public void editingAHiddenPastDayShowsTheHiddenScheduleDialog() throws Exception {
        open(Driver.logIn("C005", "courier1", "pass4")); // a company that hides past days and lets drivers edit
        // Waits for the previous-day button too, since the test presses it next.
        Driver.waitFor(() -> shown("ScheduleFragment") != null && activity.findViewById(R.id.SchedulePrevButton) != null);
        ScheduleFragment schedule = (ScheduleFragment) shown("ScheduleFragment");
        activity.findViewById(R.id.SchedulePrevButton).performClick();
        String yesterday = LocalDate.now().minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        // Waits until yesterday is on screen before asking to edit it.
        Driver.waitFor(() -> schedule.isShowingDate(yesterday));
        shadowOf(activity).clickMenuItem(R.id.menu_edit);
        // Editing that day adds the child fragment tagged "l5.c".
        Driver.waitFor(() -> schedule.getChildFragmentManager().findFragmentByTag("l5.c") != null);
        assertEquals(null, shadowOf(activity.getApplication()).getNextStartedActivity()); // the planning screen stays closed
    }

    @Test
    public void theSpecialInstructionIsEditedAndSavedOnUp() throws Exception {
        openAsDriver1();
        ScheduleMapJobsTest.openMenu(activity, "Blue Bakery", R.id.matter_menu_special_instruction);
        Driver.waitFor(() -> shown("SpecialInstructionFragment") != null);
        shadowOf(activity).clickMenuItem(R.id.menu_save); // the viewer's edit action
        Driver.waitFor(() -> shown("EditSpecialInstructionFragment") != null
                && Driver.findByType(activity.findViewById(R.id.special_instruction_edit_text_core_preview_view), EditText.class) != null);
        Driver.findByType(activity.findViewById(R.id.special_instruction_edit_text_core_preview_view), EditText.class).setText("Ring twice");
        shadowOf(activity).clickMenuItem(android.R.id.home); // up asks to save the edited text
        // Confirms saving in the dialog that up opens.
        confirm();
        Driver.waitFor(() -> !backend.server().received("data/UpdateVisit").isEmpty());
        // The update is for visit 502, the visit of the Blue Bakery card, and carries the edited
        // text.
        assertEquals("502", backend.server().received("data/UpdateVisit").get(0).get("visitId"));
        assertEquals("Ring twice", backend.server().received("data/UpdateVisit").get(0).get("specialInstruction"));
    }

    @Test
    public void streetViewOpensAtTheVisitWhereRemoteConfigAllowsIt() throws Exception {
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()
                .setDefaultsAsync(java.util.Collections.singletonMap("USE_STREET_VIEW", true)); // as the console sets it
        open(Driver.logIn("C005", "courier1", "pass4")); // its card menu offers street view
        ScheduleMapJobsTest.openMenu(activity, "Green Grocer", R.id.matter_menu_street_view);
        // Driver.nextStarted waits up to 10 seconds for a started activity's intent.
        Intent viewer = Driver.nextStarted(10000);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The card's position is first sent to road/nearlatlon; its lat parameter is asserted
        // exactly as sent.
        assertEquals("128452320", backend.server().received("road/nearlatlon").get(0).get("lat"));
        // The viewer gets a google.streetview URI whose cbll holds latitude and longitude with six
        // decimals.
        assertEquals(true, viewer.getData().toString().startsWith("google.streetview:cbll=35.681200,139.767100"));
    }

    @Test
    public void mattersMergedAtOneVisitOpenFromTheirList() throws Exception {
        open(Driver.logIn("C005", "courier1", "pass4")); // Rice and Salt, merged at Green Grocer
        assertNotNull(waitForText(root, "Green Grocer", 10000));
        ((View) findText(root, "Green Grocer").getParent()).findViewById(R.id.ixroVikDetailView).performClick(); // the card's merged-matters entry
        // Clicks only once the merged-matters list holds both entries.
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount() == 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The entry at position 1 opens the Salt matter's detail.
        Driver.waitFor(() -> activity.findViewById(R.id.matter_visit_detail_title) != null
                && "Salt".contentEquals(((TextView) activity.findViewById(R.id.matter_visit_detail_title)).getText()));
    }

}
