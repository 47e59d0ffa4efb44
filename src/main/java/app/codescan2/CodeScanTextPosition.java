/*
 * Holds an inclusive, 1-based start and end and turns them into a 0-based, half-open IntRange,
 * computed once in the constructor. Equality and hash use only start and end, since the range is
 * derived from them. The companion's create is the lenient factory: it returns null instead of
 * throwing when an input is missing or below 1.
 */
package app.codescan2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class CodeScanTextPosition {

    @NonNull
    private final IntRange range;
    private final int start;
    private final int end;
    @NonNull
    public static final Creator Companion = new Creator(null);

    public CodeScanTextPosition(int start, int end) {
        this.start = start;
        this.end = end;
        // Construction fails only when both positions are below 1, since one position of 1 or more
        // is enough. For start 3 and end 5 the range is 2 until 5, covering indices 2, 3 and 4.
        boolean hasPosition = 1 <= start || 1 <= end;
        if (hasPosition) {
            // positions are 1-based, the range is 0-based
            this.range = RangesKt.until(start - 1, end);
        } else {
            throw new IllegalStateException("Fields [code, key] are required 1 or more".toString());
        }
    }

    @NonNull
    public final IntRange getRange() {
        return this.range;
    }

    public int hashCode() {
        return (Integer.hashCode(this.start) * 31) + Integer.hashCode(this.end);
    }

    @NonNull
    public String toString() {
        return "CodeScanTextPosition(start=" + this.start + ", end=" + this.end + ")";
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CodeScanTextPosition)) {
            return false;
        }
        CodeScanTextPosition codeScanTextPosition = (CodeScanTextPosition) obj;
        return this.start == codeScanTextPosition.start && this.end == codeScanTextPosition.end;
    }

    public static final class Creator {
        private Creator() {
        }

        @Nullable
        public final CodeScanTextPosition create(@Nullable Integer start, @Nullable Integer end) {
            // Both values must be present and at least 1, which is stricter than the constructor's
            // check.
            if (start == null || end == null || start.intValue() < 1 || end.intValue() < 1) {
                return null;
            }
            return new CodeScanTextPosition(start.intValue(), end.intValue());
        }

        public /* synthetic */ Creator(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
