/*
 * Each queue-changing entry point and the player's completion callback change state under the
 * object lock, then call tellListener to drain the deferred listener calls. playNext moves the
 * queue head into current, and playSource walks that item's sources by sourceIndex with a fresh
 * MediaPlayer for each. A source that fails to prepare or start is skipped. Running past the last
 * source finishes the item and starts the next one. After shutdown the controller accepts and
 * plays nothing more.
 */
package com.sysazo.libra.core;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import app.audio.MediaItem;
import app.audio.PlaybackListener;
import app.compress.VibrationHelper;

import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.AbsLibraStarterSetting;
import com.sysazo.libra.setting.SettingsAware;
import com.sysazo.libra.setting.VoicePlaybackSetting;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Consumer;

/**
 * 音声再生ハンドラ. Plays queued media items one after another while holding audio focus, each
 * item's sources in order. Guidance items go before the others; a non-interruptible item is
 * never dropped for a newer one. The listener is told once the controller's lock is let go: its
 * calls take the manager's context lock, which the manager holds while it shuts this down.
 */
public final class AudioFocusController implements SettingsAware {

    /**
     * Told how the queued items fare.
     */
    public interface AudioFocusEventListener {

        void onItemFailed(MediaItem.FileSource source);

        void onItemFinished(MediaItem item);

        void onItemUpdated(MediaItem item);

        void onItemRemoved(MediaItem item);

        void onItemAdded(MediaItem item);
    }

    private final Context context;
    private final AudioManager audioManager;
    private final LinkedList<MediaItem> queue = new LinkedList<>();
    private AudioFocusEventListener listener;
    private VoicePlaybackSetting setting = new VoicePlaybackSetting();
    private MediaPlayer player;
    private MediaItem current;
    private int sourceIndex;
    private boolean shutdown;
    /**
     * Listener calls recorded while the lock is held. tellListener copies and clears them under
     * the lock, then runs them outside it in the order they were recorded.
     */
    private final List<Consumer<AudioFocusEventListener>> untold = new ArrayList<>();

