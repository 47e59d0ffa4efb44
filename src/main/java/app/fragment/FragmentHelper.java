/*
 * Checks only that both constructor arguments are non-null and keeps neither of them, so it holds
 * no state.
 */
package app.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentHelper {
    public FragmentHelper(Context activityContext, Fragment fragment) {
        Intrinsics.checkNotNullParameter(activityContext, "activityContext");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
    }
}
