/*
 * Callback interface for start, stop and guidance status updates.
 */
package app.offroute;

import app.reroute.GuidanceStatus;

public interface RainfallCallback {
  void start();

  void stop();

  void update(GuidanceStatus data);
}
