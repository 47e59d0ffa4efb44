package biz.sysazo.fleet.app.navigationmap;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.navigationmap.ui.activity.NavigationMapActivity;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A service area's facilities shown on the navigation screen during guidance to a visit. */
@RunWith(RobolectricTestRunner.class)
public class ServiceAreaDetailJobTest {
    @Rule
    public final Backend backend = new Backend();
    private NavigationMapActivity navigation;

    @Before
    public void setUp() throws Exception {
        navigation = Driver.navigateToVisitOf("9001");
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aServiceAreaOnTheRouteShowsItsFacilities() throws Exception {
        navigation.setMapMode(7001); // what the guidance's highway list hands on for a tapped service area
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the detail slides in, then loads
        Driver.waitFor(() -> navigation.findViewById(R.id.sapa_detail_scroller).getVisibility() == View.VISIBLE);
        assertEquals("1", backend.server().received("poi/SpotDetail").get(0).get("sapaFlg"));
        assertEquals("Hill Service Area", ((TextView) navigation.findViewById(R.id.spot_name_text)).getText().toString());
        assertEquals(3, ((ViewGroup) navigation.findViewById(R.id.sapa_detail_container)).getChildCount()); // address, hours, fuel
    }
}
