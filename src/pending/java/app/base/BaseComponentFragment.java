package app.base;

/**
 * Abstract with no members, so concrete subclasses supply every method of these interfaces.
 */
public abstract class BaseComponentFragment implements sp.b_2,
        dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.b_2.d_2,
        yp.a_2 {
}
