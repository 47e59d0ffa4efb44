/*
 * Marker interface that narrows Quirk for camera-specific quirks such as Pixel3aQuirk.
 */
package camera.quirks;

import androidx.camera.core.impl.Quirk;

public interface CameraQuirk extends Quirk {
}
