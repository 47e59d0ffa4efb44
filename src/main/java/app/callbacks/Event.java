package app.callbacks;

import kotlin.Function;

/**
 * An empty Function subtype with nothing further to implement.
 */
public interface Event extends Function {
}
