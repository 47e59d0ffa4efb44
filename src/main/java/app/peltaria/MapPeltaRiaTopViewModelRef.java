/*
 * Exposes that class name through Dagger's provides null check, which fails if it is null.
 */
package app.peltaria;

public abstract class MapPeltaRiaTopViewModelRef implements dagger.internal.Factory {

    public static String getViewModelClass() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(MapPeltaRiaTopViewModelName.getClassName());
    }
}
