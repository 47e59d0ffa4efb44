/*
 * Holds one key-value entry with abridgementFlg, and all three fields take part in equals,
 * hashCode and toString; key and value must not be null.
 */
package typhoon2;

import kotlin.jvm.internal.Intrinsics;

public final class TyphoonInfoItem {
    private final boolean abridgementFlg;
    private final String key;
    private final String value;

    public TyphoonInfoItem(boolean abridgementFlg, String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        this.abridgementFlg = abridgementFlg;
        this.key = key;
        this.value = value;
    }

    public final boolean getAbridgementFlg() {
        return this.abridgementFlg;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getValue() {
        return this.value;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TyphoonInfoItem)) {
            return false;
        }
        TyphoonInfoItem typhoonInfoItem = (TyphoonInfoItem) obj;
        if (this.abridgementFlg != typhoonInfoItem.abridgementFlg) {
            return false;
        }
        if (!Intrinsics.areEqual(this.key, typhoonInfoItem.key)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value, typhoonInfoItem.value)) {
            return false;
        }
        return true;
    }

    /**
     * i is 1 when abridgementFlg is true and 0 otherwise, then folded in with factor 31. Flag
     * false, key hash 5 and value hash 7 give (0*31+5)*31+7 = 162; flag true gives (31+5)*31+7 =
     * 1123.
     */
    public int hashCode() {
        boolean flag = this.abridgementFlg;
        int i = 1;
        if (!flag) {
            i = flag ? 1 : 0;
        }
        return (((i * 31) + this.key.hashCode()) * 31) + this.value.hashCode();
    }

    public String toString() {
        return "TyphoonInfoItem(abridgementFlg=" + this.abridgementFlg + ", key=" + this.key + ", value=" + this.value + ")";
    }
}
