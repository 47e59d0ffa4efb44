/*
 * Resolves paths under a base directory. joinPath puts exactly one File.separator between two
 * parts when neither side has one. ensureDirectory creates the joined directory and returns its
 * absolute path, or an empty string on failure. The log-directory and debug-marker checks build on
 * these two.
 */
package app.files;

import java.io.File;

public final class StoragePaths {
    private String basePath;

    public StoragePaths(String basePath) {
        this.basePath = basePath;
    }

    private static String joinPath(String left, String right) {
        String separator = File.separator;
        // Example with "/" as separator: ("/data", "log") becomes "/data/log", and ("/data/",
        // "log") also becomes "/data/log". If both sides carry a separator, both are kept.
        if (!left.endsWith(separator) && !right.startsWith(separator)) {
            return left + separator + right;
        }
        return left + right;
    }

    public String ensureDirectory(String relativePath) {
        // A null path gives an empty string, the same result as a failed creation.
        if (relativePath == null) {
            return "";
        }

        File directory = new File(joinPath(basePath, relativePath));
        boolean created = directory.mkdirs();
        // mkdirs returns false when the directory already exists, so isDirectory covers that case.
        if (created || directory.isDirectory()) {
            return directory.getAbsolutePath();
        }
        return "";
    }

    public String getLogDirectory() {
        return ensureDirectory("log");
    }

    public String getBasePath() {
        return basePath;
    }

    public boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public boolean hasDebugLogFile() {
        return fileExists(joinPath(basePath, "_debug_log_out"));
    }
}
