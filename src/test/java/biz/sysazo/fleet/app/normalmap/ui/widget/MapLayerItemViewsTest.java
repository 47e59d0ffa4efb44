/*
 * Builds the map-layer dialog's row views directly from attribute sets, with no dialog around
 * them. The checks cover their titles, whether a message shows, and that tapping a layer row turns
 * it on but never off.
 */
package biz.sysazo.fleet.app.normalmap.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import biz.sysazo.fleet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The map-layer dialog's rows: they show their attributes, and a row tap only ever turns a layer on. */
@RunWith(RobolectricTestRunner.class)
public class MapLayerItemViewsTest {
    /**
     * Both tests inflate the row views against the Robolectric application context.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void layerRowShowsItsTitleHidesAMissingMessageAndATapTurnsItOn() {
        SwitchShowingMapLayerView row = new SwitchShowingMapLayerView(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.layerTitle, "Rain").build());
        assertEquals("Rain", ((TextView) row.findViewById(R.id.layer_title)).getText().toString());
        // With no message attribute given, the message view is hidden rather than left empty.
        assertEquals(View.GONE, row.findViewById(R.id.layer_message).getVisibility());

        CheckBox box = row.findViewById(R.id.layer_enabled_checkbox);
        assertFalse(box.isChecked());
        ((View) box.getParent()).performClick();
        assertTrue(box.isChecked());
        ((View) box.getParent()).performClick();
        // The second tap on the row keeps the box checked, so a row tap never turns the layer off.
        assertTrue(box.isChecked());
    }

    @Test
    public void modeRowShowsItsMessageWhenGiven() {
        SelectMapModeItemView row = new SelectMapModeItemView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.modeTitle, "Satellite").addAttribute(R.attr.modeMessage, "Photo map").build());
        assertEquals("Photo map", ((TextView) row.findViewById(R.id.mode_message)).getText().toString());
        // Once a message attribute is given, the mode row shows it visibly.
        assertEquals(View.VISIBLE, row.findViewById(R.id.mode_message).getVisibility());
    }
}
