/*
 * Starts the backend replacement and TWDLauncherActivity, then builds each activity the previous
 * one started, at most five hops. The last screen is measured at 480 by 800 pixels, laid out, has
 * its visible texts printed, and is drawn into a bitmap that is written as PNG.
 */
package biz.sysazo.fleet.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import biz.sysazo.fleet.app.TWDLauncherActivity;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import stubs.backend.BackendServer;

/**
 * The start command (README): runs the app from TWDLauncherActivity under Robolectric with the backend
 * replacement, follows the activities it starts, prints the one that shows and the texts on its screen,
 * and saves a PNG of it. Its name matches none of surefire's test patterns, so `mvn test` leaves it out;
 * the README's start command names it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public final class RunApp {
    @Test
    public void run() throws Exception {
        BackendServer server = BackendServer.start().pointAppHere();
        // visible() attaches the window, so its decor view exists and can be measured and drawn.
        Activity shown = Robolectric.buildActivity(TWDLauncherActivity.class).setup().visible().get();
        System.out.println("started: " + shown.getClass().getName());
        // The cap of five ends the chain even if screens keep starting one another.
        for (int hop = 0; hop < 5; hop++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Only an explicit intent names a class that can be built; an empty queue or an
            // implicit intent stops the hops.
            if (next == null || next.getComponent() == null) break;
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> type =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(type, next).setup().visible().get();
            System.out.println("started: " + shown.getClass().getName());
        }
        // One more idle lets the last screen's posted work run before it is printed and drawn.
        ShadowLooper.idleMainLooper();
        System.out.println("screen: " + shown.getClass().getName());
        View root = shown.getWindow().getDecorView();
        int w = 480, h = 800;
        // Exact specs force 480 by 800; without measure and layout the views have no size and draw
        // nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        printTexts(root);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // A -Dscreenshot=path system property overrides the default output file.
        String out = System.getProperty("screenshot", "target/screenshot.png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot: " + out);
        server.stop();
    }

    private static void printTexts(View v) {
        // A view that is not VISIBLE is skipped with all its children, so hidden screens print
        // nothing.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty field falls back to its hint, so an empty EditText with a hint prints the
            // hint.
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) System.out.println("  text: " + s);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
        }
    }
}
