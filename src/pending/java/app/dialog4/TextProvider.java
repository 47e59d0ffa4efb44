package app.dialog4;

import bq.a_2;

/**
 * getText casts the looked-up value to String, so a non-String result throws.
 */
public abstract class TextProvider implements a_2 {
    public static String getText() {
        return (String) zp.d_2.d(TyphoonMapViewModelClassNames.getViewModelClassName());
    }
}
