/*
 * Single-method source that supplies a FirstLaunchDateTime value when asked.
 */
package app.map.value;

import app.firstlaunch.FirstLaunchDateTime;

public interface ValueProvider {
    FirstLaunchDateTime getProvidedValue();
}
