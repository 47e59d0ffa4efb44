/*
 * Callback that receives each NTPositioningData object through one method.
 */
package com.sysazo.components.positioning.location;

public interface PositioningListener {

    public void onPositioningData(NTPositioningData data);
}
