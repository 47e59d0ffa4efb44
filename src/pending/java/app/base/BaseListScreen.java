package app.base;

/**
 * Abstract with no members, so concrete subclasses implement these interfaces.
 */
public abstract class BaseListScreen implements
        sp.f_2,
        wp.d_2.b_2,
        yp.a_2 {
}
