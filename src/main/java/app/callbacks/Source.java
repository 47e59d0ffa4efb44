package app.callbacks;

import kotlin.Function;

/**
 * An empty interface that only extends the Function type.
 */
public interface Source extends Function {
}
