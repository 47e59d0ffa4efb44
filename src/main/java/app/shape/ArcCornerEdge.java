/*
 * Draws a corner as an arc on the CornerPath, then a straight line to the point at the corner
 * angle, radius times interpolation away.
 */
package app.shape;

import androidx.annotation.NonNull;

/** Provides arc corner as shape's path. */
public class ArcCornerEdge extends CornerPathEdge {

  float startAngle = -1;

  @Override
  public void addCornerArc(
          @NonNull CornerPath shapePath, float angle, float interpolation, float radius) {
    shapePath.addArc(0, radius * interpolation, 180, 180 - angle);

    double sin = Math.sin(Math.toRadians(angle));
    // sin(90 - angle) equals cos(angle), so the line ends at (sin·r·t, cos·r·t); for example,
    // angle 90 gives (r·t, 0).
    double cos = Math.sin(Math.toRadians(90 - angle));
    shapePath.lineTo((float) (sin * radius * interpolation), (float) (cos * radius * interpolation));
  }
}
