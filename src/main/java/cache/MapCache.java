package cache;

import android.content.Context;

import java.io.File;

/**
 * The map data kept on disk (the app's cache folder "map"), dropped at logout.
 */
public class MapCache {
    private final File directory;

    public MapCache(Context context) {
        this.directory = new File(context.getCacheDir(), "map");
    }

    /**
     * Deletes everything under the folder; the folder itself stays.
     */
    public void clear() {
        deleteChildren(directory);
    }

    private static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteChildren(file);
            }
            file.delete();
        }
    }
}
