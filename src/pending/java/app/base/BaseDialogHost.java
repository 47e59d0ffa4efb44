package app.base;

/**
 * Abstract with no members, so concrete subclasses implement these interfaces.
 */
public abstract class BaseDialogHost implements
        AppLifecycleListener,
        tp.a_2.a_3,
        dagger.hilt.android.internal.managers.b_2.b_3,
        dagger.hilt.android.internal.managers.g_2.a_2,
        yp.a_2 {
}
