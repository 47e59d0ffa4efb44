/*
 * Sets text on a TextView only when it actually changes, comparing plain text character by
 * character and Spanned text with equals.
 */
package app.text;

import android.text.Spanned;
import android.widget.TextView;

public abstract class TextViewUtils {
    /**
     * 文字列比較
     *
     * @param s1 文字列1
     * @param s2 文字列2
     * @return 異なるかどうか
     */
    private static boolean differs(CharSequence s1, CharSequence s2) {
        // One null and one non-null count as different; two nulls count as equal.
        if ((s1 == null) != (s2 == null)) {
            return true;
        }
        if (s1 == null) {
            return false;
        }

        // 長さが違う場合は trueを返す
        final int length = s1.length();
        if (length != s2.length()) {
            return true;
        }

        for (int i = 0; i < length; i++) { // length分、文字列2と比較する
            // 一致しない場合はtrueを返す
            if (s1.charAt(i) != s2.charAt(i)) {
                return true;
            }
        }
        return false; // 最後まで一致したらfalse
    }

    /**
     * テキスト設定
     *
     * @param viewText  TextViewオブジェクト
     * @param newText   入力するテキスト
     */
    public static void setTextIfChanged(TextView viewText, CharSequence newText) {
        // Skips when both are the same object, or when the new text is null and the view is empty;
        // for example, null over "" sets nothing.
        final CharSequence oldText = viewText.getText();
        // 内容が変わった場合のみ設定する
        if (newText != oldText
                && (newText != null || oldText.length() != 0)) {
            // Spanned text is compared with equals; plain text goes through differs, where a
            // String and a StringBuilder holding the same characters count as equal, so nothing is
            // set.
            if (newText instanceof Spanned) {
                if (newText.equals(oldText)) {
                    return;
                }
            } else if (!differs(newText, oldText)) {
                return;
            }
            viewText.setText(newText);
        }
    }
}
