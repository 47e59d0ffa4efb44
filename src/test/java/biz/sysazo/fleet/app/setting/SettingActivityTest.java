package biz.sysazo.fleet.app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.TWDLauncherActivity;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Settings: each page of the list opens; master data syncs by hand; logging out forgets the user. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // Logout unregisters the receivers of two singletons made by an earlier test, which hold that test's
        // Application: they register again here, in this test's one.
        rebind(app.core.DozeModeNotifier.getInstance(RuntimeEnvironment.getApplication()), "receiverRegistered");
        rebind(app.core.ScreenOffPositionUpdater.getInstance(), "registered");
        Driver.logIn();
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper(); // ButterKnife's click debouncing re-enables clicks (JVM-wide) on the next loop
    }

    private static void rebind(Object singleton, String registeredFlag) throws ReflectiveOperationException {
        if (singleton == null) {
            return;
        }
        java.lang.reflect.Field context = singleton.getClass().getDeclaredField("context");
        context.setAccessible(true);
        context.set(singleton, RuntimeEnvironment.getApplication());
        java.lang.reflect.Field registered = singleton.getClass().getDeclaredField(registeredFlag);
        registered.setAccessible(true);
        registered.set(singleton, false);
    }

    private static Fragment shown(SettingActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container);
    }

    private static void tap(SettingActivity activity, String title) {
        ListView list = ((androidx.fragment.app.ListFragment) shown(activity)).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item != null && title.equals(item.toString())) {
                list.performItemClick(null, i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void eachSettingsPageOpensFromTheList() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        int[] titles = {R.string.setting_menu_route_condition, R.string.setting_menu_navigation, R.string.setting_menu_map,
                R.string.setting_menu_schedule, R.string.setting_menu_auto_update, R.string.setting_menu_user_manual,
                R.string.setting_menu_account_info, R.string.setting_menu_terms_precaution, R.string.setting_menu_terms_privacy_policy};
        List<String> opened = new ArrayList<>();
        for (int title : titles) {
            tap(activity, activity.getString(title));
            opened.add(shown(activity).getClass().getSimpleName());
            activity.getSupportFragmentManager().popBackStackImmediate();
        }
        assertEquals(List.of("RouteSearchSettingFragment", "NavigationSettingFragment", "MapSettingFragment",
                "ScheduleSettingFragment", "AutoUpdateSettingFragment", "TermsWebViewFragment", "AccountFragment",
                "TermsWebViewFragment", "TermsWebViewFragment"), opened);
    }

    @Test
    public void theManualAndPrecautionPagesComeFromTheServer() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        int[] titles = {R.string.setting_menu_user_manual, R.string.setting_menu_terms_precaution};
        String[] headings = {"User manual", "Precautions"};
        for (int i = 0; i < titles.length; i++) {
            tap(activity, activity.getString(titles[i]));
            WebView web = activity.findViewById(R.id.terms_web_view);
            // What the web view fetches (Robolectric's does not): its URL, with the app's headers.
            HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
            shadowOf(web).getLastAdditionalHttpHeaders().forEach(page::setRequestProperty);
            assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains(headings[i]));
            shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
            assertEquals(View.VISIBLE, web.getVisibility());
            activity.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Test
    public void masterDataIsSyncedByHand() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(activity, activity.getString(R.string.setting_menu_sync_master));
        activity.findViewById(R.id.setting_sync_master_button).performClick();
        Driver.waitFor(() -> !backend.server().received("auth/Synchronize").isEmpty());
    }

    @Test
    public void loggingOutForgetsTheUserAndRestartsTheApp() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(activity, activity.getString(R.string.setting_menu_logout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent next = Driver.nextStarted(10000);
        assertEquals(TWDLauncherActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, backend.server().received("auth/Logout").size());
        assertNull(AppDataStore.getInstance().getCurrentUser());
    }
}
