package biz.sysazo.fleet.app.workhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.tools.Driver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendServer;

/** Work history: today's page of the backend replacement opens in the web view, with the session. */
@RunWith(RobolectricTestRunner.class)
public class WorkHistoryActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Driver.startBackend();
        Driver.logIn();
    }

    @After
    public void tearDown() {
        AppDataStore.getInstance().reset(); // logged out again: later tests may expect no stored user
        server.stop();
    }

    @Test
    public void todaysHistoryPageLoadsWithTheSession() {
        WorkHistoryActivity activity = Robolectric.buildActivity(WorkHistoryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        WebView web = activity.findViewById(R.id.terms_web_view);

        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        assertEquals("http://127.0.0.1/smart/webview/workhistory/List?yyyymmdd=" + today, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().get("NTCookie").contains("drvAuth="));
    }
}
