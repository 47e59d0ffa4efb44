/*
 * Abstract base of the get and set target fragment exceptions; it only null-checks the fragment
 * before handing fragment and message to FragmentException.
 */
package app.fragment.error;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public abstract class TargetFragmentException extends FragmentException {

    // Constructor
    public TargetFragmentException(final Fragment fragment, final String message) {
        super(checkFragment(fragment), message);
    }

    // Private
    private static Fragment checkFragment(final Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        return fragment;
    }
}
