package app.shape;

import androidx.annotation.NonNull;

/** Provides straight path as shape's edge. */
public class StraightEdge {

  /**
   * Draws along the x axis; the end point always has y fixed at 0.
   */
  public void addStraightEdge(float min, float max, float size, @NonNull CornerPath shapePath) {
    shapePath.lineTo(min, 0);
  }

  boolean isCurved() {
    return false;
  }
}
