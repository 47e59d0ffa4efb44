/*
 * Contract that takes a PositioningSource to submit or bind a request, plus a cancel with no
 * arguments.
 */
package app.listener;

import androidx.annotation.NonNull;

import guidance.PositioningSource;

public interface Listener {
    void submit(@NonNull PositioningSource source);

    void bindRequest(@NonNull PositioningSource source);

    void cancel();
}
