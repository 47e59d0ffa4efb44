package poslog;

import java.io.File;

/**
 * The local positioning log files: their folder, name prefix and sizes.
 */
public class PosLogConfig {
    private static final int BUFFER_SIZE = 256 * 1024;
    private static final long MAX_FILE_SIZE = 8L * BUFFER_SIZE;

    private final File saveDir;
    private long maxFileSize = MAX_FILE_SIZE;

    public PosLogConfig(File dir) {
        this.saveDir = new File(dir, "poslog");
    }

    public File getSaveDir() {
        return saveDir;
    }

    public String getLogName() {
        return "positioning";
    }

    public long getMaxFileSize() {
        return maxFileSize;
    }

    /** A negative size means the files have no size limit. Returns this config. */
    public PosLogConfig setMaxFileSize(int maxFileSize) {
        this.maxFileSize = maxFileSize;
        return this;
    }

    public int getBufferSize() {
        return BUFFER_SIZE;
    }

    public boolean isUnlimited() {
        return maxFileSize < 0;
    }
}
