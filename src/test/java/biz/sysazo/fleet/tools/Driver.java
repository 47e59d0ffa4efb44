package biz.sysazo.fleet.tools;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.Map;
import java.util.function.BooleanSupplier;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.login.LoginActivity;
import biz.sysazo.fleet.app.navigationmap.ui.activity.NavigationMapActivity;
import biz.sysazo.fleet.app.schedule.ScheduleActivity;
import biz.sysazo.fleet.app.schedule.ScheduleMapJobsTest;
import biz.sysazo.fleet.app.solsania.SolsaniaActivity;
import biz.sysazo.fleet.content.LocationStore;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.value.MatterValue;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.solsania.state.OperationState;
import app.util2.WorkerMatterUtils;

import stubs.backend.BackendServer;

/** What a driver does before a job: the backend replacement runs, the app may locate and notify, the driver logs in. */
public final class Driver {
    private Driver() {
    }

    /** Starts the backend replacement, points the app at it and grants the permissions the screens ask for. */
    public static BackendServer startBackend() throws Exception {
        BackendServer server = BackendServer.start().pointAppHere();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        return server;
    }

    /** Logs in as driver1 and starts guidance to the visit of the given matter of the day from its card's quick go. */
    public static NavigationMapActivity navigateToVisitOf(String matterId) throws Exception {
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, logIn()).setup().get();
        // the day's schedule arrives a little after the screen opens
        waitFor(() -> ScheduleStore.getInstance().loadMatterById(matterId) != null);
        MatterValue matter = ScheduleStore.getInstance().loadMatterById(matterId).peek();
        // the route request starts from the stored device location, which the app keeps a little after login
        waitFor(() -> biz.sysazo.fleet.content.LocationStore.getInstance().getLatest() != null);
        ScheduleMapJobsTest.openMenu(schedule, matter.getVisitValue().getName(), R.id.matter_menu_navigation);
        return Robolectric.buildActivity(NavigationMapActivity.class, nextStarted(10000)).setup().get();
    }

    /** Logs in through the login form as driver1 of company C001; gives the intent of the screen that login opens. */
    public static Intent logIn() throws InterruptedException {
        return logIn("C001", "driver1", "pass1");
    }

    /** Logs in through the login form as the given user; gives the intent of the screen that login opens. */
    public static Intent logIn(String company, String user, String password) throws InterruptedException {
        if (AppDataStore.getInstance().getCurrentUser() != null) { // left by an earlier test: log out as the app does
            AppDataStore.getInstance().reset();
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_company)).setText(company);
        ((EditText) login.findViewById(R.id.edit_user)).setText(user);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
        return nextStarted(10000);
    }

    /** Logs in as market2 of C003 (Solsania), goes on duty and starts a run of the first route template (Morning round: Green Grocer, Blue Bakery). */
    public static SolsaniaActivity startARun() throws Exception {
        Intent next = logIn("C003", "market2", "pass4");
        waitFor(() -> LocationStore.getInstance().getLatest() != null);
        ActivityController<SolsaniaActivity> controller = Robolectric.buildActivity(SolsaniaActivity.class, next).setup();
        SolsaniaActivity solsania = controller.get();
        solsania.findViewById(R.id.solsania_next_operation_button).performClick();
        waitFor(() -> WorkerMatterUtils.getWorkStatus() == OperationState.PAUSE);
        controller.pause().resume();
        pickRoute(solsania, 0);
        solsania.findViewById(R.id.solsania_next_operation_button).performClick();
        waitFor(() -> WorkerMatterUtils.getWorkStatus() == OperationState.START);
        controller.pause().resume();
        return solsania;
    }

    /** Picks the route template at index from the Solsania screen's course dialog. */
    public static void pickRoute(SolsaniaActivity solsania, int index) throws Exception {
        ShadowDialog.reset();
        solsania.findViewById(R.id.solsania_course_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
    }

    /** Runs the main looper until done holds, for at most twenty seconds (CI runs three classes at once); fails if it never does. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        do {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        assertTrue(done.getAsBoolean());
    }

    /** The first view of the type in the tree under view (view itself included), or null. */
    public static <T extends View> T findByType(View view, Class<T> type) {
        return type.cast(find(view, type::isInstance));
    }

    /** The first view in the tree under view (view itself included) that matches, or null. */
    public static View find(View view, java.util.function.Predicate<View> match) {
        if (view == null || match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Hands a push to the messaging library's receiver as Play services delivers it: the message's keys as the broadcast's extras. */
    public static void push(Map<String, String> message) {
        Context app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
        message.forEach(push::putExtra);
        app.sendBroadcast(push);
    }

    /** Runs the main looper until an activity is started (its intent) or the time is up (null). */
    public static Intent nextStarted(long waitMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + waitMillis;
        do {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** A fix of the device's GPS (WGS84) at the app's point (Tokyo datum, as the seed's); runs the main looper until the app stores it. */
    public static void gps(int latMillis, int lonMillis) throws InterruptedException {
        NTGeoLocation wgs = NTLocationUtil.changedLocationWGS(new NTGeoLocation(latMillis, lonMillis));
        NTGeoLocation back = NTLocationUtil.changedLocationTokyo(wgs); // the millisecond the positioning lands on
        wgs.set(wgs.getLatitudeMillSec() + latMillis - back.getLatitudeMillSec(),
                wgs.getLongitudeMillSec() + lonMillis - back.getLongitudeMillSec());
        Thread.sleep(1000); // a fix a second, as a GPS gives them (the positioning takes one each half second)
        Location fix = gpsFix(wgs.getLatitude(), wgs.getLongitude());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        waitFor(() -> LocationStore.getInstance().getLatest() != null && LocationStore.getInstance().getLatest().getTime() >= fix.getTime());
    }

    /** A fix of the device's GPS at the given WGS84 degrees, taken now (10 m accurate). */
    public static Location gpsFix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(10f);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }
}
