/*
 * Exception for an attempt to set a fragment's user visible hint, storing the requested value; a
 * call with true gives a message starting "Attempting to set user visible hint to true".
 */
package app.fragment.error;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class SetUserVisibleHintException extends FragmentException {

    // Properties
    private final boolean userVisibleHint;

    // Constructor
    public SetUserVisibleHintException(final Fragment fragment, final boolean userVisibleHint) {
        super(checkFragment(fragment), "Attempting to set user visible hint to "
                + userVisibleHint + " for fragment " + fragment);

        this.userVisibleHint = userVisibleHint;
    }

    // Private
    private static Fragment checkFragment(final Fragment fragment) {
        // Runs before the base constructor.
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        return fragment;
    }
}
