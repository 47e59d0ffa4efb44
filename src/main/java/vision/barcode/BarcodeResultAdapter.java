/*
 * Exposes a detected barcode result as an OverlayShape. getBounds computes a bounding rectangle
 * from the corner points returned by zzo(), and the other getters pass values through unchanged.
 */
package vision.barcode;

import android.graphics.Point;
import android.graphics.Rect;

import app.overlay.shape.OverlayShape;

import com.google.android.gms.internal.mlkit_vision_barcode.zzyb;

/**
 * Adapts a zzyb to OverlayShape, one getter per zzyb accessor.
 */
public final class BarcodeResultAdapter implements OverlayShape {

    private final zzyb barcode;

    public BarcodeResultAdapter(zzyb barcode) {
        this.barcode = barcode;
    }

    @Override
    public final Rect getBounds() {
        // Null points give null bounds; otherwise the box spans the smallest and largest x and y.
        // For example, points (10,20), (50,15), (48,60), (12,64) give Rect(10, 15, 50, 64).
        Point[] points = barcode.zzo();
        if (points == null) {
            return null;
        }
        int maxX = Integer.MIN_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        int minX = Integer.MAX_VALUE;
        for (Point point : points) {
            minX = Math.min(minX, point.x);
            maxX = Math.max(maxX, point.x);
            minY = Math.min(minY, point.y);
            maxY = Math.max(maxY, point.y);
        }
        return new Rect(minX, minY, maxX, maxY);
    }

    @Override
    public final String getText() {
        return barcode.zzm();
    }

    @Override
    public final int getCount() {
        return barcode.zzb();
    }

    @Override
    public final Point[] getPoints() {
        return barcode.zzo();
    }

    @Override
    public final int getKind() {
        return barcode.zza();
    }
}
