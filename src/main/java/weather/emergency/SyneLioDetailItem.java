/*
 * Immutable detail entry whose display color and two flags are worked out once in the constructor
 * from priority, type and code. Equality, hash and text form use only the four constructor inputs.
 * The derived fields follow from those inputs, so equal items also agree on color and flags.
 */
package weather.emergency;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class SyneLioDetailItem {

/**
 * May be null; text is the only string argument the constructor checks for null.
 */
private final String code;

private final EmergencyColor emergency;

private final int priority;

private final String text;

private final boolean isPrimaryType;

private final boolean isSpecialCode;

    public SyneLioDetailItem(int priority, int type, String text, String code) {
        super();
        boolean special;
        Intrinsics.checkNotNullParameter(text, "text");
        this.priority = priority;
        this.type = type;
        this.text = text;
        this.code = code;
        // Case-insensitive prefix test, so "02…" in any letter case counts; a null code is never
        // special.
        if(code != null && StringsKt.startsWith(code, "02", true)) {
            special = true;
        }
        else {
            special = false;
        }

        this.isSpecialCode = special;
        // True only when type is exactly 1; every other value, including 0, gives false.
        this.isPrimaryType = type == 1;

        // Priority 1 or the "02" code is purple, priorities 2-4 red, everything else yellow.
        EmergencyColor color1;
        // Trace: priority 1 gives Purple; priority 3 with code "02A" gives Purple because a
        // special code wins; priority 3 with a null code gives Red; priority 5, 0 or -1 gives
        // Yellow.
        if(priority != 1 && !special) {
            color1 = priority == 2 || priority == 3 || priority == 4 ? EmergencyColor.Red : EmergencyColor.Yellow;
        }
        else {
            color1 = EmergencyColor.Purple;
        }

        this.emergency = color1;
    }

    private final int type;

public final String getCode() {
return this.code;
}

public final EmergencyColor getEmergency() {
return this.emergency;
}

public final int getPriority() {
return this.priority;
}

public final String getText() {
return this.text;
}

public final boolean isSpecialCode() {
return this.isSpecialCode;
}

    @Override
    public boolean equals(Object object) {
        if(this == object) {
            return true;
        }
        if(!(object instanceof weather.emergency.SyneLioDetailItem)) {
            return false;
        }
        if(this.priority != ((weather.emergency.SyneLioDetailItem)object).priority) {
            return false;
        }
        if(this.type != ((weather.emergency.SyneLioDetailItem)object).type) {
            return false;
        }
        if(!Intrinsics.areEqual(this.text, ((weather.emergency.SyneLioDetailItem)object).text)) {
            return false;
        }
        return Intrinsics.areEqual(this.code, ((weather.emergency.SyneLioDetailItem)object).code);
    }

    public final boolean isPrimaryType() {
        return this.isPrimaryType;
    }

    @Override
    public int hashCode() {
        int textHash = this.text.hashCode();
        int codeHash = 0;
        // The first three inputs are folded with multiplier 31, then the sum is multiplied once
        // more before the code's hash is added, which is 0 for a null code.
        int partial = ((Integer.hashCode(this.priority) * 0x1F + Integer.hashCode(this.type)) * 0x1F + textHash) * 0x1F;
        String code = this.code;
        if(code != null) {
            codeHash = code.hashCode();
        }

        return partial + codeHash;
    }

    @Override
    public String toString() {
        return "SyneLioDetailItem(priority=" + this.priority + ", type=" + this.type + ", text=" + this.text + ", code=" + this.code + ")";
    }

    public enum EmergencyColor {
        Purple,
        Red,
        Yellow
    }
}
