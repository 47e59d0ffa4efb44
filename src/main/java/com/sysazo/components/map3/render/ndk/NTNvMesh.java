package com.sysazo.components.map3.render.ndk;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.Locale;

/**
 * Mesh codes of the standard grid the camera names its meshes by (NTNvCamera.calcMeshArray):
 * first level 40' x 1 degree, second level an 8 x 8 split, third level a 10 x 10 split of that.
 * A code is the first-level latitude and longitude numbers offset by 135 and 100 (three digits
 * each), then one digit pair a level. A mesh is also named by its row (south to north) and column
 * (west to east) on its level's grid.
 */
public final class NTNvMesh {

    private NTNvMesh() {
    }

    /** The code level the camera uses at a mesh scale: 1 up to 1, 2 at 2, else 3. */
    public static int levelOfScale(int meshScale) {
        return meshScale >= 3 ? 3 : meshScale >= 2 ? 2 : 1;
    }

    /** Rows (and columns) a first-level mesh splits into at a level. */
    private static int split(int level) {
        return level == 1 ? 1 : level == 2 ? 8 : 80;
    }

    public static double rowHeight(int level) {
        return (2.0 / 3.0) / split(level);
    }

    public static double columnWidth(int level) {
        return 1.0 / split(level);
    }

    /** The code of the mesh at row i and column j of a level's grid. */
    public static String name(long i, long j, int level) {
        int split = split(level);
        long p = i / split, u = j / split - 100;
        StringBuilder code = new StringBuilder(String.format(Locale.US, "%03d%03d", p + 135, u + 100));
        if (level >= 2) {
            long q = (i % split) / (split / 8), v = (j % split) / (split / 8);
            code.append(q).append(v);
        }
        if (level == 3) {
            code.append(i % 10).append(j % 10);
        }
        return code.toString();
    }

    /** The code level: 1, 2 or 3 by the code's length. */
    public static int getScale(String mesh) {
        return mesh.length() >= 10 ? 3 : mesh.length() >= 8 ? 2 : 1;
    }

    private static long row(String mesh) {
        int level = getScale(mesh);
        int split = split(level);
        long i = (Long.parseLong(mesh.substring(0, 3)) - 135) * split;
        if (level >= 2) {
            i += (mesh.charAt(6) - '0') * (split / 8);
        }
        if (level == 3) {
            i += mesh.charAt(8) - '0';
        }
        return i;
    }

    private static long column(String mesh) {
        int level = getScale(mesh);
        int split = split(level);
        long j = Long.parseLong(mesh.substring(3, 6)) * split;
        if (level >= 2) {
            j += (mesh.charAt(7) - '0') * (split / 8);
        }
        if (level == 3) {
            j += mesh.charAt(9) - '0';
        }
        return j;
    }

    /** The mesh offsetX columns east and offsetY rows north of the given one, on its level. */
    public static String getRookName(String mesh, int offsetX, int offsetY) {
        return name(row(mesh) + offsetY, column(mesh) + offsetX, getScale(mesh));
    }

    /**
     * The location at the given fractions of the mesh's width (from its west edge) and height
     * (from its south edge).
     */
    public static NTGeoLocation getLocation(String mesh, float ratioX, float ratioY) {
        int level = getScale(mesh);
        return new NTGeoLocation((row(mesh) + ratioY) * rowHeight(level), (column(mesh) + ratioX) * columnWidth(level));
    }

    /** How many columns (x) and rows (y) the second mesh lies east and north of the first. */
    public static Point getRookPosition(String from, String to) {
        return new Point((int) (column(to) - column(from)), (int) (row(to) - row(from)));
    }
}
