/*
 * Holds two fixed integer resource ids, assigned once in a static initializer.
 */
package app.res.style;

public abstract class StyleResourceIds {

    public static final int themeResId;
    public static final int textStyleResId;

    static {
        themeResId = 2131886521;
        textStyleResId = 2131886534;
    }
}
