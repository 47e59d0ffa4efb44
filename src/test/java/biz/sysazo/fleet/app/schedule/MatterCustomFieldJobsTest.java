/*
 * Logs in mts1 of C006 and waits for Harbor Mill on the schedule, then works that matter's code
 * scan and additional-info screens. openScan waits for the scan fragment and its camera fragment,
 * then for three view-model fields that it reads by reflection. scan hands a barcode to the scan
 * screen as a fragment result, and scanAndRegister then confirms it in the register dialog. The
 * tests check the data/UpdateCustomField request that is saved, the warning on leaving with codes
 * not registered, a code scanned before the fields arrive, the misdelivery warning and an edit
 * made by hand. The w400dp-h3000dp qualifier gives the tests a very tall screen.
 */
package biz.sysazo.fleet.app.schedule;

import static biz.sysazo.fleet.app.schedule.ScheduleJobsTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.barcode.Barcode;
import app.barcode.BarcodeFormat;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.codescan.CodeScanCoreFragment;
import biz.sysazo.fleet.app.customfield.CodeScanCustomFieldViewModel;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A matter's custom fields, viewed and edited, and filled by scanning codes (mts1 of C006, matter 9601 at Harbor Mill). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class MatterCustomFieldJobsTest {
    /**
     * The rule's server records the custom-field reads and updates that the tests wait on and
     * inspect.
     */
    @Rule
    public final Backend backend = new Backend();
    /**
     * setUp sets activity and root again before each test, and the helpers and tests share them.
     */
    private ScheduleActivity activity;
    private View root;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn("C006", "mts1", "pass6")).setup().get();
        // The decor view is the root of the activity window's views, which findText searches.
        root = activity.getWindow().getDecorView();
        // Setup fails if the matter's name does not appear within the wait.
        assertNotNull(ScheduleJobsTest.waitForText(root, "Harbor Mill", 10000));
    }

    /** Opens the matter's code scan and waits until its fields and settings are in. */
    private Fragment openScan() throws Exception {
        ScheduleMatterJobsTest.openMenu(root, "Harbor Mill", R.id.matter_menu_code_scan);
        // Both the scan fragment and a received data/GetCustomField request are awaited before the
        // view model is checked.
        Driver.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("CodeScanCustomFieldFragment") != null
                && !backend.server().received("data/GetCustomField").isEmpty());
        Fragment scanScreen = activity.getSupportFragmentManager().findFragmentByTag("CodeScanCustomFieldFragment");
        assertTrue(scanScreen.getChildFragmentManager().findFragmentById(R.id.codeScanCorePreviewView) instanceof CodeScanCoreFragment); // its camera
        // A ViewModelProvider on the scan fragment returns the view model held for that fragment,
        // so the checks see the screen's own state.
        Object model = new androidx.lifecycle.ViewModelProvider(scanScreen).get(CodeScanCustomFieldViewModel.class);
        Driver.waitFor(() -> loaded(model, "codeScanSetting") && loaded(model, "misdeliveryCheckKeys")
                && loaded(model, "customFieldGroupList")); // as the camera takes its time to start
        return scanScreen;
    }

    private static boolean loaded(Object model, String field) {
        // A private field is read by reflection, and null means its data has not arrived. A field
        // name that does not exist raises an AssertionError, so the test fails at once instead of
        // waiting.
        try {
            java.lang.reflect.Field f = model.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return f.get(model) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the code to the scan screen as the camera's barcode analyzer does, from the camera fragment. */
    private static void scan(Fragment scanScreen, String code) {
        Bundle scanned = new Bundle();
        // The barcode key and the request key below have to match what the scan screen listens
        // for, or the result would not reach it.
        scanned.putParcelable("TWDBarcode", new Barcode(code, BarcodeFormat.QRCODE));
        // The result is set through the camera fragment's parent manager, which is the scan
        // screen's child manager.
        scanScreen.getChildFragmentManager().findFragmentById(R.id.codeScanCorePreviewView)
                .getParentFragmentManager().setFragmentResult("CodeScanResultRequest", scanned);
    }

    /** Scans this visit's code and registers it in the result dialog. */
    private static void scanAndRegister(Fragment scanScreen) throws Exception {
        scan(scanScreen, "CFV9601Q005"); // this visit's code; 5 more of field 11 (Quantity, the first field)
        // dialogOf waits for the dialog to exist before its OK button is clicked.
        dialogOf(scanScreen, "RegisterDialogFragment").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The wait ends when the register dialog is removed, so the next step starts from the scan
        // screen.
        Driver.waitFor(() -> scanScreen.getChildFragmentManager().findFragmentByTag("RegisterDialogFragment") == null);
    }

    private static AlertDialog dialogOf(Fragment parent, String tag) throws Exception {
        // A dialog fragment is added before its Dialog is created, so the wait needs both.
        Driver.waitFor(() -> parent.getChildFragmentManager().findFragmentByTag(tag) instanceof DialogFragment
                && ((DialogFragment) parent.getChildFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return (AlertDialog) ((DialogFragment) parent.getChildFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void aScannedCodeAddsToTheMattersFieldWhichIsSaved() throws Exception {
        Fragment scanScreen = openScan();
        scanAndRegister(scanScreen);
        // The list shows the codes registered so far; its entry is awaited before moving on.
        activity.findViewById(R.id.codeScanListButton).performClick(); // the codes scanned so far
        Driver.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("CodeScanResultFragment") != null
                && findText(root, "CFV9601Q005") != null);
        // Next leads from the scanned codes to the custom field editor.
        shadowOf(activity).clickMenuItem(R.id.menu_codescan_next);
        Driver.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("CustomFieldFragment") != null
                && findText(root, "15") != null); // 10 and the scanned 5
        shadowOf(activity).clickMenuItem(R.id.menu_save);
        Driver.waitFor(() -> !backend.server().received("data/UpdateCustomField").isEmpty());
        assertEquals("9601", backend.server().received("data/UpdateCustomField").get(0).get("matterId"));
        assertTrue(backend.server().received("data/UpdateCustomField").get(0).get("dataListStr"),
                backend.server().received("data/UpdateCustomField").get(0).get("dataListStr").contains("{\"id\":11,\"key\":\"qty\",\"value\":\"15\"}"));
        // A back stack of zero shows the scan and editor screens have been popped after the save.
        Driver.waitFor(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 0); // saved: back on the schedule
    }

    @Test
    public void backWithCodesNotRegisteredWarnsAndItsOkLeavesTheScan() throws Exception {
        Fragment scanScreen = openScan();
        scanAndRegister(scanScreen);
        activity.getOnBackPressedDispatcher().onBackPressed();
        // The warning is the dialog fragment tagged p, and its OK button is clicked.
        dialogOf(scanScreen, "p").getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // the codes are not registered
        // OK leaves the scan, which removes its fragment from the activity.
        Driver.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("CodeScanCustomFieldFragment") == null);
    }

    @Test
    public void aCodeScannedBeforeTheFieldsAreInIsAnsweredOnceTheyAre() throws Exception {
        // Each reply from the server is delayed, so the scan below arrives before the fields and
        // settings do.
        backend.server().setDelayMillis(300); // the fields and settings come in after the camera is up
        ScheduleMatterJobsTest.openMenu(root, "Harbor Mill", R.id.matter_menu_code_scan);
        Driver.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("CodeScanCustomFieldFragment") != null
                && activity.getSupportFragmentManager().findFragmentByTag("CodeScanCustomFieldFragment")
                        .getChildFragmentManager().findFragmentById(R.id.codeScanCorePreviewView) != null);
        Fragment scanScreen = activity.getSupportFragmentManager().findFragmentByTag("CodeScanCustomFieldFragment");
        // The code is scanned as soon as the camera fragment exists, without the waits openScan
        // makes.
        scan(scanScreen, "CFV9601Q005");
        assertNotNull(dialogOf(scanScreen, "RegisterDialogFragment"));
    }

    @Test
    public void aCodeOfAnotherVisitWarnsOfMisdelivery() throws Exception {
        Fragment scanScreen = openScan();
        // The code is not this visit's, so no register dialog should follow.
        scan(scanScreen, "CFV9999Q005");
        Driver.waitFor(() -> findInDialogs(scanScreen) != null);
        // The confirm dialog carries the misdelivery message in its message argument.
        assertEquals(app.codeinput.CodeInputError.MIS_DELIVERY_VISIT.getMessage(), findInDialogs(scanScreen).requireArguments().getString("message"));
        assertNull(scanScreen.getChildFragmentManager().findFragmentByTag("RegisterDialogFragment"));
    }

    /**
     * Returns the first ConfirmDialogFragment among the scan screen's child fragments, or null
     * while there is none.
     */
    private static Fragment findInDialogs(Fragment parent) {
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            if (child instanceof app.confirm.ConfirmDialogFragment) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void aFieldEditedByHandIsSavedAndKept() throws Exception {
        // The additional-info menu opens the field editor directly, with no scan.
        ScheduleMatterJobsTest.openMenu(root, "Harbor Mill", R.id.matter_menu_additional_info);
        Driver.waitFor(() -> findText(root, "Dry") != null);
        // The field shown as Dry is an EditText, and the test types its new value into it before
        // saving.
        assertNotNull(findText(root, "Quantity")); // a field shows its name, not its code ("Q")
        ((EditText) findText(root, "Dry")).setText("Chilled");
        shadowOf(activity).clickMenuItem(R.id.menu_save);
        Driver.waitFor(() -> !backend.server().received("data/UpdateCustomField").isEmpty());
        // Only the edited value is looked for in the dataListStr that was sent.
        assertTrue(backend.server().received("data/UpdateCustomField").get(0).get("dataListStr").contains("\"value\":\"Chilled\""));
    }
}
