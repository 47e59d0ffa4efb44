package camera.quirks;

import impl.Quirk;

/**
 * Marker interface; it adds no members to Quirk.
 */
public interface CameraQuirk extends Quirk {
}
