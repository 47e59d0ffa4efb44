/*
 * getBounds folds the points in zze into the smallest enclosing rectangle, and the remaining
 * getters return field values unchanged.
 */
package vision.barcode;

import android.graphics.Point;
import android.graphics.Rect;

import app.overlay.shape.OverlayShape;

import com.google.android.gms.internal.mlkit_vision_barcode.zzu;

/**
 * Same OverlayShape mapping as BarcodeResultAdapter, reading zzu fields directly.
 */
public final class LegacyBarcodeResultAdapter implements OverlayShape {

    private final zzu barcode;

    public LegacyBarcodeResultAdapter(zzu barcode) {
        this.barcode = barcode;
    }

    @Override
    public final Rect getBounds() {
        zzu source = this.barcode;
        // A null point array gives null bounds.
        if (source.zze == null) {
            return null;
        }
        int minY = Integer.MAX_VALUE;
        int minX = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        int index = 0;
        // The loop leaves only through the return, once index reaches the array length. An empty
        // array therefore returns Rect(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE,
        // Integer.MIN_VALUE).
        while (true) {
            Point[] pointArr = this.barcode.zze;
            if (index >= pointArr.length) {
                return new Rect(minX, minY, maxX, maxY);
            }
            Point point = pointArr[index];
            minX = Math.min(minX, point.x);
            maxX = Math.max(maxX, point.x);
            minY = Math.min(minY, point.y);
            maxY = Math.max(maxY, point.y);
            index++;
        }
    }

    @Override
    public final String getText() {
        return this.barcode.zzb;
    }

    @Override
    public final int getCount() {
        return this.barcode.zzd;
    }

    @Override
    public final Point[] getPoints() {
        // Returns the field's array itself, so changes the caller makes to it affect later
        // getBounds results.
        return this.barcode.zze;
    }

    @Override
    public final int getKind() {
        return this.barcode.zza;
    }
}
