// Stand-in for androidx.databinding:databinding-adapters (not served here): sets a text only when
// it differs, as the library's adapter does.
package androidx.databinding.adapters;

import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (text == null && old.length() == 0)) return;
        if (text != null && text.toString().contentEquals(old)) return;
        view.setText(text);
    }
}
