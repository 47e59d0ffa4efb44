/*
 * Plays queued MediaItems part by part through one MediaPlayer from a background PlayerThread.
 * Each time it is woken, the thread holds this object's monitor and first runs updateQueue to pick
 * the current item. There, resolvePlayAction decides whether a queued item replaces the current
 * one (TALK), stays queued (WAIT) or is dropped (SKIP). The thread then runs playNext to start the
 * next part. The queue, current item, part index and the needsAdvance and lastQueueSize flags are
 * shared with callers and guarded by this object's monitor; the thread's own monitor carries only
 * its wait and wake-ups. releaseAll cancels everything and asks the thread to stop.
 */
package app.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import app.compress.VibrationHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AudioQueuePlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * Outcome of comparing a queued item's priority with the current item's: TALK makes the queued
     * item current, WAIT leaves it queued, and SKIP removes it with onItemDropped.
     */
    private enum PlayAction {
        TALK,
        WAIT,
        SKIP
    }

    /**
     * Player-level callbacks. onPlaybackStarted fires when updateQueue takes an item while none is
     * current. onQueueFinished fires when the current item has no parts left and the queue is
     * empty.
     */
    public interface Listener {
        void onPlaybackStarted();

        void onQueueFinished();
    }

    /**
     * Worker loop woken by notify from enqueue, onCompletion and cancelByType. Each pass does its
     * queue and playback work under the player's monitor, then waits on its own monitor unless
     * playNext reported that no part started.
     */
    public class PlayerThread extends Thread implements Runnable {
        boolean stopRequested = false;

        public PlayerThread() {
        }

        void requestStop() {
            synchronized (this) {
                this.stopRequested = true;
                try {
                    notify();
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void run() {
            while (!this.stopRequested) {
                // Stays true unless playNext returns false. In that case the loop skips waiting
                // and re-enters at once, so the next part is tried or updateQueue can move on.
                boolean updatePlayback = true;
                synchronized (AudioQueuePlayer.this) {
                    // Refreshes when the queue size differs from the last refresh or when playNext
                    // has moved currentIndex past the last part. For example, a two-part item
                    // reaches index 2 with itemCount 2, so this pass loads the next queued item or
                    // reports the queue finished.
                    if (AudioQueuePlayer.this.queue.size() != AudioQueuePlayer.this.lastQueueSize || AudioQueuePlayer.this.currentIndex >= AudioQueuePlayer.this.itemCount) {
                        AudioQueuePlayer.this.updateQueue();
                    }
                    if (AudioQueuePlayer.this.needsAdvance) {
                        updatePlayback = AudioQueuePlayer.this.playNext();
                    }
                }
                synchronized (this) {
                    if (updatePlayback) {
                        // Rechecked under the thread's monitor so a stop or new work posted after
                        // the loop test doesn't leave it waiting.
                        if (!this.stopRequested && !AudioQueuePlayer.this.needsAdvance && AudioQueuePlayer.this.queue.size() == AudioQueuePlayer.this.lastQueueSize) {
                            try {
                                wait();
                            } catch (Exception e) {
                                AudioQueuePlayer.this.playerThread = null;
                            }
                        }
                    }
                }
            }
        }
    }

    private AudioAttributes audioAttributes = null;

    private final Context context;

    private MediaItem currentItem;

    /**
     * Part last handed to startPlayback. At -1, playNext fires onItemStarted and its increment
     * starts the item at part 0. Reaching itemCount means the item is exhausted.
     */
    private int currentIndex = -1;

    private Listener listener = null;

    private final MediaPlayer mediaPlayer;

    private PlayerThread playerThread = null;

    private final List queue = new LinkedList();

    private int itemCount = 0;

    private float volume = 1.0f;

    /**
     * Queue size at the end of the last updateQueue; the thread compares the live size against it
     * to notice added or removed items.
     */
    private int lastQueueSize = 0;

    private boolean vibrationEnabled = false;

    /**
     * Tells the thread to call playNext. It is set when an item is adopted, a part completes or a
     * start fails, and cleared by playNext.
     */
    private boolean needsAdvance = false;

    public AudioQueuePlayer(Context context) {
        this.context = context;
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setVolume(this.volume, this.volume);
        this.mediaPlayer.setOnCompletionListener(this);
        this.mediaPlayer.setOnErrorListener(this);
        if (VibrationHelper.hasVibratePermission(context)) {
            this.vibrationEnabled = true;
        }
    }

    /**
     * Releases the current item and rewinds index and count but leaves the MediaPlayer as it is;
     * callers that must silence it also call stopPlayer.
     */
    private void resetCurrent() {
        if (this.currentItem != null) {
            this.currentItem.release();
            this.currentItem = null;
        }
        this.currentIndex = -1;
        this.itemCount = 0;
    }

    /**
     * Pure lookup on the two priorities. Current NORMAL with new FORCE_LOW gives TALK; current
     * FORCE with new NORMAL gives WAIT; current FORCE with new FORCE falls to the default, TALK. A
     * current SKIP yields to every new priority except SKIP_LOW.
     */
    private PlayAction resolvePlayAction(MediaItem.Priority currentPriority, MediaItem.Priority newPriority) {
        switch (currentPriority) {
            case MEDIA_PRIORITY_FORCE:
                switch (newPriority) {
                    case MEDIA_PRIORITY_FORCE_LOW:
                    case MEDIA_PRIORITY_NORMAL:
                    case MEDIA_PRIORITY_WAIT:
                        return PlayAction.WAIT;
                    case MEDIA_PRIORITY_SKIP:
                    case MEDIA_PRIORITY_SKIP_LOW:
                        return PlayAction.SKIP;
                    default:
                        return PlayAction.TALK;
                }
            case MEDIA_PRIORITY_FORCE_LOW:
                switch (newPriority) {
                    case MEDIA_PRIORITY_NORMAL:
                    case MEDIA_PRIORITY_WAIT:
                        return PlayAction.WAIT;
                    case MEDIA_PRIORITY_SKIP:
                    case MEDIA_PRIORITY_SKIP_LOW:
                        return PlayAction.SKIP;
                    default:
                        return PlayAction.TALK;
                }
            case MEDIA_PRIORITY_NORMAL:
            case MEDIA_PRIORITY_WAIT:
                switch (newPriority) {
                    case MEDIA_PRIORITY_FORCE_LOW:
                    case MEDIA_PRIORITY_NORMAL:
                        return PlayAction.TALK;
                    case MEDIA_PRIORITY_WAIT:
                        return PlayAction.WAIT;
                    case MEDIA_PRIORITY_SKIP:
                    case MEDIA_PRIORITY_SKIP_LOW:
                        return PlayAction.SKIP;
                    default:
                        return PlayAction.TALK;
                }
            case MEDIA_PRIORITY_SKIP:
                switch (newPriority) {
                    case MEDIA_PRIORITY_FORCE:
                    case MEDIA_PRIORITY_FORCE_LOW:
                    case MEDIA_PRIORITY_NORMAL:
                    case MEDIA_PRIORITY_WAIT:
                    case MEDIA_PRIORITY_SKIP:
                        return PlayAction.TALK;
                    case MEDIA_PRIORITY_SKIP_LOW:
                        return PlayAction.SKIP;
                    default:
                        return PlayAction.SKIP;
                }
            case MEDIA_PRIORITY_SKIP_LOW:
                switch (newPriority) {
                    case MEDIA_PRIORITY_FORCE:
                    case MEDIA_PRIORITY_FORCE_LOW:
                    case MEDIA_PRIORITY_NORMAL:
                    case MEDIA_PRIORITY_WAIT:
                    case MEDIA_PRIORITY_SKIP:
                    case MEDIA_PRIORITY_SKIP_LOW:
                        return PlayAction.TALK;
                    default:
                        return PlayAction.SKIP;
                }
            default:
                return PlayAction.SKIP;
        }
    }

    /**
     * Runs after a part fails to start. If a next part exists and its getSeekIndex equals the
     * constant below, currentIndex moves onto that part, so playNext's following increment passes
     * over it.
     */
    private void skipUnplayable() {
        // the item marks a following part to be passed over with this value
        if (currentIndex < itemCount - 1 && -2097150720 == this.currentItem.getSeekIndex(currentIndex + 1)) {
            currentIndex = currentIndex + 1;
        }
    }

    /**
     * Advances one part and returns true only if a part started. A failed start sets needsAdvance
     * so the thread tries the part after it. Running past itemCount returns false, so the next
     * pass lets updateQueue move on.
     */
    private boolean playNext() {
        this.needsAdvance = false;
        if (this.currentIndex == -1 && this.currentItem != null && this.currentItem.getListener() != null) {
            this.currentItem.getListener().onItemStarted(this.currentItem);
        }
        this.currentIndex++;
        if (this.currentIndex < this.itemCount && this.currentItem != null) {
            MediaItem.FileSource source = this.currentItem.getSource(this.currentIndex);
            PlaybackListener listener = this.currentItem.getListener();
            if (!(source == null || listener == null)) {
                listener.onSourceSelected(source);
            }
            boolean startPlayback = startPlayback(source);
            if (!startPlayback) {
                this.needsAdvance = true;
                return startPlayback;
            } else if (this.vibrationEnabled && this.currentIndex == 0 && this.currentItem.getVibration() != VibrationHelper.VibrationPattern.VIBRATION_NONE) {
                VibrationHelper.vibrate(this.context, this.currentItem.getVibration());
                return startPlayback;
            } else {
                return startPlayback;
            }
        }
        return false;
    }

    /**
     * Takes the queue head if nothing is current or the current item is exhausted, then scans the
     * queue against the current priority. After the scan it either rewinds and flags an adopted
     * item, or, if the current item ran out with no replacement, resets and reports
     * onQueueFinished.
     */
    private void updateQueue() {
        boolean newItemAdded = false;
        if (this.queue.size() > 0) {
            if (this.currentItem == null) {
                newItemAdded = true;
                this.currentItem = (MediaItem) this.queue.remove(0);
                if (this.listener != null) {
                    this.listener.onPlaybackStarted();
                }
            } else if (this.currentIndex >= this.itemCount) {
                newItemAdded = true;
                resetCurrent();
                this.currentItem = (MediaItem) this.queue.remove(0);
            }
        }

        for (int index = 0; index < this.queue.size(); index++) {
            MediaItem item = (MediaItem) this.queue.get(index);
            // Example: current NORMAL, queue [A (WAIT), B (FORCE)]. A gets WAIT and stays; B gets
            // TALK, so A and B leave the queue, A and the old current item get onItemDropped, and
            // B becomes current.
            PlayAction action = resolvePlayAction(this.currentItem.getPriority(), item.getPriority());
            // An equal-priority item that reports isInterruptible waits instead of replacing the
            // current one.
            if (PlayAction.TALK == action && this.currentItem.getPriority() == item.getPriority() && item.isInterruptible()) {
                action = PlayAction.WAIT;
            }
            if (PlayAction.TALK == action) {
                if (!(this.currentItem == null || this.currentItem.getListener() == null)) {
                    this.currentItem.getListener().onItemDropped(this.currentItem);
                }
                newItemAdded = true;
                resetCurrent();
                this.currentItem = item;
                // Removes the winner and every item ahead of it, which is index + 1 removals from
                // the head; all but the winner get onItemDropped.
                for (int removed = 0; removed <= index; removed++) {
                    MediaItem droppedItem = (MediaItem) this.queue.remove(0);
                    if (!(droppedItem == null || droppedItem == item || droppedItem.getListener() == null)) {
                        droppedItem.getListener().onItemDropped(droppedItem);
                    }
                }
                // Together with the loop's increment this restarts the scan at 0, because the
                // queue shrank and the current priority changed.
                index = -1;
            } else if (PlayAction.SKIP == action) {
                MediaItem skippedItem = (MediaItem) this.queue.remove(index);
                if (!(skippedItem == null || skippedItem.getListener() == null)) {
                    skippedItem.getListener().onItemDropped(skippedItem);
                }
                index--;
            }
        }

        if (newItemAdded) {
            this.needsAdvance = true;
            this.currentIndex = -1;
            this.itemCount = this.currentItem.getItemCount();
            stopPlayer();
        } else if (this.currentIndex >= this.itemCount) {
            resetCurrent();
            stopPlayer();
            if (this.listener != null) {
                this.listener.onQueueFinished();
            }
        }
        this.lastQueueSize = this.queue.size();
    }

    /**
     * reset returns the MediaPlayer to the idle state that setDataSource requires. prepare runs
     * synchronously on the calling thread. A null source, or any exception during setup, prepare
     * or start, yields false.
     */
    private boolean startPlayback(MediaItem.FileSource source) {
        this.mediaPlayer.reset();
        if (source == null) {
            skipUnplayable();
            return false;
        }
        try {
            this.mediaPlayer.setDataSource(source.getDescriptor(), source.getOffset(), source.getLength());
            this.mediaPlayer.setLooping(false);
            if (this.audioAttributes != null) {
                this.mediaPlayer.setAudioAttributes(this.audioAttributes);
            }
            this.mediaPlayer.prepare();
            this.mediaPlayer.start();
            return true;
        } catch (Exception e) {
            skipUnplayable();
            return false;
        }
    }

    private void stopPlayer() {
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.stop();
            this.mediaPlayer.reset();
        }
    }

    /**
     * type is a bit mask over MediaType codes: 3 matches GUIDANCE (1) and VOICE_CONTROL (2), and
     * NONE (255) matches any mask with a bit in its low eight. Matching queued items get
     * onItemCancelled; a matching current item is also stopped and cleared.
     */
    public void cancelByType(int type) {
        synchronized (this) {
            int index = 0;
            while (index < this.queue.size()) {
                MediaItem item = (MediaItem) this.queue.get(index);
                if ((item.getType().getCode() & type) != 0) {
                    this.queue.remove(index);
                    index--;
                    if (item.getListener() != null) {
                        item.getListener().onItemCancelled(item);
                    }
                }
                index++;
            }

            if (this.currentItem != null) {
                if ((type & this.currentItem.getType().getCode()) != 0) {
                    stopPlayer();
                    if (this.currentItem.getListener() != null) {
                        this.currentItem.getListener().onItemCancelled(this.currentItem);
                    }
                    // Cleared so the woken thread doesn't call playNext on the cleared state.
                    // updateQueue then adopts the queue head if there is one; with an empty queue
                    // the thread simply waits again.
                    this.needsAdvance = false;
                    resetCurrent();
                    // Makes the woken thread refresh from the remaining queue.
                    this.lastQueueSize = -1;
                    try {
                        synchronized (this.playerThread) {
                            if (this.playerThread != null) {
                                this.playerThread.notify();
                            }
                        }
                    } catch (Exception e) {
                        releaseAll();
                    }
                }
            }
        }
    }

    /**
     * Null or empty lists are ignored. With no thread yet, or after releaseAll cleared
     * playerThread, a new thread starts and finds the queue size differs from lastQueueSize;
     * otherwise the running thread is notified.
     */
    public void enqueue(ArrayList items) {
        if (items != null && items.size() != 0) {
            synchronized (this) {
                this.queue.addAll(items);
                if (this.playerThread == null) {
                    this.playerThread = new PlayerThread();
                    this.playerThread.start();
                } else {
                    try {
                        synchronized (this.playerThread) {
                            if (this.playerThread != null) {
                                this.playerThread.notify();
                            }
                        }
                    } catch (Exception e) {
                        releaseAll();
                    }
                }
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        synchronized (this) {
            this.needsAdvance = true;
            if (this.currentIndex >= this.itemCount - 1 && this.currentItem != null && this.currentItem.getListener() != null) {
                this.currentItem.getListener().onItemFinished(this.currentItem);
                resetCurrent();
            }
            if (this.playerThread != null) {
                synchronized (this.playerThread) {
                    try {
                        if (this.playerThread != null) {
                            this.playerThread.notify();
                        }
                    } catch (Exception e) {
                        releaseAll();
                    }
                }
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        releaseAll();
        return true;
    }

    /**
     * Cancels the current item and every queued item with onItemCancelled, clears all state and
     * asks the thread to stop. Dropping playerThread makes the next enqueue start a fresh thread.
     */
    public void releaseAll() {
        synchronized (this) {
            stopPlayer();
            if (this.currentItem != null && this.currentItem.getListener() != null) {
                this.currentItem.getListener().onItemCancelled(this.currentItem);
            }
            for (MediaItem item : (List<MediaItem>) this.queue) {
                if (!(item == null || item.getListener() == null)) {
                    item.getListener().onItemCancelled(item);
                }

            }
            this.queue.clear();
            this.lastQueueSize = 0;
            this.needsAdvance = false;
            resetCurrent();
            if (this.playerThread != null) {
                synchronized (this.playerThread) {
                    try {
                        if (this.playerThread != null) {
                            this.playerThread.requestStop();
                        }
                    } catch (Exception e) {
                    }
                    this.playerThread = null;
                }
            }
        }
    }

    public void setAudioAttributes(AudioAttributes audioAttributes) {
        this.audioAttributes = audioAttributes;
    }

    public void setVibrationEnabled(boolean enabled) {
        this.vibrationEnabled = enabled;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        this.mediaPlayer.setVolume(volume, volume);
    }
}
