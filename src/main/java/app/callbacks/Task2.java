package app.callbacks;

import kotlin.Function;

/**
 * An empty interface that inherits everything it has from Function.
 */
public interface Task2 extends Function {
}
