package biz.sysazo.fleet.app.cyvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.cyvarex.ui.activity.CyvaRexActivity;
import biz.sysazo.fleet.app.cyvarex.ui.fragment.RalsaVanResultFragment;
import biz.sysazo.fleet.app.navigationmap.ui.activity.NavigationMapActivity;
import biz.sysazo.fleet.app.schedule.ScheduleActivity;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.value.CarRouteRequestValue;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.value.RouteSearchValue;

import android.content.Intent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import app.util2.RalsaVanUtils;
import syncmaster.RalsaVanLoadingDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

/** The designated route of a matter's run (driver2's run 1 in the seed), opened with the intent CyvaRexActivity's own factory builds, and navigation along its route line. */
@RunWith(RobolectricTestRunner.class)
public class CyvaRexJobTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void aMatterOnADesignatedRouteOpensTheRouteWithItsCarType() throws Exception {
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn("C001", "driver2", "pass2")).setup().get();
        Driver.waitFor(() -> matter("9005") != null); // the screen loads the day's matters
        MatterValue matter = matter("9005");
        assertEquals(Arrays.asList("701"), matter.getContentValues());

        CyvaRexActivity cyvaRex = Robolectric.buildActivity(CyvaRexActivity.class,
                CyvaRexActivity.newIntent(schedule, matter)).setup().get();
        RalsaVanResultFragment result = (RalsaVanResultFragment) cyvaRex.getSupportFragmentManager()
                .findFragmentById(R.id.twende_fragment_container);
        RouteSearchValue value = result.getArguments().getParcelable("routeSearchValue");
        assertEquals("2t truck", value.getCarTypeValue().getCarTypeName());
        assertEquals(matter.getName(), value.getGoalSpot().getName());

        cyvaRex.startNavigation(value, 0); // what the result's navigation button hands on
        Intent navigation = Driver.nextStarted(5000);
        assertEquals(NavigationMapActivity.class.getName(), navigation.getComponent().getClassName());
        CarRouteRequestValue request = navigation.getParcelableExtra("navigationValue");
        assertTrue(request.buildRequest().toString().contains("routeLineId=701"));
    }

    /** The stored matter, or null while the day's matters are still being written (loadMatterById reads row 0). */
    private static MatterValue matter(String matterId) {
        try {
            return ScheduleStore.getInstance().loadMatterById(matterId).peek();
        } catch (android.database.CursorIndexOutOfBoundsException notYet) {
            return null;
        }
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
