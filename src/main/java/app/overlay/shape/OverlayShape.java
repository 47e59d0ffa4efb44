/*
 * Read-only contract through which overlay shapes expose their kind, geometry, bounds and text.
 */
package app.overlay.shape;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * 各種シェイプを表すインタフェースです。
 */
public interface OverlayShape {

    int getKind();

    int getCount();

    Point[] getPoints();

    Rect getBounds();

    String getText();

}
