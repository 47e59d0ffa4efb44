package app.callbacks;

import kotlin.Function;

/**
 * An empty interface: it adds nothing beyond the Function supertype.
 */
public interface Listener extends Function {
}
