package app.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

/**
 * Provides path for corner during shape drawing.
 */
public abstract class CornerPathEdge {

  /**
   * Resolves the corner size against bounds first, so subclasses only handle a plain radius;
   * interpolation passes through unchanged.
   */
  public void addCorner(
          @NonNull CornerPath shapePath,
          float angle,
          float interpolation,
          @NonNull RectF bounds,
          @NonNull CornerSize cornerSize) {
    addCornerArc(shapePath, angle, interpolation, cornerSize.resolve(bounds));
  }

  /**
   * Adds arc to the given shape path.
   *
   * @param shapePath The shape path to which the arc will be added.
   * @param angle The angle of the corner.
   * @param interpolation The interpolation factor.
   * @param radius The radius of the corner.
   */
  public abstract void addCornerArc(
          @NonNull CornerPath shapePath, float angle, float interpolation, float radius);
}
