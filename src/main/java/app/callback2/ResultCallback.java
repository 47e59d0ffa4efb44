/*
 * Callback contract for loaded or updated item lists, integer error codes and coded events that
 * carry a message.
 */
package app.callback2;

import java.util.List;

public interface ResultCallback {
    void onItemsLoaded(List items);
    void onErrorCode(int code);
    void onItemsUpdated(List items);
    void onEvent(int code, int result, String message);
}
