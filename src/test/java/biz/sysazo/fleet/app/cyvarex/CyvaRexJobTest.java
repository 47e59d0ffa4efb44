package biz.sysazo.fleet.app.cyvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.cyvarex.ui.activity.CyvaRexActivity;
import biz.sysazo.fleet.app.cyvarex.ui.fragment.RalsaVanResultFragment;
import biz.sysazo.fleet.app.routemap.RouteMapJobTest;
import biz.sysazo.fleet.app.schedule.ScheduleActivity;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.value.RouteSearchValue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import app.util2.RalsaVanUtils;
import syncmaster.RalsaVanLoadingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import biz.sysazo.fleet.tools.Driver;
import stubs.backend.BackendServer;

/** The designated route of a matter's run, opened with the intent CyvaRexActivity's own factory builds. */
@RunWith(RobolectricTestRunner.class)
public class CyvaRexJobTest {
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
    public void aMatterOnADesignatedRouteOpensTheRouteWithItsCarType() throws Exception {
        ScheduleActivity schedule = RouteMapJobTest.schedule();
        MatterValue matter = ScheduleStore.getInstance().loadMatterById("9002").peek();
        assertEquals(Arrays.asList("701"), matter.getContentValues());

        CyvaRexActivity cyvaRex = Robolectric.buildActivity(CyvaRexActivity.class,
                CyvaRexActivity.newIntent(schedule, matter)).setup().get();
        RalsaVanResultFragment result = (RalsaVanResultFragment) cyvaRex.getSupportFragmentManager()
                .findFragmentById(R.id.twende_fragment_container);
        RouteSearchValue value = result.getArguments().getParcelable("routeSearchValue");
        assertEquals("2t truck", value.getCarTypeValue().getCarTypeName());
        assertEquals(matter.getName(), value.getGoalSpot().getName());
    }

    @Test
    public void theDefaultCarTypesRoutesAreDownloadedAsGeoJson() throws Exception {
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn()).setup().get();
        File file = new File(RalsaVanUtils.getCarTypeDirPath(schedule.getFilesDir().getPath(), "2"),
                RalsaVanUtils.getGeoJsonFileName("701"));

        assertTrue(RalsaVanLoadingDialog.showIfAbsent(schedule.getSupportFragmentManager(),
                RalsaVanUtils.getCurrentCarRoutes(), false, true));
        Driver.waitFor(file::exists);
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("\"LineString\""));
    }
}
