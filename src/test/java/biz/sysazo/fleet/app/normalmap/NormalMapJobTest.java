package biz.sysazo.fleet.app.normalmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.normalmap.ui.activity.NormalMapActivity;
import biz.sysazo.fleet.tools.Driver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NormalMapJobTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Driver.startBackend();
    }

    @After
    public void tearDown() {
        AppDataStore.getInstance().reset();
        server.stop();
    }

    @Test
    public void opens() throws Exception {
        Driver.logIn();
        NormalMapActivity map = Robolectric.buildActivity(NormalMapActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NormalMapActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(map);
    }
}
