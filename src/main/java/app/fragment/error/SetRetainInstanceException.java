/*
 * Exception for an attempt to set retain instance on a fragment, built through
 * FragmentStateException with a message naming the fragment, which must be non-null.
 */
package app.fragment.error;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class SetRetainInstanceException extends FragmentStateException {

    // Constructor
    public SetRetainInstanceException(final Fragment fragment) {
        super(checkFragment(fragment), "Attempting to set retain instance for fragment " + fragment);
    }

    // Private
    private static Fragment checkFragment(final Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        return fragment;
    }
}
