/*
 * Ranks four priorities by level, from 4 for HIGH down to 1 for LOWEST.
 */
package map.traffic;

public enum Priority {
    HIGH(4),
    NORMAL(3),
    LOW(2),
    LOWEST(1);

    private final int level;

    Priority(int level) {
        this.level = level;
    }

    public final int getLevel() {
        return this.level;
    }
}
