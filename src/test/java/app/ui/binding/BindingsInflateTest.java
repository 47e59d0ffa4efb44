/*
 * Finds ViewBinding classes by listing compiled class files in two packages and calling each one's
 * static inflate through reflection. It then checks that the root and every public instance field
 * are non-null. Failures are collected rather than thrown one by one, so a single run lists them
 * all. Layouts that need a Hilt view are skipped. A second test binds chosen bindings to the
 * screen layouts that contain their views, and a third expects bind on an empty layout to throw
 * NullPointerException.
 */
package app.ui.binding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import biz.sysazo.fleet.R;

/** Every binding inflates its layout and finds each view it names. */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {
    /**
     * The Material Components theme lets layouts that use Material widgets or attributes inflate.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
    /**
     * Every inflation in the tests goes through this themed inflater.
     */
    private final LayoutInflater inflater = LayoutInflater.from(context);

    private static List<Class<?>> bindingClasses(String pkg) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        // The path is relative to the working directory and points at the compiled classes.
        File dir = new File("target/classes", pkg.replace('.', '/'));
        for (String name : dir.list()) {
            // A name matches if it ends in "Binding.class" or in "Binding" plus one digit, for
            // example "FooBinding2.class".
            if (name.endsWith("Binding.class") || name.matches(".*Binding\\d\\.class")) {
                // Cutting 6 characters removes ".class" and leaves the class name.
                Class<?> c = Class.forName(pkg + "." + name.substring(0, name.length() - 6));
                // Only classes that implement ViewBinding are kept.
                if (ViewBinding.class.isAssignableFrom(c)) classes.add(c);
            }
        }
        return classes;
    }

    private void assertViewsFound(ViewBinding binding) throws IllegalAccessException {
        assertNotNull(binding.getRoot());
        // getFields returns public fields only, including inherited ones. Static fields are
        // skipped, so only view references are checked.
        for (Field f : binding.getClass().getFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                assertNotNull(binding.getClass().getSimpleName() + "." + f.getName(), f.get(binding));
            }
        }
    }

    @Test
    public void everyBindingWithAnInflateFindsItsViews() throws Exception {
        int inflated = 0;
        List<String> failures = new ArrayList<>();
        for (String pkg : new String[]{"app.ui.binding", "binding"}) { // the first commit's bindings (rc, databinding: ours, opened by the screens' tests)
            for (Class<?> c : bindingClasses(pkg)) {
                Method inflate;
                Object[] args;
                try {
                    // The three-argument form is tried first, with no parent and no attaching.
                    inflate = c.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                    args = new Object[]{inflater, null, false};
                } catch (NoSuchMethodException e) {
                    try {
                        // The two-argument form takes a required parent, so a new FrameLayout is
                        // passed.
                        inflate = c.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
                        args = new Object[]{inflater, new FrameLayout(context)};
                    } catch (NoSuchMethodException e2) {
                        // A class with neither form is skipped and not counted.
                        continue;
                    }
                }
                try {
                    // inflate is static, so it is invoked with a null receiver.
                    assertViewsFound((ViewBinding) inflate.invoke(null, args));
                    inflated++;
                } catch (InvocationTargetException | AssertionError e) {
                    // InvocationTargetException is unwrapped to what inflate threw. The loop then
                    // walks to the deepest cause, whose message is checked for Hilt.
                    Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                    Throwable root = cause;
                    while (root.getCause() != null) root = root.getCause();
                    // a layout with Hilt views inflates only inside its Hilt fragment
                    if (String.valueOf(root.getMessage()).contains("Hilt view")) continue;
                    // The failure is recorded with the unwrapped cause, not the deepest one.
                    failures.add(c.getSimpleName() + ": " + cause);
                }
            }
        }
        assertTrue(failures.toString(), failures.isEmpty());
        // Requiring more than 30 inflations keeps a scan that finds almost nothing from passing
        // with an empty failure list.
        assertTrue(inflated > 30);
    }

    @Test
    public void bindingsThatOnlyBindFindTheirViewsInTheScreensLayout() throws Exception {
        // Each binding is paired with a layout that holds the views it names.
        Object[][] layouts = {
                {MatterDetailBinding.class, R.layout.list_item_schedule_matter},
                {RouteSearchStartBinding.class, R.layout.list_item_route_search_condition_departure},
                {ScheduleDeliveryBinding.class, R.layout.list_item_schedule_delivery},
                {SpotDetailBinding.class, R.layout.fragment_map_spot_detail_content},
                {ViewPagerBinding.class, R.layout.fragment_schedule},
                {SearchOptionsBinding.class, R.layout.fragment_spot_search_top_new},
                {FragmentWeatherEmergencyBinding.class, R.layout.fragment_weather_emergency},
        };
        for (Object[] row : layouts) {
            // The layout is inflated with no parent, and the bindings are then built from its
            // root.
            View root = inflater.inflate((Integer) row[1], null, false);
            // bind(View) is static, so it is invoked with a null receiver.
            Method bind = ((Class<?>) row[0]).getMethod("bind", View.class);
            assertViewsFound((ViewBinding) bind.invoke(null, root));
        }
    }

    @Test(expected = NullPointerException.class)
    public void aLayoutWithoutTheViewFailsNamingIt() {
        // An empty FrameLayout has none of the binding's views, and the test expects
        // NullPointerException.
        SpotDetailBinding.bind(new FrameLayout(context));
    }
}
