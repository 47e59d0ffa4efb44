package app.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

/** A corner's size, resolved against the bounds of the shape. */
public interface CornerSize {
  float resolve(@NonNull RectF bounds);
}
