/*
 * Alerts the user when a set time is reached. On creation it takes a CPU wake lock, lets its
 * window wake the screen over the lock screen, cancels the scheduled WORKEND alarm, starts an
 * AlarmPlayer and shows WorkExpiredDialog. Any key press except the four D-pad directions stops
 * the alarm, and so does destroying the activity. AlarmPlayer loops the default alarm sound on the
 * alarm stream, with volume and vibration chosen from call state and ringer mode. It stops itself
 * after five minutes.
 */
package biz.sysazo.fleet.app.workend;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;

import app.core.AlarmScheduler;
import app.util2.DeviceStateUtils;
import app.util2.WakeLockUtils;
import app.log.Logger;
import cyvarix.WorkExpiredDialog;

/**
 * 指定時刻到達を通知するアクティビティ
 */
public class WorkEndAlertActivity extends FragmentActivity {

    /**
     * Created in onCreate; stopAlarm relies on it being set.
     */
    private AlarmPlayer alarmPlayer;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key presses, not releases, count; the event is passed to the superclass either way.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // 方向キーでは停止しない
                    break;
                default:
                    // Any other key silences sound and vibration and releases the wake locks.
                    stopAlarm();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Released by stopAlarm or by the player's auto-stop.
        WakeLockUtils.acquireCpuWakeLock(this, getClass().getSimpleName());
        Window mWindow = getWindow();
        // These flags let the alert appear over the lock screen, wake the display and keep it on.
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        AlarmScheduler scheduler = AlarmScheduler.getInstance(getApplicationContext());
        scheduler.cancelAlarm(AlarmScheduler.AlarmType.WORKEND);

        alarmPlayer = new AlarmPlayer(this);
        // Playback begins later, on the main looper.
        alarmPlayer.start();

        //アラートの表示
        WorkExpiredDialog.showIfAbsent(getSupportFragmentManager(), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping on destroy covers the case where no key was pressed.
        stopAlarm();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen wake lock is acquired again on every resume.
        WakeLockUtils.acquireScreenWakeLock(this, getClass().getSimpleName());
    }

    /**
     * Synchronized so key handling and destroy do not stop at once; a repeat call finds nothing
     * playing and only cancels again.
     */
    protected synchronized void stopAlarm() {
        alarmPlayer.stop();
        WakeLockUtils.releaseWakeLocks();
    }

    /**
     * アラームの再生を行うクラス
     */
    public static class AlarmPlayer {

        /**
         * Vibrator pattern: wait 500 ms, vibrate 500 ms, repeated from index 0 until cancel.
         */
        private static final long[] VIBRATE_PATTERN = {500, 500};
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Context context;
        /**
         * Auto-stop posted by play; it also releases the wake locks.
         */
        private final Runnable stopRunnable = new Runnable() {
            @Override
            public void run() {
                stop();
                WakeLockUtils.releaseWakeLocks();
            }
        };
        private MediaPlayer mediaPlayer;
        private Vibrator vibrator;

        public AlarmPlayer(Context context) {
            this.context = context;
            this.vibrator = (Vibrator) context.getSystemService(VIBRATOR_SERVICE);
        }

        /**
         * Posts play to the main thread, so the caller does not wait for prepare.
         */
        public void start() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    play();
                }
            });
        }

        public synchronized void stop() {
            // Cancels a pending auto-stop so it cannot fire after a manual stop.
            handler.removeCallbacks(stopRunnable);
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = null;
            vibrator.cancel();
        }

        /**
         * 実際にアラームを再生する
         */
        private synchronized void play() {
            // Keeps a second start from layering a new player and vibration on the old ones.
            stop(); // すでに再生中なら停止

            // 音源(Alarm優先,後にNotification)
            Uri alarmNoise = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            // Falls back to the default notification sound when no default alarm is set.
            if (alarmNoise == null) {
                alarmNoise = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }

            long[] vibratePattern = null;   // 通知で使うバイブパターン
            float fadeMaxVolume = 0;        // MediaPlayerの音量
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            // During a call the sound plays at 0.125 volume with no vibration.
            if (DeviceStateUtils.isPhoneInCall(context)) {
                fadeMaxVolume = 0.125f;
            } else {
                switch (audioManager.getRingerMode()) {
                    // Unknown modes fall into the silent case: volume 0 and no vibration; vibrate
                    // mode keeps volume 0 but vibrates.
                    default:
                    case AudioManager.RINGER_MODE_SILENT:
                        break;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        vibratePattern = VIBRATE_PATTERN;
                        break;
                    // For example, a ring volume of 5 out of a maximum of 7 gives 5/7 ≈ 0.71 for
                    // both channels.
                    case AudioManager.RINGER_MODE_NORMAL:
                        // The ring stream's volume index is scaled to a 0.0–1.0 level for setVolume.
                        // An index of 0 means silence.
                        fadeMaxVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_RING)
                                / audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
                        vibratePattern = VIBRATE_PATTERN;
                        break;
                }
            }

            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        // Returning true marks the error handled, and clearing the field keeps
                        // stop() from touching the released player.
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        AlarmPlayer.this.mediaPlayer = null;
                        return true;
                    }
                });

                mediaPlayer.setVolume(fadeMaxVolume, fadeMaxVolume);

                mediaPlayer.setDataSource(context, alarmNoise);
                // The stream type must be set before prepare to take effect; looping keeps the
                // sound going until a stop.
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();

                if (vibrator.hasVibrator()) {
                    // vibratePattern only decides whether to vibrate; the constant pattern is what
                    // plays, repeating from index 0.
                    if (vibratePattern != null && vibratePattern.length > 0) {
                        vibrator.vibrate(VIBRATE_PATTERN, 0);
                    }
                }
                mediaPlayer.start();

                // 5 * 60 * 1000 = 300000 ms, so sound and vibration stop by themselves after five
                // minutes.
                handler.postDelayed(stopRunnable, 5 * 60 * 1000);
            } catch (IOException | IllegalArgumentException | IllegalStateException ex) {
                Logger.logErrorWithThrowable("AlarmKlaxon", "play", ex);
                // A failure at any step releases the partly set up player, and no auto-stop is
                // scheduled then.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
                mediaPlayer = null;
            }
        }
    }
}
