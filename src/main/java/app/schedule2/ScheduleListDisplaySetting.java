/*
 * Immutable setting with one flag that says whether finished matters are hidden in the schedule
 * list. Equality and hashing depend on that flag alone.
 */
package app.schedule2;

public final class ScheduleListDisplaySetting {

    private final boolean shouldHideFinishedMatter;

    public final boolean shouldHideFinishedMatter() {
        return this.shouldHideFinishedMatter;
    }

    public ScheduleListDisplaySetting(boolean shouldHideFinishedMatter) {
        this.shouldHideFinishedMatter = shouldHideFinishedMatter;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScheduleListDisplaySetting)) {
            return false;
        }
        return this.shouldHideFinishedMatter == ((ScheduleListDisplaySetting) other).shouldHideFinishedMatter;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and is reset to 0 only when the flag is false, so true hashes to 1 and false
        // to 0, consistent with equals.
        int hash = 1;
        boolean value = this.shouldHideFinishedMatter;
        if (!value) {
            hash = value ? 1 : 0;
        }
        return hash;
    }

    @Override
    public String toString() {
        return "ScheduleListDisplaySetting(shouldHideFinishedMatter=" + this.shouldHideFinishedMatter + ')';
    }
}
