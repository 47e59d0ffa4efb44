/*
 * Returns a Kotlin Lazy that builds a RegisterVisitSequenceDelegate for the given fragment on
 * first access and hands back that same callback on every later access.
 */
package app.obvinor;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class FragmentRegisterVisitSequenceLazy {
    public static final Lazy registerVisitSequenceLazy(final Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        return LazyKt.lazy(new Function0() {
            @Override
            public final RegisterVisitSequenceCallback invoke() {
                return new RegisterVisitSequenceDelegate(fragment);
            }
        });
    }
}
