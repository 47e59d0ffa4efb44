/*
 * Exception recording a fragment and the container it was being added to through a <fragment> tag;
 * both appear in the message.
 */
package app.fragment.error;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentContainerException extends FragmentException {

    // Properties
    private final ViewGroup container;

    // Constructor
    public FragmentContainerException(final Fragment fragment, final ViewGroup container) {
        super(checkFragment(fragment), "Attempting to use <fragment> tag to add fragment "
                + fragment + " to container " + container);

        this.container = container;
    }

    // Private
    private static Fragment checkFragment(final Fragment fragment) {
        // Called from the super(...) arguments, so a null fragment fails before the base
        // constructor runs.
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        return fragment;
    }
}
