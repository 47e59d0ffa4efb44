/*
 * Describes a parcelable edit to one custom field's value, identified by a string key, in three
 * variants: adding to a number, replacing a number, and replacing text. Each variant fixes in its
 * constructor a display text of its operand and the FieldValue subclass it works on. apply casts
 * the given value to that subclass and returns a copy with only the value changed. Only the key
 * and the operand go into a parcel; the creators rebuild the rest through the constructors.
 */
package app.customfield;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public interface FieldChange extends Parcelable {
  String getKey();

  String getValueText();

  /**
   * Each variant returns the class that apply casts its argument to, so a caller can pick the
   * matching change for a value before applying it.
   */
  KClass<? extends FieldValue> getTargetClass();

  /**
   * target must be an instance of getTargetClass, or the cast inside apply throws
   * ClassCastException.
   */
  FieldValue apply(FieldValue target);

  /**
   * Adds amount to the field's current number instead of replacing it.
   */
  final class Add implements FieldChange {
    public static final Parcelable.Creator<Add> CREATOR = new AddCreator();
    private final String key;
    private final String valueText;
    private final KClass<? extends FieldValue> targetClass;
    private final int amount;

    public Add(String key, int amount) {
      this.key = key;
      this.amount = amount;
      // Kept as text for display; for example, amount -3 gives "-3", so the sign shows the
      // direction of the change.
      this.valueText = String.valueOf(amount);
      this.targetClass = Reflection.getOrCreateKotlinClass(FieldValue.NumberValue.class);
    }

    public String getKey() {
      return this.key;
    }

    public String getValueText() {
      return this.valueText;
    }

    public KClass<? extends FieldValue> getTargetClass() {
      return this.targetClass;
    }

    public FieldValue.NumberValue applyTo(FieldValue.NumberValue target) {
      // Adds to the current number: value 5 with amount 3 gives 8, and the int sum wraps past
      // Integer.MAX_VALUE. Mask 1 marks the first copy parameter as defaulted, so it is taken from
      // target and only the number is replaced.
      return FieldValue.NumberValue.copy$default(target, null, target.getValue().intValue() + this.amount, 1, null);
    }

    public FieldValue apply(FieldValue target) {
      return this.applyTo((FieldValue.NumberValue) target);
    }

    public String toString() {
      return "Add(key=" + this.key + ", amount=" + this.amount + ")";
    }

    /**
     * Hashes only the key and amount; valueText and targetClass follow from amount, so changes
     * that are equal also hash alike.
     */
    public int hashCode() {
      int result = this.key.hashCode();
      result = result * 31 + Integer.hashCode(this.amount);
      return result;
    }

    public boolean equals(Object other) {
      if (this == other) {
        return true;
      } else if (!(other instanceof Add)) {
        return false;
      } else {
        Add that = (Add)other;
        if (!Intrinsics.areEqual(this.key, that.key)) {
          return false;
        } else {
          return this.amount == that.amount;
        }
      }
    }

    public int describeContents() {
      return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
      // Writes key then amount; AddCreator must read them back in this same order.
      out.writeString(this.key);
      out.writeInt(this.amount);
    }

    public static final class AddCreator implements Parcelable.Creator {
      public final Add createFromParcel(Parcel parcel) {
        // Reads the fields in the order writeToParcel wrote them, and the constructor recomputes
        // valueText and targetClass.
        return new Add(parcel.readString(), parcel.readInt());
      }

      public final Add[] newArray(int size) {
        return new Add[size];
      }
    }
  }

  /**
   * Sets the number outright and ignores the current value, unlike Add.
   */
  final class UpdateNumber implements FieldChange {
    public static final Parcelable.Creator<UpdateNumber> CREATOR = new UpdateNumberCreator();
    private final String key;
    private final String valueText;
    private final KClass<? extends FieldValue> targetClass;
    private final int newValue;

    public UpdateNumber(String key, int newValue) {
      this.key = key;
      this.newValue = newValue;
      this.valueText = String.valueOf(newValue);
      this.targetClass = Reflection.getOrCreateKotlinClass(FieldValue.NumberValue.class);
    }

    public String getKey() {
      return this.key;
    }

    public String getValueText() {
      return this.valueText;
    }

    public KClass<? extends FieldValue> getTargetClass() {
      return this.targetClass;
    }

    public FieldValue.NumberValue applyTo(FieldValue.NumberValue target) {
      // Uses the same copy pattern as Add: the first property is kept from target and the number
      // becomes newValue, so 5 becomes 7 for newValue 7.
      return FieldValue.NumberValue.copy$default(target, null, this.newValue, 1, null);
    }

    public FieldValue apply(FieldValue target) {
      return this.applyTo((FieldValue.NumberValue) target);
    }

    public String toString() {
      return "UpdateNumber(key=" + this.key + ", newValue=" + this.newValue + ")";
    }

    public int hashCode() {
      int result = this.key.hashCode();
      result = result * 31 + Integer.hashCode(this.newValue);
      return result;
    }

    public boolean equals(Object other) {
      if (this == other) {
        return true;
      } else if (!(other instanceof UpdateNumber)) {
        return false;
      } else {
        UpdateNumber that = (UpdateNumber)other;
        if (!Intrinsics.areEqual(this.key, that.key)) {
          return false;
        } else {
          return this.newValue == that.newValue;
        }
      }
    }

    public int describeContents() {
      return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
      out.writeString(this.key);
      out.writeInt(this.newValue);
    }

    public static final class UpdateNumberCreator implements Parcelable.Creator {
      public final UpdateNumber createFromParcel(Parcel parcel) {
        return new UpdateNumber(parcel.readString(), parcel.readInt());
      }

      public final UpdateNumber[] newArray(int size) {
        return new UpdateNumber[size];
      }
    }
  }

  final class UpdateText implements FieldChange {
    public static final Parcelable.Creator<UpdateText> CREATOR = new UpdateTextCreator();
    private final String key;
    private final String valueText;
    private final KClass<? extends FieldValue> targetClass;
    private final String newValue;

    public UpdateText(String key, String newValue) {
      this.key = key;
      this.newValue = newValue;
      // For text, the display text is the new value itself, with no conversion.
      this.valueText = newValue;
      this.targetClass = Reflection.getOrCreateKotlinClass(FieldValue.TextValue.class);
    }

    public String getKey() {
      return this.key;
    }

    public String getValueText() {
      return this.valueText;
    }

    public KClass<? extends FieldValue> getTargetClass() {
      return this.targetClass;
    }

    public FieldValue.TextValue applyTo(FieldValue.TextValue target) {
      // Replaces the text: for newValue "new", a value holding "old" becomes "new", and its first
      // property is taken from target.
      return FieldValue.TextValue.copy$default(target, null, this.newValue, 1, null);
    }

    public FieldValue apply(FieldValue target) {
      return this.applyTo((FieldValue.TextValue) target);
    }

    public String toString() {
      return "UpdateText(key=" + this.key + ", newValue=" + this.newValue + ")";
    }

    public int hashCode() {
      // Combines the hashes as 31 * key + text, which matches the two fields that equals compares.
      return this.key.hashCode() * 31 + this.newValue.hashCode();
    }

    public boolean equals(Object other) {
      if (this == other) {
        return true;
      } else if (!(other instanceof UpdateText)) {
        return false;
      } else {
        UpdateText that = (UpdateText)other;
        if (!Intrinsics.areEqual(this.key, that.key)) {
          return false;
        } else {
          return Intrinsics.areEqual(this.newValue, that.newValue);
        }
      }
    }

    public int describeContents() {
      return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
      out.writeString(this.key);
      // Both fields go out as strings; UpdateTextCreator reads them back in the same order.
      out.writeString(this.newValue);
    }

    public static final class UpdateTextCreator implements Parcelable.Creator {
      public final UpdateText createFromParcel(Parcel parcel) {
        return new UpdateText(parcel.readString(), parcel.readString());
      }

      public final UpdateText[] newArray(int size) {
        return new UpdateText[size];
      }
    }
  }
}
