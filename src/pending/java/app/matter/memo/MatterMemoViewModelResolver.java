package app.matter.memo;

import dagger.internal.Preconditions;

public abstract class MatterMemoViewModelResolver implements bq.a_2 {
    public static String resolveViewModelClass() {
        // Throws NullPointerException if the name is null.
        return Preconditions.checkNotNullFromProvides(MatterMemoViewModelClassName.viewModelName());
    }
}
