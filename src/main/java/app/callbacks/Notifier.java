package app.callbacks;

import kotlin.Function;

/**
 * Declares no members and only extends the Function interface.
 */
public interface Notifier extends Function {
}
