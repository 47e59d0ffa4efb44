/*
 * Exception for an attempt to set a fragment's target, recording the target and request code and
 * putting all three values in the message.
 */
package app.fragment.error;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class SetTargetFragmentException extends TargetFragmentException {

    // Properties
    private final Fragment targetFragment;
    private final int requestCode;

    // Constructor
    public SetTargetFragmentException(final Fragment fragment, final Fragment targetFragment, final int requestCode) {
        super(checkFragment(fragment, targetFragment), "Attempting to set target fragment " + targetFragment +
                " with request code " + requestCode + " for fragment " + fragment);

        this.targetFragment = targetFragment;
        this.requestCode = requestCode;
    }

    // Private
    private static Fragment checkFragment(final Fragment fragment, final Fragment targetFragment) {
        // Both fragments must be non-null and are checked before the base constructors run;
        // requestCode may be any int, so no check applies to it.
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(targetFragment, "targetFragment");
        return fragment;
    }
}
