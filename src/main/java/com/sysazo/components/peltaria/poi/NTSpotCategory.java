/*
 * Describes one spot category by its code, name and numeric ID, and sorts it into one of four
 * nested levels based only on the length of its code. The nested CategoryLevel enum maps code
 * lengths and integer ranks to levels and steps up or down one rank. The constructor works out the
 * level once, and hasChildren reads it.
 */
package com.sysazo.components.peltaria.poi;

/**
 * スポットの種別を表すクラスです。<br>
 */
public class NTSpotCategory {

    /**
	 * カテゴリーIDなし
	 */
    public static final int CATEGORY_ID_NONE = 0;
    /** カテゴリ階層 */
    public enum CategoryLevel {
        /** 大カテゴリ階層 */
        LARGE(0),
        /** 中カテゴリ階層 */
        MIDDLE(1),
        /** 小カテゴリ階層 */
        SMALL(2),
        /** 詳細カテゴリ階層 */
        DETAIL(3);
        private CategoryLevel(final int intValue) {
            this.mValue = intValue;
        }

        public int getValue() {
            return mValue;
        }

        private final int mValue;

        /**
         * @param value カテゴリ階層を表す値
         * @return CategoryLevel
         */
        public static CategoryLevel valueOf(final int value) {
            for (final CategoryLevel type : CategoryLevel.values()) {
                if (value == type.getValue()) {
                    return type;
                }
            }
            return null;
        }

        /**
         * @param code カテゴリコード
         * @return CategoryLevel
         */
        public static CategoryLevel getLevel(final String code) {
            // Only the length is checked, not the characters. "0102" has length 4 and gives
            // MIDDLE, while a length such as 3 or 5 gives null.
            if (code == null) return null;
            switch (code.length()) {
            case 2:
                return CategoryLevel.LARGE;
            case 4:
                return CategoryLevel.MIDDLE;
            case 7:
                return CategoryLevel.SMALL;
            case 10:
                return CategoryLevel.DETAIL;
            default:
                return null;
            }
        }

        public CategoryLevel getChildLevel() {
            // Gives null for DETAIL, because no constant has rank 4. getParentLevel likewise gives
            // null for LARGE.
            return CategoryLevel.valueOf(this.mValue + 1);
        }

        public CategoryLevel getParentLevel() {
            return CategoryLevel.valueOf(this.mValue - 1);
        }
    }

    /** カテゴリコード */
    private String mCode;
    /** カテゴリ階層 */
    private CategoryLevel mLevel = null;
    /** カテゴリ名 */
    private String mName;
    /** カテゴリーID */    
    private int mCategoryId;

    /**
     * コンストラクタ。
     * @param code  スポットカテゴリコード
     * @param name  スポットカテゴリ名
     * @param categoryId スポットカテゴリーID
     */
    protected NTSpotCategory(final String code, final String name, final int categoryId) {
        this.mCode = code;
        this.mName = name;
        this.mCategoryId = categoryId;
        // Worked out once from the code. A null code or a length not listed in getLevel leaves the
        // level null, which hasChildren treats as having no children.
        this.mLevel = CategoryLevel.getLevel(code);
    }

    /**
     * カテゴリーIDを返します。
     * @return スポットカテゴリーID
     */
    public int getCategoryId() {
        return this.mCategoryId;
    }

    /**
     * カテゴリコードを返します。
     * @return スポットカテゴリコード
     */
    public String getCode() {
        return this.mCode;
    }

    public CategoryLevel getLevel() {
        return this.mLevel;
    }

    public String getName() {
        return this.mName;
    }

    /**
     * 子カテゴリの有無を返します。
     * @return 子カテゴリを持たない場合 false
     */
    public boolean hasChildren() {
        return (this.mLevel == null) ? false : this.mLevel != CategoryLevel.DETAIL;
    }

}
