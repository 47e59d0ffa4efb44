/*
 * Base type for store states whose subclasses reach the private constructor only through the
 * marker overload.
 */
package datastore;

abstract class DataState {
    private DataState() {
    }

    public DataState(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
