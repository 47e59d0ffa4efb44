/*
 * Abstract playable item made of numbered parts: subclasses fill items and supply each part's
 * FileSource and the release step. AudioQueuePlayer reads its priority, type code, interruptible
 * flag, vibration and listener, then requests parts by index from 0 to getItemCount() - 1.
 * Defaults are type NONE, priority SKIP, no vibration and no parts.
 */
package app.audio;

import app.compress.VibrationHelper;

import java.io.FileDescriptor;
import java.util.ArrayList;

public abstract class MediaItem {
    /**
     * Codes act as bit flags for AudioQueuePlayer.cancelByType; NONE's 255 overlaps any mask with
     * a bit in its low eight.
     */
    public enum MediaType {
        MEDIA_TYPE_GUIDANCE(1),
        MEDIA_TYPE_VOICE_CONTROL(2),
        MEDIA_TYPE_NONE(255);

        private final int code;

        MediaType(int val) {
            code = val;
        }

        public int getCode() {
            return this.code;
        }
    }

    public enum Priority {
        MEDIA_PRIORITY_FORCE,
        MEDIA_PRIORITY_FORCE_LOW,
        MEDIA_PRIORITY_NORMAL,
        MEDIA_PRIORITY_WAIT,
        MEDIA_PRIORITY_SKIP,
        MEDIA_PRIORITY_SKIP_LOW,
    }

    protected MediaType type;
    protected Priority priority;
    protected VibrationHelper.VibrationPattern vibration;

    protected PlaybackListener listener;

    private boolean interruptible;

    protected ArrayList items;

    public MediaItem() {
        this.type = MediaType.MEDIA_TYPE_NONE;
        // A current item left at SKIP is replaced by any newer item except one at SKIP_LOW.
        this.priority = Priority.MEDIA_PRIORITY_SKIP;
        this.vibration = VibrationHelper.VibrationPattern.VIBRATION_NONE;
        this.items = new ArrayList();
    }

    public PlaybackListener getListener() {
        return this.listener;
    }

    public abstract void release();

    public abstract FileSource getSource(int index);

    /**
     * The default -1 never equals the value the player checks for, so a base item skips no parts.
     */
    public int getSeekIndex(int index) {
        return -1;
    }

    public int getItemCount() {
        return this.items.size();
    }

    public Priority getPriority() {
        return this.priority;
    }

    public MediaType getType() {
        return this.type;
    }

    public VibrationHelper.VibrationPattern getVibration() {
        return this.vibration;
    }

    public boolean isInterruptible() {
        return this.interruptible;
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    protected void setInterruptible(boolean interruptible) {
        this.interruptible = interruptible;
    }

    /**
     * Byte range of an open file descriptor, passed unchanged to
     * MediaPlayer.setDataSource(descriptor, offset, length).
     */
    public static final class FileSource {
        private final FileDescriptor descriptor;
        private final long offset;
        private final long length;

        public FileSource(FileDescriptor fileDescriptor, long offset, long length) {
            this.descriptor = fileDescriptor;
            this.offset = offset;
            this.length = length;
        }

        public FileDescriptor getDescriptor() {
            return this.descriptor;
        }

        public long getLength() {
            return this.length;
        }

        public long getOffset() {
            return this.offset;
        }
    }
}
