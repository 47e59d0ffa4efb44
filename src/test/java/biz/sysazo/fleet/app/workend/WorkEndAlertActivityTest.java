/*
 * Drives WorkEndAlertActivity and its WorkEndLockAlertActivity form under Robolectric, with
 * shadowed media, vibrator and audio services. setUp registers the default alarm sound with
 * ShadowMediaPlayer and gives the device a vibrator, so the activity can start ringing. One test
 * presses the negative button and then destroys the activity to see the vibration stop. Another
 * compares the player's volume with the ring stream's share of its maximum. A third presses the
 * positive button and reads the next started intent.
 */
package biz.sysazo.fleet.app.workend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Vibrator;

import biz.sysazo.fleet.app.TWDLauncherActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The work-end alert: it rings and vibrates until the driver confirms, or restarts the app from it. */
@RunWith(RobolectricTestRunner.class)
public class WorkEndAlertActivityTest {

    @Before
    public void setUp() {
        // The default alarm URI gets a MediaInfo of 1000 ms duration and 0 ms preparation delay.
        // ShadowMediaPlayer can only prepare data sources it has been told about.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Without this the shadow reports no vibrator, and isVibrating could not become true.
        shadowOf(vibrator()).setHasVibrator(true);
    }

    /**
     * The service is looked up on the application each time. The shadow state set in setUp is the
     * state the activity sees.
     */
    private static Vibrator vibrator() {
        return (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);
    }

    @Test
    public void theAlertRingsUntilConfirmed() {
        // setup() runs create, start and resume, so ringing and vibration have already begun
        // before the first assertion.
        ActivityController<WorkEndAlertActivity> alert = Robolectric.buildActivity(WorkEndAlertActivity.class).setup();
        assertTrue(shadowOf(vibrator()).isVibrating());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the work that the button click posted to the main thread before isFinishing
        // is read.
        ShadowLooper.idleMainLooper();
        assertTrue(alert.get().isFinishing());
        // The vibration is checked only after destroy, because finishing alone is not what the
        // assertion waits for.
        alert.destroy();
        assertFalse(shadowOf(vibrator()).isVibrating());
    }

    @Test
    public void theAlertRingsAtTheDriversRingVolume() {
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // With a maximum of 7 and the ring stream at 3, both channels are expected at 3/7 ≈
        // 0.4286, within 0.001.
        shadowOf(audio).setStreamMaxVolume(7);
        audio.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created is collected, and the last one in the list is taken as the
        // alarm's player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        Robolectric.buildActivity(WorkEndAlertActivity.class).setup();
        ShadowLooper.idleMainLooper();
        ShadowMediaPlayer player = shadowOf(players.get(players.size() - 1));
        assertEquals(3f / 7f, player.getLeftVolume(), 0.001f);
        assertEquals(3f / 7f, player.getRightVolume(), 0.001f);
    }

    @Test
    public void restartOpensTheLauncher() {
        // WorkEndLockAlertActivity is built and held as a WorkEndAlertActivity. The positive
        // button on its dialog leads to the launcher.
        WorkEndAlertActivity alert = Robolectric.buildActivity(WorkEndLockAlertActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity returns the intent the activity started, if any.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TWDLauncherActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(alert.isFinishing());
    }
}
