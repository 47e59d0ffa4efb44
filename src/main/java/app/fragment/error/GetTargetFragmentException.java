/*
 * Exception for an attempt to get a fragment's target fragment; the message names the fragment,
 * which must be non-null and is checked before the base constructors run.
 */
package app.fragment.error;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class GetTargetFragmentException extends TargetFragmentException {

    // Constructor
    public GetTargetFragmentException(final Fragment fragment) {
        super(checkFragment(fragment), "Attempting to get target fragment from fragment "
                + fragment);
    }

    // Private
    private static Fragment checkFragment(final Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        return fragment;
    }
}
