package app.shape;

import android.graphics.Path;

/** The path that corner and edge treatments add to while a shape is drawn. */
public class CornerPath {
  private final Path path = new Path();
  private float startAngle;
  private float sweepAngle;

  /** Starts the corner at the given point; the angles tell where the arc begins and how far it turns. */
  public void addArc(float startX, float startY, float startAngle, float sweepAngle) {
    path.moveTo(startX, startY);
    this.startAngle = startAngle;
    this.sweepAngle = sweepAngle;
  }

  public void lineTo(float x, float y) {
    path.lineTo(x, y);
  }
}
