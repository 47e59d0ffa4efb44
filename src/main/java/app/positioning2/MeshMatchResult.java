package app.positioning2;

/**
 * Where the map data of the current mesh came from: not found in the loader's table, the online
 * cache, or the offline package. The positioning log writes its code.
 */
public enum MeshMatchResult {
    NONE(0),
    ONLINE(1),
    OFFLINE(2);

    private final int code;

    MeshMatchResult(int code) {
        this.code = code;
    }

    /**
     * An unknown code gives null.
     */
    public static MeshMatchResult fromCode(int code) {
        for (MeshMatchResult result : values()) {
            if (result.code == code) {
                return result;
            }
        }
        return null;
    }

    public String toLogString() {
        return String.valueOf(code);
    }
}
