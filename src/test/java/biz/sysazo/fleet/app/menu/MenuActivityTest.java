/*
 * Checks the menu screen after a login in setUp. Clicking each list row but the last must start
 * its screen, while the last row puts the feedback form into the same fragment container. The form
 * tests pick a genre and an item through picker dialogs, type text and confirm. They then read
 * what the fake server recorded for opinion/Send, stop the server to reach the error dialog, or
 * delay its reply past a trip to the background. openFeedbackForm and tapRow are the shared steps,
 * and the main looper is idled between steps.
 */
package biz.sysazo.fleet.app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.chat.ChatTopActivity;
import biz.sysazo.fleet.app.iot.IotActivity;
import biz.sysazo.fleet.app.message.MessageActivity;
import biz.sysazo.fleet.app.normalmap.ui.activity.NormalMapActivity;
import biz.sysazo.fleet.app.schedule.ScheduleActivity;
import biz.sysazo.fleet.app.setting.SettingActivity;
import biz.sysazo.fleet.app.workhistory.WorkHistoryActivity;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The menu: its rows open the main screens; the last row is the feedback form, which posts to opinion/Send. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // Each test needs a stored user before a menu screen is built.
        Driver.logIn();
    }

    private static ListView menuList(MenuActivity menu) {
        return ((MenuListFragment) menu.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container)).getListView();
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ListView list = menuList(menu);
        List<String> opened = new ArrayList<>();
        // The loop stops one short of the last row, which opens the form in place and starts no
        // activity. With eight rows, i runs from 0 to 6, matching the seven names expected below.
        for (int i = 0; i < list.getCount() - 1; i++) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            // getNextStartedActivity consumes the started intent, so each pass reads only the one
            // its own click produced.
            opened.add(shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(List.of(ScheduleActivity.class.getName(), NormalMapActivity.class.getName(),
                MessageActivity.class.getName(), ChatTopActivity.class.getName(), WorkHistoryActivity.class.getName(),
                IotActivity.class.getName(), SettingActivity.class.getName()), opened);
    }

    @Test
    public void feedbackFormShowsTheCompanyNameTheServerGives() throws Exception {
        MenuActivity menu = openFeedbackForm();
        TextView company = menu.findViewById(R.id.app_opinion_company_name);
        // The test's only check is this wait for the name that the server's answer supplies.
        Driver.waitFor(() -> company.getText().toString().contains("Seed Transport")); // opinion/GetData
    }

    @Test
    public void feedbackIsSentWithGenreItemAndText() throws Exception {
        MenuActivity menu = openFeedbackForm();
        menu.findViewById(R.id.app_opinion_select_genre_view).performClick();
        // Row 0 of the genre picker; the assertion below expects it to send the label of genre
        // code 1.
        tapRow(0);
        menu.findViewById(R.id.app_opinion_select_item_view).performClick();
        // Row 1 of the item picker, which the assertion ties to item code 2: in both pickers the
        // code is the row plus one.
        tapRow(1);
        ((TextView) menu.findViewById(R.id.app_opinion_edit_text)).setText("map is slow");
        menu.findViewById(R.id.app_opinion_send_btn).performClick();
        // Idles so the confirmation dialog is showing and getLatestDialog returns it rather than
        // the last picker.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The send completes off the test thread, so the test polls for the recorded request
        // before reading its fields.
        Driver.waitFor(() -> !backend.server().received("opinion/Send").isEmpty());
        Map<String, String> sent = backend.server().received("opinion/Send").get(0);
        assertEquals("map is slow", sent.get("word"));
        // The genre and item are sent as their display labels, not as codes.
        assertEquals(menu.getString(app.opinion.OpinionGenre.fromCode(1).getLabelRes()), sent.get("genre"));
        assertEquals(menu.getString(app.opinion.OpinionItem.fromCode(2).getLabelRes()), sent.get("item"));
    }

    @Test
    public void afterARotationTheFooterButtonLeavesTheFeedbackFormForTheMenu() throws Exception {
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        openFeedbackForm(controller.get());
        // Idles so the form's fragment transaction is committed before recreate stands in for a
        // rotation.
        ShadowLooper.idleMainLooper();
        MenuActivity rotated = controller.recreate().get();
        // On the recreated screen, the footer's right button must put the list back rather than
        // finish the activity.
        rotated.findViewById(R.id.CommonFooterRightButton).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(rotated.isFinishing());
        assertTrue(rotated.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container) instanceof MenuListFragment);
    }

    @Test
    public void aFailedSendsErrorClosesWithTheFormOnOk() throws Exception {
        MenuActivity menu = openFeedbackForm();
        menu.findViewById(R.id.app_opinion_select_genre_view).performClick();
        tapRow(0);
        menu.findViewById(R.id.app_opinion_select_item_view).performClick();
        tapRow(1);
        ((TextView) menu.findViewById(R.id.app_opinion_edit_text)).setText("map is slow");
        menu.findViewById(R.id.app_opinion_send_btn).performClick();
        ShadowLooper.idleMainLooper();
        // The server is stopped after the confirmation shows and before OK, so only the send
        // itself finds no server.
        backend.server().stop(); // the send finds no server
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the send fails, the error arrives as a DialogFragment under this tag; pressing its
        // OK must bring the menu list back.
        Driver.waitFor(() -> menu.getSupportFragmentManager().findFragmentByTag("AppOpinionSendErrorDialogFragment") != null);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ((androidx.fragment.app.DialogFragment) menu.getSupportFragmentManager()
                .findFragmentByTag("AppOpinionSendErrorDialogFragment")).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Driver.waitFor(() -> menu.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container) instanceof MenuListFragment);
        // The server is started again after the test's own stop.
        backend.startAgain();
    }

    @Test
    public void feedbackSentWhileTheDriverIsAwayIsConfirmedOnReturn() throws Exception {
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        MenuActivity menu = openFeedbackForm(controller.get());
        menu.findViewById(R.id.app_opinion_select_genre_view).performClick();
        tapRow(0);
        menu.findViewById(R.id.app_opinion_select_item_view).performClick();
        tapRow(1);
        ((TextView) menu.findViewById(R.id.app_opinion_edit_text)).setText("map is slow");
        menu.findViewById(R.id.app_opinion_send_btn).performClick();
        ShadowLooper.idleMainLooper();
        // Set before OK, so the reply arrives 1500 ms late, after the pause, stop and restart
        // below.
        backend.server().setDelayMillis(1500); // the reply comes after the driver is back
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Pause, stop and a saved state are the calls the activity receives when the driver goes
        // home; the completion toast must still appear after the resume.
        controller.pause().stop().saveInstanceState(new android.os.Bundle()); // home, then back to the app
        controller.restart().resume();
        Driver.waitFor(() -> menu.getString(R.string.toast_send_complete).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    private static MenuActivity openFeedbackForm() {
        return openFeedbackForm(Robolectric.buildActivity(MenuActivity.class).setup().get());
    }

    /**
     * Clicks the last row, which opens the feedback form in this menu, and returns the same
     * activity so calls can be chained.
     */
    private static MenuActivity openFeedbackForm(MenuActivity menu) {
        ListView list = menuList(menu);
        int last = list.getCount() - 1;
        list.performItemClick(list.getAdapter().getView(last, null, list), last, last);
        return menu;
    }

    private static void tapRow(int position) {
        // Idles first so the picker opened by the previous click is the latest dialog, and idles
        // afterwards so the pick is handled before the next step.
        ShadowLooper.idleMainLooper();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }
}
