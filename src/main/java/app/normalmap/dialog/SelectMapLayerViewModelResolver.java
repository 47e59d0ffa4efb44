/*
 * Exposes the class name held by SelectMapLayerViewModelName as a Dagger-provided value through a
 * static resolve method.
 */
package app.normalmap.dialog;

public abstract class SelectMapLayerViewModelResolver implements dagger.internal.Factory {
    public static String resolve() {
        // Passes the literal through Preconditions.checkNotNullFromProvides.
        return dagger.internal.Preconditions.checkNotNullFromProvides(SelectMapLayerViewModelName.getClassName());
    }
}
