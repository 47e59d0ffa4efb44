package com.sysazo.components.map3.render.manager.palette.tool;

import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;

import app.map.render.MapGLContext;

/**
 * Makes the native palettes from downloaded palette data. The palettes live in the native map
 * engine, which is not part of this build: no palette is made (null), and there is none to
 * delete.
 */
public final class NTPaletteCreator {

    private NTPaletteCreator() {
    }

    /**
     * @param density       the screen density the palette's images are made for
     * @param zipData       the palette as downloaded
     * @param isMain        whether this is the main palette
     * @param isMapTile     whether this is the palette of the map tiles
     */
    public static INTNvPalette loadFromZipData(float density, byte[] zipData, boolean isMain, boolean isMapTile) {
        // The native palette is read from the zip's entries; its serial is their names. Data that
        // is no zip, or an empty one, gives no palette.
        StringBuilder serial = new StringBuilder();
        try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(zipData))) {
            for (java.util.zip.ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                serial.append(serial.length() == 0 ? "" : ",").append(entry.getName());
            }
        } catch (java.io.IOException | RuntimeException e) {
            return null;
        }
        return serial.length() == 0 ? null : new NTNvPalette(serial.toString());
    }

    /** Deletes the palettes the engine keeps for this map. */
    public static void deletePalette(MapGLContext mapGLContext) {
    }
}
