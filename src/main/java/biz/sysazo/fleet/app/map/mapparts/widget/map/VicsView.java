/*
 * Shows the time of traffic information as "HH:mm" text, or a string for unknown when no time is
 * given. It inflates its own layout in the constructor and skips the update when the same instant
 * is set again.
 */
package biz.sysazo.fleet.app.map.mapparts.widget.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import biz.sysazo.fleet.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Vics情報日時View
 *
 */
public class VicsView extends FrameLayout {

    private TextView vicsText;

    private Date vicsTime;

    public VicsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VicsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view right away, so vicsText is ready before any
        // setVicsTime call.
        View root = View.inflate(getContext(), R.layout.widget_map_vics, this);
        vicsText = (TextView) root.findViewById(R.id.map_vics_text);
    }

    /**
     * VicsViewに表示する時刻を設定します。
     */
    public void setVicsTime(Date vicsDate) {
        // The skip applies only when both times are non-null and equal. Setting null again still
        // re-applies the unknown string.
        if (vicsTime != null && vicsDate != null) {
            if (vicsTime.compareTo(vicsDate) == 0) {
                return;
            }
        }

        vicsTime = vicsDate;
        if (vicsDate == null) {
            vicsText.setText(R.string.map_unknown_vics);
        } else {
            // Formats with the default locale and time zone, so for example 9:05 in the morning
            // shows as "09:05".
            String str = new SimpleDateFormat("HH:mm").format(vicsDate);
            vicsText.setText(str);
        }
    }

}
