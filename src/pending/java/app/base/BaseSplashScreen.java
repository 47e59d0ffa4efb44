package app.base;

/**
 * Abstract with no members, so concrete subclasses implement these interfaces.
 */
public abstract class BaseSplashScreen implements sp.g_2,
        yp.a_2 {
}
