/*
 * Asks the app's Resources for the type name of each resource id that code holds as an int
 * constant. It compares that name with the type the code uses the id as. Each id is checked on its
 * own, and a failure message carries the id in hex. The last check also needs one dimension to
 * resolve to a positive pixel size.
 */
package app.res.style;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.map.core.MapDimenIds;
import app.map.core.MapIds;
import app.map.core.MapLayoutIds;

/** Resource ids that the code holds as numbers name resources of the type it uses them as. */
@RunWith(RobolectricTestRunner.class)
public class PinnedResourceIdsTest {
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    /**
     * The ids are varargs, so one call checks any number of ids against a single type. An id that
     * names no resource makes getResourceTypeName throw Resources.NotFoundException.
     */
    private void assertType(String type, int... ids) {
        for (int id : ids) {
            // The hex id is the failure message, so a failing assertion names the id that failed.
            assertEquals(Integer.toHexString(id), type, res.getResourceTypeName(id));
        }
    }

    @Test
    public void numberedIdsResolveToTheirTypes() {
        assertType("dimen", MapDimenIds.dimenMapBottom, MapDimenIds.dimenMapInset, MapDimenIds.dimenMapTop,
                app.resource.ids.ResourceIds.DIMEN_ID);
        assertType("id", MapIds.idMapView, MapIds.idMapContainer, resources.ResourceIds.footerViewId,
                app.resource.ResourceIds.resourceId, app.viewmodel2.ResourceHolder.resourceId);
        assertType("layout", MapLayoutIds.layoutMapStub, MapLayoutIds.layoutMapOverlay);
        assertType("style", StyleResourceIds.themeResId, StyleResourceIds.textStyleResId);
        assertType("string", app.resources2.ResourceIds.styleRes);
        // footer back icon, matter menu icons and parking status icons of the screens
        assertType("drawable", 2131231054, 2131231642, 2131231779, 2131231110, 2131231117,
                app.mapscreen.ResourceIds.ICON_MAP_PIN, app.resources.ResourceIds.resourceId);
        // This goes beyond checking the type: the dimension must also resolve to more than 0 px.
        assertEquals(res.getDimensionPixelSize(MapDimenIds.dimenMapTop) > 0, true);
    }
}
