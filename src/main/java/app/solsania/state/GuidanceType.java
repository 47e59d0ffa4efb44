/*
 * Enum tying each guidance sound type to a raw resource ID, fixed at construction and read through
 * getResId.
 */
package app.solsania.state;

import biz.sysazo.fleet.R;

/**
 * 案内音のタイプ.
 */
public enum GuidanceType {
    /** 次のバス停案内. */
    NEXT_STOP(R.raw.guidance_0x8f000000),
    EARLY(R.raw.guidance_0x8f000001);

    /** リソースID. */
    private int resId;

    /**
     * コンストラクタ.
     * @param resId リソースID
     */
    private GuidanceType(final int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
