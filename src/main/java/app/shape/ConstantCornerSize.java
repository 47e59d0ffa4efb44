/*
 * Corner size that ignores the bounds and always resolves to the float given at construction.
 * Equality and hashing depend only on that value.
 */
package app.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.Arrays;

/** A CornerSize implementation whose corner size is constant. */
public final class ConstantCornerSize implements CornerSize {
  private final float size;

  public ConstantCornerSize(float size) {
    this.size = size;
  }

  @Override
  public float resolve(@NonNull RectF bounds) {
    return size;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ConstantCornerSize)) {
      return false;
    }

    ConstantCornerSize that = (ConstantCornerSize) o;
    // Floats are compared with ==, so a NaN size equals only its own instance, which the identity
    // check above already handles.
    return size == that.size;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {size});
  }
}
