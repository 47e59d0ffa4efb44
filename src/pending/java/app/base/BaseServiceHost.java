package app.base;

import app.synelio.SyneLioInjector;

/**
 * Abstract with no members, so concrete subclasses implement these interfaces.
 */
public abstract class BaseServiceHost implements
        SyneLioInjector,
        sp.d_2,
        yp.a_2 {
}
