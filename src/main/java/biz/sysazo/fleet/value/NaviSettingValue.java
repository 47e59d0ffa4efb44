/*
 * Holds the navigation flag read from JSON under sequenceNavi and, once at construction, derives
 * whether sequence navigation is enabled, which is true only for the exact string "1". The
 * no-argument constructor goes through the mask constructor, which substitutes "0", so a default
 * instance is disabled. equals and hashCode use only sequenceNavi, which stays consistent because
 * the enabled flag is computed from it.
 */
package biz.sysazo.fleet.value;

/**
 * ナビゲーションの設定値を保持するクラス
 *
 * @property sequenceNavi 巡回ナビフラグ
 * @property sequenceEnabled [sequenceNavi]から求めた巡回対応可否
 */
public final class NaviSettingValue {
    /** 巡回対応可否 */
    private boolean sequenceEnabled;
    /** 巡回ナビフラグ */
    @com.google.gson.annotations.SerializedName("sequenceNavi")
    private final String sequenceNavi;

    /**
     * @param sequenceNavi 巡回ナビフラグ
     */
    public NaviSettingValue(String sequenceNavi) {
        this.sequenceNavi = sequenceNavi;
        // areEqual is null-safe, so a null flag gives false rather than an exception.
        this.sequenceEnabled = kotlin.jvm.internal.Intrinsics.areEqual(this.sequenceNavi, "1");
    }

    public NaviSettingValue() {
        this(null, 1, null);
    }

    // 省略時の巡回ナビフラグは "0"
    public NaviSettingValue(String sequenceNavi, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // With bit 0 of mask set, the argument is replaced by "0"; a mask of 0 passes it through,
        // so ("1", 0, null) gives enabled true.
        this((mask & 1) != 0 ? "0" : sequenceNavi);
    }

    /**
     * @return 巡回ナビフラグ
     */
    public final String getSequenceNavi() {
        return this.sequenceNavi;
    }

    /**
     * @return 巡回対応可否
     */
    public final boolean getSequenceEnabled() {
        return this.sequenceEnabled;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NaviSettingValue)) {
            return false;
        } else {
            NaviSettingValue value = (NaviSettingValue) other;
            return kotlin.jvm.internal.Intrinsics.areEqual(this.sequenceNavi, value.sequenceNavi);
        }
    }

    @Override
    public int hashCode() {
        return this.sequenceNavi == null ? 0 : this.sequenceNavi.hashCode();
    }

    @Override
    public String toString() {
        return "NaviSettingValue(sequenceNavi=" + this.sequenceNavi + ")";
    }
}
