package app.peltaria;

public abstract class RoutePeltaRiaTopViewModelRef implements dagger.internal.Factory {

    /**
     * The result is cast to String; a non-String result throws ClassCastException.
     */
    public static String getViewModelClass() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(RoutePeltaRiaTopViewModelName.getClassName());
    }
}
