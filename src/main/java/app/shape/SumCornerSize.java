/*
 * Corner size that adds a fixed offset to another corner size and clamps the result at zero.
 * Nested sums are flattened at construction, so resolve makes a single call to an inner size that
 * is not itself a sum.
 */
package app.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.Arrays;

/** A CornerSize implementation which adds an offset to other corner size. */
public final class SumCornerSize implements CornerSize {
  private final CornerSize inner;
  private final float offset;

  public SumCornerSize(float offset, CornerSize inner) {
    // Example: new SumCornerSize(2, new SumCornerSize(3, c)) stores inner c and offset 5, so
    // equals and hashCode see the same fields however the sum was nested.
    while (inner instanceof SumCornerSize) {
      SumCornerSize sum = (SumCornerSize) inner;
      inner = sum.inner;
      offset += sum.offset;
    }
    this.inner = inner;
    this.offset = offset;
  }

  @Override
  public float resolve(@NonNull RectF bounds) {
    // Clamp example: an inner size of 4 with offset -6 gives -2, which is returned as 0.
    return Math.max(0, inner.resolve(bounds) + offset);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SumCornerSize)) {
      return false;
    }

    SumCornerSize that = (SumCornerSize) o;
    return inner.equals(that.inner) && offset == that.offset;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {inner, offset});
  }
}
