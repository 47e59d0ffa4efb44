/*
 * Abstract exception for fragment state errors such as SetRetainInstanceException; it adds only a
 * null check on the fragment before passing fragment and message to FragmentException.
 */
package app.fragment.error;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public abstract class FragmentStateException extends FragmentException {

    // Constructor
    public FragmentStateException(final Fragment fragment, final String message) {
        super(checkFragment(fragment), message);
    }

    // Private
    private static Fragment checkFragment(final Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        return fragment;
    }
}
