/*
 * Exception for reusing a fragment, naming it and its previous ID in the message; fragment and
 * previousFragmentId must both be non-null.
 */
package app.fragment.error;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentReuseException extends FragmentException {

    // Properties
    private final String previousFragmentId;

    // Constructor
    public FragmentReuseException(final Fragment fragment, final String previousFragmentId) {
        super(checkFragment(fragment, previousFragmentId), "Attempting to reuse fragment " + fragment
                + " with previous ID " + previousFragmentId);

        this.previousFragmentId = previousFragmentId;
    }

    // Private
    private static Fragment checkFragment(final Fragment fragment, final String previousFragmentId) {
        // Both arguments are checked before the base constructor runs; previousFragmentId is
        // checked only here, since the superclasses check just the fragment.
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(previousFragmentId, "previousFragmentId");
        return fragment;
    }
}
