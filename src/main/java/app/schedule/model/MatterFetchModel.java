/*
 * Pairs one matter with the list of files fetched for it, as an immutable value compared on both
 * fields. Both constructor arguments must be non-null, and the list is kept by reference rather
 * than copied.
 */
package app.schedule.model;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class MatterFetchModel {
    private final app.matter4.Matter matter;
    private final List fileList;

    public MatterFetchModel(app.matter4.Matter matter, List fileList) {
        Intrinsics.checkNotNullParameter(matter, "matter");
        Intrinsics.checkNotNullParameter(fileList, "fileList");
        this.matter = matter;
        this.fileList = fileList;
    }

    public final List getFileList() {
        return this.fileList;
    }

    public final app.matter4.Matter getMatter() {
        return this.matter;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MatterFetchModel)) {
            return false;
        }
        MatterFetchModel other = (MatterFetchModel) o;
        // Both fields were null-checked, so this reduces to matter.equals and then
        // fileList.equals, the latter order-sensitive.
        if (!Intrinsics.areEqual(this.matter, other.matter)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fileList, other.fileList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: a matter with hash 5 and an empty file list (List hash 1) gives 5*31+1 = 156.
        return this.matter.hashCode() * 31 + this.fileList.hashCode();
    }

    @Override
    public String toString() {
        return "MatterFetchModel(matter=" + this.matter + ", fileList=" + this.fileList + ")";
    }
}
