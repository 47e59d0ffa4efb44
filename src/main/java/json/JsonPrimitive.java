package json;

import java.math.BigInteger;

import com.google.gson.internal.LazilyParsedNumber;
import com.google.gson.internal.$Gson$Preconditions;

/**
 * This class represents a JsonPrimitive in the Json element model.
 *
 */
public final class JsonPrimitive extends com.google.gson.JsonElement {
  /**
   * Assigned only in the constructors, from a Boolean, Number or String argument. getAsString and
   * the casts below rely on it being one of those three.
   */
  private final Object value;

  /**
   * Create a primitive containing a boolean value.
   *
   * @param bool the value to create the primitive with.
   */
  /** A primitive is immutable, so its copy is itself. */
  @Override
  public JsonPrimitive deepCopy() {
    return this;
  }

  public JsonPrimitive(Boolean bool) {
    value = $Gson$Preconditions.checkNotNull(bool);
  }

  /**
   * Create a primitive containing a {@link Number}.
   *
   * @param number the value to create the primitive with.
   */
  public JsonPrimitive(Number number) {
    value = $Gson$Preconditions.checkNotNull(number);
  }

  /**
   * Create a primitive containing a String value.
   *
   * @param string the value to create the primitive with.
   */
  public JsonPrimitive(String string) {
    value = $Gson$Preconditions.checkNotNull(string);
  }
  /**
   * True only for BigInteger and the boxed whole-number types. A Double, Float, BigDecimal or
   * numeric String counts as non-integral.
   */
  private static boolean isIntegral(JsonPrimitive primitive) {
    if (primitive.value instanceof Number) {
      Number number = (Number) primitive.value;
      return number instanceof BigInteger || number instanceof Long || number instanceof Integer
          || number instanceof Short || number instanceof Byte;
    }
    return false;
  }

  @Override
  public String getAsString() {
    // Numbers are checked first so they print through toNumber(). Anything that is neither number
    // nor boolean is taken to be the String.
    if (isNumber()) {
      return toNumber().toString();
    } else if (isBoolean()) {
      return ((Boolean) value).toString();
    } else {
      return (String) value;
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    JsonPrimitive other = (JsonPrimitive) obj;
    if (value == null) {
      return other.value == null;
    }

    // Whole numbers compare by long value, so Integer 5 equals Long 5L.
    if (isIntegral(this) && isIntegral(other)) {
      return toNumber().longValue() == other.toNumber().longValue();
    }
    // Other number pairs compare as doubles, so Integer 1 equals Double 1.0. A String "1" never
    // equals the number 1, because it is not a Number value.
    if (value instanceof Number && other.value instanceof Number) {
      double a = this.toNumber().doubleValue();
      // Two NaN values count as equal.
      double b = other.toNumber().doubleValue();
      return (a == b) || (Double.isNaN(a) && Double.isNaN(b));
    }

    return value.equals(other.value);
  }

  @Override
  public int hashCode() {
    if (value == null) {
      return 31;
    }

    long value;
    // Integral values hash from their long value, so Integer 5 and Long 5L get the same hash, as
    // equals requires.
    if (isIntegral(this)) {
      value = toNumber().longValue();
    } else if (this.value instanceof Number) {
      value = Double.doubleToLongBits(toNumber().doubleValue());
    } else {
      return this.value.hashCode();
    }
    // Folds the 64-bit value into 32 bits, e.g. 5 gives 5.
    return (int) (value ^ (value >>> 32));
  }

  /**
   * If this primitive is a boolean, returns the current value of the primitive;
   * otherwise returns the result of {@link Boolean#parseBoolean(String)} applied
   * to the string representation of the current primitive.
   * @return boolean value for the current primitive.
   *
   */
  public boolean toBoolean() {
    // A non-boolean is parsed from its string, so only "true" in any case gives true. "1" and
    // "yes" give false.
    return isBoolean() ? (Boolean) value : Boolean.parseBoolean(getAsString());
  }

  /**
   * If this primitive is a number, returns the current underlying value;
   * otherwise returns the result of {@link Double#parseDouble(String)} applied
   * to the string representation of the current primitive.
   * @return double value for the current primitive.
   *
   */
  public double toDouble() {
    return isNumber() ? toNumber().doubleValue() : Double.parseDouble(getAsString());
  }

  /**
   * If this primitive is a number, returns the current underlying value as an
   * {@code int}; otherwise returns the result of {@link Integer#parseInt(String)}
   * applied to the string representation of the current primitive.
   *
   * @return int value for the current primitive.
   */
  public int toInt() {
    // Numbers are narrowed with intValue(). A String such as "1.5" throws NumberFormatException.
    return isNumber() ? toNumber().intValue() : Integer.parseInt(getAsString());
  }

  /**
   * If this primitive is a number, returns the current underlying value as a
   * {@code long}; otherwise returns the result of {@link Long#parseLong(String)}
   * applied to the string representation of the current primitive.
   * @return long value for the current primitive.
   *
   */
  public long toLong() {
    return isNumber() ? toNumber().longValue() : Long.parseLong(getAsString());
  }

  public Number toNumber() {
    // A String value is wrapped for lazy parsing. A Boolean value fails the Number cast with
    // ClassCastException.
    return value instanceof String ? new LazilyParsedNumber((String) value) : (Number) value;
  }

  /**
   * Check whether this primitive contains a boolean value.
   *
   * @return true if this primitive contains a boolean value, false otherwise
   */
  public boolean isBoolean() {
    return value instanceof Boolean;
  }

  /**
   * Check whether this primitive contains a Number.
   *
   * @return true if this primitive contains a Number, false otherwise
   */
  public boolean isNumber() {
    return value instanceof Number;
  }

  /**
   * Check whether this primitive contains a String value.
   *
   * @return true if this primitive contains a String value, false otherwise
   */
  public boolean isString() {
    return value instanceof String;
  }
}
