package biz.sysazo.fleet.app.map.mapparts.widget.map;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Iterator;
import java.util.Set;

/**
 * コピーライト表示View。
 *
 */
public class Copyright extends TextView {

    public Copyright(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * コピーライト文字列を設定。
     * 一覧の順番で表示される。
     *
     * @param currentCopyrights コピーライトセット
     */
    public void setCopyright(final Set<String> currentCopyrights) {

        // A null set leaves whatever text is already shown; an empty set clears it to an empty
        // string.
        if (currentCopyrights == null) {
            return;
        }

        // Each entry gets a trailing slash, so {"A", "B"} builds "A/B/" and the trim below makes
        // it "A/B".
        String result = "";
        Iterator<String> iterator = currentCopyrights.iterator();
        while (iterator.hasNext()) {
            result += iterator.next() + "/";
        }
        // The trim is skipped for an empty set, because taking a substring of "" with length minus
        // one would throw.
        if (!TextUtils.isEmpty(result)) {
            result = result.substring(0, result.length() - 1);
        }
        setText(result);

    }

}
