/*
 * Declares one suspend-style read of pending app links, completed through a Continuation.
 */
package app.storage;

public interface AppLinkQueryDao {
    Object getPendingLinks(kotlin.coroutines.Continuation continuation);
}
