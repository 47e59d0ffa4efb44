/*
 * Holds the definition of a whole-number custom field: its id, key, code, name, display order and
 * the range of values it allows. Through the Labeled methods the code serves as the label and the
 * name as the description. contains tests a candidate value against the range, and equality and
 * hashing take in all six fields.
 */
package app.customfield;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class NumberCustomFieldDefinition implements Labeled {
  private final int fieldId;
  private final String fieldKey;
  private final String code;
  private final String name;
  private final int displayOrder;
  private final IntRange range;

  public NumberCustomFieldDefinition(int fieldId, String key, String code, String name, int displayOrder, IntRange range) {
    this.fieldId = fieldId;
    this.fieldKey = key;
    this.code = code;
    this.name = name;
    this.displayOrder = displayOrder;
    this.range = range;
  }

  public int getId() {
    return this.fieldId;
  }

  public final IntRange getRange() {
    return this.range;
  }

  /**
   * The range includes both ends: for 1..10, the values 1 and 10 pass while 0 and 11 fail. A range
   * whose first is above its last admits no value at all.
   */
  public boolean contains(int value) {
    int min = this.range.getFirst();
    int max = this.range.getLast();
    if (value <= max) {
      return min <= value;
    } else {
      return false;
    }
  }

  public String getLabel() {
    // The label is the code, which may be null, as the null check in hashCode shows.
    return this.code;
  }

  public String getKey() {
    return this.fieldKey;
  }

  public String getDescription() {
    return this.name;
  }

  public int hashCode() {
    int result = Integer.hashCode(this.fieldId);
    result = result * 31 + this.fieldKey.hashCode();
    // code is the only field hashed with a null check; a null code adds 0 to the hash.
    result = result * 31 + (this.code != null ? this.code.hashCode() : 0);
    result = result * 31 + this.name.hashCode();
    result = result * 31 + Integer.hashCode(this.displayOrder);
    result = result * 31 + this.range.hashCode();
    return result;
  }

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof NumberCustomFieldDefinition)) {
      return false;
    } else {
      NumberCustomFieldDefinition that = (NumberCustomFieldDefinition)other;
      if (this.fieldId != that.fieldId) {
        return false;
      } else if (!Intrinsics.areEqual(this.fieldKey, that.fieldKey)) {
        return false;
      } else if (!Intrinsics.areEqual(this.code, that.code)) {
        return false;
      } else if (!Intrinsics.areEqual(this.name, that.name)) {
        return false;
      } else if (this.displayOrder != that.displayOrder) {
        return false;
      } else {
        // Compares the range by value, so two definitions built with separate but equal ranges are
        // equal.
        return Intrinsics.areEqual(this.range, that.range);
      }
    }
  }

  public String toString() {
    return "NumberCustomFieldDefinition(id=" + this.fieldId + ", key=" + this.fieldKey + ", code=" + this.code + ", name=" + this.name + ", displayOrder=" + this.displayOrder + ", range=" + this.range + ")";
  }
}
