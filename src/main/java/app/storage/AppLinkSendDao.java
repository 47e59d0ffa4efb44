/*
 * Declares one suspend-style read of every stored app link, completed through a Continuation.
 */
package app.storage;

public interface AppLinkSendDao {
    Object getAllAppLinks(kotlin.coroutines.Continuation continuation);
}
