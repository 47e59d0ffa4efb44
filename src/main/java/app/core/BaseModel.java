/*
 * Declares an abstract base type with no fields or methods of its own.
 */
package app.core;

public abstract class BaseModel {
}
