/*
 * Shows the municipality name of the next guide point, but only on highways. On other roads, or
 * with a null item or empty name, it falls back to a default text. When there is no text at all,
 * the view is hidden with GONE. The default text and optional format pattern come from styled
 * attributes.
 */
package biz.sysazo.fleet.app.map.mapparts.widget.navi;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.navigation.RoadType;

import app.res.ResourceIds;

import app.visibility.VisibilityTarget;

import guidance.GuidanceItem;

/**
 * 市町村名を表示するWidget
 *
 */
public class DistrictNameView extends AppCompatTextView implements VisibilityTarget {

    private String defaultText;

    private String format;

    public DistrictNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    @Override
    public void setCallback(GuidanceItem item) {
        // A null item is not skipped here: it shows the default text, or hides the view when there
        // is none.
        String districtName = defaultText;
        if (item != null && item.getGuidePoint().getRoadType() == RoadType.HIGHWAY) {
            districtName = resolveDistrictName(item);
        }

        // Off a highway with no default text, the view is removed from layout.
        if (TextUtils.isEmpty(districtName)) {
            setVisibility(GONE);
            return;
        }

        if (!TextUtils.isEmpty(format)) {
            setText(String.format(format, districtName));
        } else {
            setText(districtName);
        }
        setVisibility(VISIBLE);
    }

    /**
     * 市区町村名を取得
     */
    private String resolveDistrictName(GuidanceItem item) {
        // An empty or null district name falls back to the default text, which may itself be empty
        // and so hide the view.
        if (TextUtils.isEmpty(item.getGuidePoint().getDistrictName().getName())) {
            return defaultText;
        }

        return item.getGuidePoint().getDistrictName().getName();
    }

    private void readAttributes(final Context context, final AttributeSet attrs) {
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, ResourceIds.naviInfoAttrs);
        defaultText = styledAttributes.getString(12);
        // Index 5 of naviInfoAttrs holds this view's format, and index 12 the shared default text.
        format = styledAttributes.getString(5);
        styledAttributes.recycle();
    }
}
