package search.category;

import app.inject2.d_2;

public abstract class ViewModelClassResolver implements bq.a_2 {
    public static String resolveClassName() {
        // The cast throws ClassCastException if d_2.d returns a non-String for this key.
        return (String) d_2.d(ViewModelClassName.className());
    }
}