    AudioFocusController(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setListener(AudioFocusEventListener listener) {
        this.listener = listener;
    }

    /**
     * Queues the items and starts playing when nothing plays; with vibrate, the first item's
     * vibration pattern is played as well.
     */
    public void enqueue(List items, boolean vibrate) {
        synchronized (this) {
            queue(items, vibrate);
        }
        tellListener();
    }

    private void queue(List items, boolean vibrate) {
        // Elements of the raw List are cast to MediaItem, so any other element type throws
        // ClassCastException.
        if (shutdown || items == null || items.isEmpty()) {
            return;
        }
        MediaItem lastGuidance = null;
        for (Object o : items) {
            MediaItem item = (MediaItem) o;
            if (item.getType() == MediaItem.MediaType.MEDIA_TYPE_GUIDANCE) {
                dropInterruptible();
                // Each guidance item goes right after this batch's previous guidance item, or at
                // the head when there is none yet, since indexOf(null) is -1. With
                // non-interruptible items, queue [A, B] and batch [G1, N, G2] give [G1, G2, A, B,
                // N].
                queue.add(queue.indexOf(lastGuidance) + 1, item);
                lastGuidance = item;
            } else {
                queue.addLast(item);
            }
        }
        if (vibrate) {
            // Only the first item's pattern is used, once per call.
            playVibration(((MediaItem) items.get(0)).getVibration());
        }
        // If something is already playing, the new items wait until it finishes.
        if (current == null) {
            playNext();
        }
    }

    /**
     * Landmark items: with canMute they replace the waiting items that may be dropped, otherwise
     * they queue behind them.
     */
    public void loadItems(ArrayList items, boolean canMute) {
        synchronized (this) {
            if (canMute) {
                dropInterruptible();
            }
            // Even with canMute false, a guidance item in the batch still drops interruptible
            // waiting items inside queue().
            queue(items, false);
        }
        tellListener();
    }

    public void playVibration(VibrationHelper.VibrationPattern pattern) {
        if (pattern != null && VibrationHelper.hasVibratePermission(context)) {
            VibrationHelper.vibrate(context, pattern);
        }
    }

    /**
     * The item of the type that plays is taken as finished, and the next one starts.
     */
    public void onPlaybackFinished(MediaItem.MediaType type) {
        synchronized (this) {
            // A finish report for a type other than the current item's is ignored, but playback
            // still resumes when nothing is playing.
            if (current != null && current.getType() == type) {
                finishCurrent();
            }
            if (current == null) {
                playNext();
            }
        }
        tellListener();
    }

    public void shutdown() {
        synchronized (this) {
            stop();
        }
        tellListener();
    }

    private void stop() {
        // Set first so queue() and playNext refuse anything after this; nothing resets it, so the
        // controller cannot be restarted.
        shutdown = true;
        while (!queue.isEmpty()) {
            MediaItem item = queue.removeFirst();
            // Waiting items are reported as removed. The current item is released below without a
            // removed or finished report.
            notifyRemoved(item);
            item.release();
        }
        stopPlayer();
        if (current != null) {
            current.release();
            current = null;
        }
        audioManager.abandonAudioFocus(null);
    }

    private void dropInterruptible() {
        // Collected first and removed in a second pass, because removing from the LinkedList while
        // iterating it would throw ConcurrentModificationException.
        List<MediaItem> dropped = new ArrayList<>();
        for (MediaItem item : queue) {
            if (item.isInterruptible()) {
                dropped.add(item);
            }
        }
        for (MediaItem item : dropped) {
            queue.remove(item);
            PlaybackListener playbackListener = item.getListener();
            if (playbackListener != null) {
                playbackListener.onItemDropped(item);
            }
            notifyRemoved(item);
            item.release();
        }
    }

    private void playNext() {
        if (shutdown || queue.isEmpty()) {
            // An empty queue gives up the focus that was held for the previous item.
            audioManager.abandonAudioFocus(null);
            return;
        }
        current = queue.removeFirst();
        sourceIndex = 0;
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        PlaybackListener playbackListener = current.getListener();
        if (playbackListener != null) {
            playbackListener.onItemStarted(current);
        }
        // Copied to a local because the lambda runs later, when current may already point to
        // another item.
        MediaItem started = current;
        untold.add(listener -> listener.onItemUpdated(started));
        playSource();
    }

    private void playSource() {
        if (current == null) {
            return;
        }
        if (sourceIndex >= current.getItemCount()) {
            finishCurrent();
            playNext();
            return;
        }
        MediaItem.FileSource source = current.getSource(sourceIndex);
        PlaybackListener playbackListener = current.getListener();
        if (playbackListener != null) {
            playbackListener.onSourceSelected(source);
        }
        // Releases the previous source's player before the new one is created.
        stopPlayer();
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnCompletionListener(mp -> onSourceCompleted());
        try {
            player.setDataSource(source.getDescriptor(), source.getOffset(), source.getLength());
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            untold.add(listener -> listener.onItemFailed(source));
            sourceIndex++;
            playSource();
        }
    }

    /**
     * Runs from MediaPlayer's completion callback, outside any caller's lock, so it takes the lock
     * itself and tells the listener afterwards.
     */
    private void onSourceCompleted() {
        synchronized (this) {
            sourceIndex++;
            playSource();
        }
        tellListener();
    }

    private void finishCurrent() {
        stopPlayer();
        MediaItem item = current;
        // Cleared before the callbacks so the caller's following current == null check starts the
        // next item.
        current = null;
        PlaybackListener playbackListener = item.getListener();
        if (playbackListener != null) {
            playbackListener.onItemFinished(item);
        }
        untold.add(listener -> listener.onItemFinished(item));
        item.release();
    }

    private void stopPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void notifyRemoved(MediaItem item) {
        untold.add(listener -> listener.onItemRemoved(item));
    }

    /** Tells the listener, outside the lock, what happened under it. */
    private void tellListener() {
        List<Consumer<AudioFocusEventListener>> calls;
        synchronized (this) {
            calls = new ArrayList<>(untold);
            untold.clear();
        }
        // The listener is read once, so the whole batch goes to one listener; with no listener,
        // the drained calls are discarded.
        AudioFocusEventListener told = listener;
        if (told != null) {
            calls.forEach(call -> call.accept(told));
        }
    }

    @Override
    public void setDynamicSetting(AbsLibraDynamicSetting setting) {
        // An unchecked cast, so a setting of any other type throws ClassCastException.
        this.setting = (VoicePlaybackSetting) setting;
    }

    @Override
    public void setStarterSetting(AbsLibraStarterSetting setting) {
    }

    @Override
    public AbsLibraDynamicSetting getDynamicSetting() {
        return setting;
    }
}
