package biz.sysazo.fleet.app.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.tools.Driver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;

/** The schedule's jobs, from login on: the day's matters, days, status changes, deliveries, hand-ons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ScheduleJobsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        AppDataStore.getInstance().reset();
        server = Driver.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
        AppDataStore.getInstance().reset();
    }

    @Test
    public void todaysSeededMattersAppear() throws Exception {
        Intent intent = Driver.logIn();
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class, intent).setup().get();
        View text = waitForText(activity.getWindow().getDecorView(), "Green Grocer", 10000);
        assertNotNull(text);
        assertNotNull(findText(activity.getWindow().getDecorView(), "Blue Bakery"));
    }

    static View waitForText(View root, String text, long waitMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + waitMillis;
        do {
            ShadowLooper.idleMainLooper();
            View found = findText(root, text);
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
