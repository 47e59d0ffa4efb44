package app.callbacks;

import kotlin.Function;

/**
 * An empty interface; implementers inherit only the Function contract.
 */
public interface Response2 extends Function {
}
