/*
 * Checks three shared UI pieces under Robolectric: the TextView extension that shows a
 * TextResource, the timing curves that AnimationTiming builds, and the tint that
 * MaterialThemeCheckBox applies. Each test builds its widget or curve directly from the
 * application context, with no screen around it.
 */
package app.ui.callout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import animation.AnimationTiming;
import app.text.TextResource;
import app.ui.ext.TextViewExtKt;
import interpolation.Interpolator;
import material.tint.MaterialThemeCheckBox;

/** Widgets and helpers that the screens share. */
@RunWith(RobolectricTestRunner.class)
public class SharedWidgetsTest {
    /**
     * The Robolectric application, whose resources back both the string lookup and the themed
     * wrapper below.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void textResourcesResolveWhenShownAndNullClearsTheText() {
        android.widget.TextView view = new android.widget.TextView(context);
        TextViewExtKt.setTextResource(view, TextResource.Companion.fromResource(biz.sysazo.fleet.R.string.resources_style_text));
        assertEquals(context.getString(biz.sysazo.fleet.R.string.resources_style_text), view.getText().toString());
        // A null resource must blank the view rather than keep the previous string, so its text
        // then reads as the empty string.
        TextViewExtKt.setTextResource(view, null);
        assertEquals("", view.getText().toString());
    }

    @Test
    public void animationCurvesRunFromStartToEndAtTheirOwnPace() {
        // Every curve, whatever its shape, must map 0 of 1000 ms to 0.0 and 1000 of 1000 ms to
        // 1.0, within 1e-9.
        for (AnimationTiming.InterpolatorType type : AnimationTiming.InterpolatorType.values()) {
            Interpolator curve = new AnimationTiming(1000, type).createInterpolator();
            assertEquals(0.0, curve.interpolate(0, 1000), 1e-9);
            assertEquals(1.0, curve.interpolate(1000, 1000), 1e-9);
        }
        // At 250 of 1000 ms the three curves are compared: ease-in must lag below linear, and
        // ease-out must run ahead of it.
        double linear = new AnimationTiming(1000, AnimationTiming.InterpolatorType.LINEAR).createInterpolator().interpolate(250, 1000);
        double easeIn = new AnimationTiming(1000, AnimationTiming.InterpolatorType.EASE_IN).createInterpolator().interpolate(250, 1000);
        double easeOut = new AnimationTiming(1000, AnimationTiming.InterpolatorType.EASE_OUT).createInterpolator().interpolate(250, 1000);
        assertTrue(easeIn < linear && linear < easeOut);
    }

    @Test
    public void checkBoxTakesFourThemeColorsForEnabledAndCheckedStatesOnlyWhenAsked() {
        // The Material light theme is the theme the check box takes its colors from.
        Context themed = new androidx.appcompat.view.ContextThemeWrapper(context,
                com.google.android.material.R.style.Theme_MaterialComponents_Light);
        MaterialThemeCheckBox checkBox = new MaterialThemeCheckBox(themed, null);
        checkBox.setUseMaterialThemeColors(true);
        android.content.res.ColorStateList tint = androidx.core.widget.CompoundButtonCompat.getButtonTintList(checkBox);
        // The 0 is only the fallback for an unmatched state. The enabled-and-checked color and the
        // enabled-only color must differ.
        int checked = tint.getColorForState(new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, 0);
        int unchecked = tint.getColorForState(new int[]{android.R.attr.state_enabled}, 0);
        assertTrue(checked != unchecked);
        // Turning theme colors off must leave no button tint at all.
        checkBox.setUseMaterialThemeColors(false);
        assertEquals(null, androidx.core.widget.CompoundButtonCompat.getButtonTintList(checkBox));
    }
}
