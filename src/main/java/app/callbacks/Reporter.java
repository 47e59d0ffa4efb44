package app.callbacks;

import kotlin.Function;

/**
 * Declares no methods; it exists here purely as a Function subtype.
 */
public interface Reporter extends Function {
}
