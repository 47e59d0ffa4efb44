package app.fragment;

import android.content.Context;
import android.support.v4.media.session.b_2;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentHelper {
    /**
     * Both arguments must be non-null; the Intrinsics checks throw otherwise.
     */
    public FragmentHelper(Context activityContext, Fragment fragment) {
        Intrinsics.g(activityContext, "activityContext");
        Intrinsics.g(fragment, "fragment");
        b_2.a(null);
        b_2.a(null);
    }
}
