/*
 * Checks that a temperature alert on the navigation screen is synthesised by the server and
 * played. A second refresh must play it again without a new synthesis request. Each MediaPlayer
 * the app creates is captured, in creation order, through its Robolectric shadow.
 */
package biz.sysazo.fleet.app.navigationmap;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.navigationmap.ui.activity.NavigationMapActivity;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A notice spoken on the navigation screen: synthesised by the server, played on the device, then played again from the voice cache. */
@RunWith(RobolectricTestRunner.class)
public class VoiceGuidanceJobTest {
    private final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
    @Rule
    public final Backend backend = new Backend();
    private NavigationMapActivity navigation;

    @Before
    public void setUp() throws Exception {
        // Every media source reports a 200 ms duration and no preparation delay, so playback
        // starts at once and ends 200 ms later.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        navigation = Driver.navigateToVisitOf("9001");
    }

    @Test
    public void theTemperatureAlertIsSynthesisedByTheServerPlayedAndPlayedAgainFromTheVoiceCache() throws Exception {
        navigation.onRefresh();
        Driver.waitFor(() -> players.size() == 1 && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(navigation.getString(R.string.temperature_alert_contents),
                backend.server().received("tts/Synthesize").get(0).get("text"));

        // The 300 ms of main-looper time passes the 200 ms duration set in setUp, so the first
        // player has completed before the next refresh.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the first playback ends
        navigation.onRefresh();
        Driver.waitFor(() -> players.size() == 2 && players.get(1).getState() == ShadowMediaPlayer.State.STARTED);
        // A count still at one after the second player started means the replay came from the
        // cache.
        assertEquals(1, backend.server().received("tts/Synthesize").size());
    }
}
