/*
 * Pairs a title with its value as an immutable value object, with equality, hash and text form
 * over both fields.
 */
package app.spot;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class SpotDetailContent {
    @NonNull
    private final String title;

    @NonNull
    private final String value;

    public SpotDetailContent(@NonNull String title, @NonNull String value) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(value, "value");
        this.title = title;
        this.value = value;
    }

    @NonNull
    public String toString() {
        return "SpotDetailContent(title=" + this.title + ", value=" + this.value + ")";
    }

    public int hashCode() {
        // Title hash times 31 plus value hash; for title "a" and value "b" this is 97 times 31
        // plus 98, which is 3105.
        return (this.title.hashCode() * 31) + this.value.hashCode();
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpotDetailContent)) {
            return false;
        }
        SpotDetailContent spotDetailContent = (SpotDetailContent) obj;
        // Both fields must match by String.equals, so titles that differ only in case are unequal.
        return Intrinsics.areEqual(this.title, spotDetailContent.title) && Intrinsics.areEqual(this.value, spotDetailContent.value);
    }

    @NonNull
    public final String getTitle() {
        return this.title;
    }

    @NonNull
    public final String getValue() {
        return this.value;
    }
}
