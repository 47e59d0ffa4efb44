/*
 * Base unchecked exception holding a message and a non-null fragment, which getFragment returns.
 */
package app.fragment.error;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public abstract class FragmentException extends RuntimeException {

    // Properties
    private final Fragment fragment;

    // Constructor
    public FragmentException(final Fragment fragment, final String message) {
        super(message);

        // Checked after super(message), so the RuntimeException is already built when a null
        // fragment throws.
        Intrinsics.checkNotNullParameter(fragment, "fragment");

        this.fragment = fragment;
    }

    // Accessor
    public final Fragment getFragment() {
        return fragment;
    }
}
