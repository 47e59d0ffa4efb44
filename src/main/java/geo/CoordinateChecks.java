/*
 * Treats a null coordinate, or one failing GeoCoordinate.isValid, as invalid.
 */
package geo;

public abstract class CoordinateChecks {
  public static final boolean isInvalid(GeoCoordinate coordinate) {
    boolean invalid;
    if (coordinate != null) {
      invalid = !coordinate.isValid();
    } else {
      invalid = true;
    }

    return invalid;
  }
}
