/*
 * Holds the definition of a free-text custom field: id, key, code, name and display order, with
 * the code as label and the name as description. isValid caps the length of a value, and equality
 * and hashing cover all five fields. The companion object carries no members.
 */
package app.customfield;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TextCustomFieldDefinition implements Labeled {
  public static final TextCustomFieldDefinition.Companion Companion = new TextCustomFieldDefinition.Companion(null);
  private final int fieldId;
  private final String fieldKey;
  private final String code;
  private final String name;
  private final int displayOrder;

  public TextCustomFieldDefinition(int fieldId, String key, String code, String name, int displayOrder) {
    this.fieldId = fieldId;
    this.fieldKey = key;
    this.code = code;
    this.name = name;
    this.displayOrder = displayOrder;
  }

  public int getId() {
    return this.fieldId;
  }

  public String getLabel() {
    return this.code;
  }

  public String getKey() {
    return this.fieldKey;
  }

  public String getDescription() {
    return this.name;
  }

  public boolean isValid(String value) {
    // Counts UTF-16 chars, so a 128-char value passes and a 129-char one fails. The empty string
    // passes, and nothing else about the content is checked.
    return value.length() <= 128;
  }

  public int hashCode() {
    int result = Integer.hashCode(this.fieldId);
    result = result * 31 + this.fieldKey.hashCode();
    // A null code adds 0 to the hash, in line with the null-tolerant comparison in equals.
    result = result * 31 + (this.code != null ? this.code.hashCode() : 0);
    result = result * 31 + this.name.hashCode();
    result = result * 31 + Integer.hashCode(this.displayOrder);
    return result;
  }

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof TextCustomFieldDefinition)) {
      return false;
    } else {
      TextCustomFieldDefinition that = (TextCustomFieldDefinition)other;
      if (this.fieldId != that.fieldId) {
        return false;
      } else if (!Intrinsics.areEqual(this.fieldKey, that.fieldKey)) {
        return false;
      } else if (!Intrinsics.areEqual(this.code, that.code)) {
        return false;
      } else if (!Intrinsics.areEqual(this.name, that.name)) {
        return false;
      } else {
        return this.displayOrder == that.displayOrder;
      }
    }
  }

  public String toString() {
    return "TextCustomFieldDefinition(id=" + this.fieldId + ", key=" + this.fieldKey + ", code=" + this.code + ", name=" + this.name + ", displayOrder=" + this.displayOrder + ")";
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker constructorMarker) {
      this();
    }
  }
}
