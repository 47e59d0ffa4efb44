package app.viewmodel2;

import app.callbacks.Unary;

import kotlin.jvm.internal.Intrinsics;

/**
 * Class that creates an instance of ViewModel.
 *
 * @param clazz the class of the view model
 * @param initializer Lambda expression used to create an instance of the view model.
 */
public final class ViewModelInitializer {

        // === Fields ===
    private final Class clazz;

    /**
     * Only invoked by InitializerViewModelFactory when clazz equals the requested class exactly. A
     * subclass does not match.
     */
    private final Unary initializer;


    public final Class getClazz() {
        return this.clazz;
    }


    public final Unary getInitializer() {
        return this.initializer;
    }


    /**
     * Both arguments are checked eagerly, so a null fails here rather than later in create.
     */
    public ViewModelInitializer(Class clazz, Unary initializer) {
        super();
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.clazz = clazz;
        this.initializer = initializer;
    }
}
