/*
 * Checks that the next-operation button of a started run for market2 of C003 opens the navigation
 * map screen.
 */
package biz.sysazo.fleet.app.solsania;

import static org.junit.Assert.assertEquals;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.navigationmap.ui.activity.NavigationMapActivity;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** A started run's next operation (market2 of C003, sequence navigation on): guidance along the run's stops. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SolsaniaNavigateTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theNextOperationNavigatesAlongTheRunsStops() throws Exception {
        SolsaniaActivity solsania = Driver.startARun();
        solsania.findViewById(R.id.solsania_next_operation_button).performClick();
        // The started intent is read through Driver.nextStarted, and its component must name
        // NavigationMapActivity.
        assertEquals(NavigationMapActivity.class.getName(), Driver.nextStarted(5000).getComponent().getClassName());
    }
}
