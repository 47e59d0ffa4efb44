package app.fragment2;

public abstract class SpotDetailViewModelResolver implements dagger.internal.Factory {
    /**
     * Returns the ViewModel class name after passing it through dagger.internal.Preconditions.checkNotNullFromProvides.
     */
    public static String resolveViewModelClassName() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(SpotDetailViewModelClassName.getViewModelClassName());
    }
}
