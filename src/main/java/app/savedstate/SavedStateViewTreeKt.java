/*
 * Attaches a SavedStateRegistryOwner to a view as a tag under SavedStateTagIds' id. A null view
 * fails the Kotlin null check first.
 */
package app.savedstate;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public abstract class SavedStateViewTreeKt {
    public static final void setViewTreeSavedStateRegistryOwner(View view, SavedStateRegistryOwner owner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(SavedStateTagIds.savedStateRegistryOwnerId, owner);
    }
}
