/*
 * Single-method sink that receives a FirstLaunchDateTime value.
 */
package app.map.value;

import app.firstlaunch.FirstLaunchDateTime;

public interface ValueConsumer {
    void accept(FirstLaunchDateTime value);
}
