/*
 * Shows one traffic popup that describes either a congestion or a traffic regulation. Each show
 * method writes its own subset of string keys into the arguments and adds the fragment under the
 * shared TAG. buildContentView later reads every key, picks the icon and source text from
 * whichever group is present, and hides each detail row whose formatted text comes back null.
 * Because both show methods use one tag, an open congestion dialog also blocks a regulation
 * dialog, and the other way round.
 */
package biz.sysazo.fleet.app.map.ui.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionData;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationData;

import app.map.layer2.TrafficInfoLayer.TrafficRegulationType;

/**
 * 交通情報ダイアログ
 */
public class MapTrafficInfoDialogFragment extends DialogFragment {

    private static final String TAG = MapTrafficInfoDialogFragment.class.getName();

    @InjectView(R.id.traffic_info_dialog)
    View mTrafficInfoDialog;

    private View buildContentView() {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.map_layer_traffic_info_dialog, null, false);
        // Injection wires only the dismiss click; the other views are looked up directly below.
        ButterKnife.inject(this, dialogView);

        Bundle bundle = getArguments();
        String congestionIcon = bundle.getString("map_traffic_congestion_icon");
        String regulationIcon = bundle.getString("map_traffic_regulation_icon");

        ImageView trafficCongestionIcon = (ImageView) dialogView.findViewById(R.id.map_traffic_congestion_icon);
        ImageView trafficRegulationIcon = (ImageView) dialogView.findViewById(R.id.map_traffic_regulation_icon);
        TextView trafficInfoSource = (TextView) dialogView.findViewById(R.id.map_traffic_info_source);
        // Only the congestion show method writes this key, so a regulation dialog hides the
        // congestion icon.
        if (congestionIcon != null) {
            // The stored value is String.valueOf of the jam type; only the exact text JAM picks
            // the jam icon, and every other value picks the congestion icon.
            if ("JAM".equals(congestionIcon)) {
                trafficCongestionIcon.setImageResource(R.drawable.map_dialog_traffic_congestion_jam);
            } else {
                trafficCongestionIcon.setImageResource(R.drawable.map_dialog_traffic_congestion_congestion);
            }

            trafficInfoSource.setText(R.string.map_traffic_jam_info_resource);
        } else {
            trafficCongestionIcon.setVisibility(View.GONE);
        }
        if (regulationIcon != null) {
            // A name that fromTypeName does not match hides the icon but still sets the regulation
            // source text.
            TrafficRegulationType regulationType = TrafficRegulationType.fromTypeName(regulationIcon);
            if (regulationType != null) {
                trafficRegulationIcon.setImageResource(regulationType.dialogIcon);
            } else {
                trafficRegulationIcon.setVisibility(View.GONE);
            }

            // The source text is set by whichever group is present; if both keys existed, the
            // regulation text written last would stand.
            trafficInfoSource.setText(R.string.map_traffic_regulation_info_resource);
        } else {
            trafficRegulationIcon.setVisibility(View.GONE);
        }

        // Each formatter returns null for a missing value, and setDetailText then hides that row.
        setDetailText(dialogView, formatJamFromTo(bundle.getString("map_traffic_jam_from"), bundle.getString("map_traffic_jam_to")), R.id.map_traffic_from_to);
        // String.valueOf never returns null, so a congestion dialog always has these two keys and
        // shows both rows; a regulation dialog never writes them, so both rows are hidden.
        setDetailText(dialogView, formatJamLength(bundle.getString("map_traffic_length")), R.id.map_traffic_length);
        setDetailText(dialogView, formatTransitTime(bundle.getString("map_traffic_time")), R.id.map_traffic_time);
        setDetailText(dialogView, regulationNameText(bundle.getString("map_traffic_regulation_name")), R.id.map_traffic_regulation_name);
        setDetailText(dialogView, regulationCauseText(bundle.getString("map_traffic_regulation_cause")), R.id.map_traffic_regulation_cause);
        setDetailText(dialogView, roadNameText(bundle.getString("map_traffic_roadName")), R.id.map_traffic_roadname);

        return dialogView;
    }

    private String formatJamLength(String length) {
        if (length != null) {
            // Wraps the raw value in two resource strings, prefix then unit: a length "5" becomes
            // the jam text, then "5", then the distance unit text.
            return getResources().getString(R.string.map_traffic_jam) + length + getResources().getString(R.string.map_traffic_jam_dist);
        } else {
            return null;
        }
    }

    /**
     * Returns the one name present when only one is, both joined by the from-to resource with
     * spaces when both are, and null when neither is; for example "A" and "B" give "A <from-to
     * text> B".
     */
    private String formatJamFromTo(String start, String end) {
        if (start != null && end == null) {
            return start;
        } else if (start == null && end != null) {
            return end;
        } else if (start != null && end != null) {
            return start + " " + getResources().getString(R.string.map_traffic_jam_from_to) + " " + end;
        } else {
            return null;
        }
    }

    private String formatTransitTime(String time) {
        if (time != null) {
            // Same prefix, value and unit pattern as formatJamLength, using the transit time
            // resources.
            return getResources().getString(R.string.map_traffic_jam_transit_time) + time + getResources().getString(R.string.map_traffic_jam_time);
        } else {
            return null;
        }
    }

    private String regulationCauseText(String cause) {
        // Passes the value through unchanged; null stays null so the row is hidden.
        if (cause != null) {
            return cause;
        } else {
            return null;
        }
    }

    private String regulationNameText(String name) {
        if (name != null) {
            return name;
        } else {
            return null;
        }
    }

    private String roadNameText(String roadName) {
        if (roadName != null) {
            return roadName;
        } else {
            return null;
        }
    }

    private void setDetailText(View view, String text, Integer id) {
        // A null text hides the row with GONE so it takes no space; otherwise the view at id must
        // be a TextView.
        if (text != null) {
            ((TextView) view.findViewById(id)).setText(text);
        } else {
            view.findViewById(id).setVisibility(View.GONE);
        }
    }

    /**
     * 交通情報(渋滞)ダイアログを表示
     *
     * @param manager       フラグメントマネージャー
     * @param congestionData 渋滞データ
     * @param popBackStack  表示後にバックスタック操作を行うか
     * @return 実行成否
     */
    public static boolean showTrafficCongestionDialog(FragmentManager manager, final NTTrafficCongestionData congestionData, boolean popBackStack) {
        // Returns false only for a null manager; an open dialog under TAG counts as success and is
        // not replaced.
        if (manager == null) return false;

        if (manager.findFragmentByTag(TAG) != null) {
            // 既に表示済みの場合は無視
            return true;
        }

        Bundle bundle = new Bundle();
        // Stored as text so buildContentView can compare it with JAM.
        bundle.putString("map_traffic_congestion_icon", String.valueOf(congestionData.getJamType()));
        bundle.putString("map_traffic_jam_from", congestionData.getFromName());
        bundle.putString("map_traffic_jam_to", congestionData.getToName());
        bundle.putString("map_traffic_length", String.valueOf(congestionData.getLength()));
        bundle.putString("map_traffic_time", String.valueOf(congestionData.getTravelTime()));
        bundle.putString("map_traffic_roadName", congestionData.getRoadName());

        MapTrafficInfoDialogFragment dialogFragment = new MapTrafficInfoDialogFragment();
        dialogFragment.setArguments(bundle);
        // The add transaction runs later unless popBackStack makes executePendingTransactions run
        // it now, which lets the next tag check see this dialog.
        dialogFragment.show(manager.beginTransaction(), TAG);
        if (popBackStack) {
            manager.executePendingTransactions();
        }

        return true;
    }

    /**
     * 交通情報(規制)ダイアログを表示
     *
     * @param manager       フラグメントマネージャー
     * @param regulationData 規制データ
     * @param popBackStack  表示後にバックスタック操作を行うか
     * @return 実行成否
     */
    public static boolean showTrafficRegulationDialog(FragmentManager manager, final NTTrafficRegulationData regulationData, boolean popBackStack) {
        if (manager == null) return false;

        if (manager.findFragmentByTag(TAG) != null) {
            // 既に表示済みの場合は無視
            return true;
        }

        Bundle bundle = new Bundle();
        // Written as text for TrafficRegulationType.fromTypeName to map back in buildContentView.
        bundle.putString("map_traffic_regulation_icon", String.valueOf(regulationData.getRegulationType()));
        bundle.putString("map_traffic_regulation_name", regulationData.getRegulation());
        bundle.putString("map_traffic_regulation_cause", regulationData.getCause());
        // Both show methods write the road name, so that row appears in either dialog when the
        // name is non-null.
        bundle.putString("map_traffic_roadName", regulationData.getRoadName());

        MapTrafficInfoDialogFragment dialogFragment = new MapTrafficInfoDialogFragment();
        dialogFragment.setArguments(bundle);
        dialogFragment.show(manager.beginTransaction(), TAG);
        if (popBackStack) {
            manager.executePendingTransactions();
        }

        return true;
    }

    /**
     * ダイアログを閉じる
     */
    @OnClick(R.id.traffic_info_dialog)
    void dismissDialog() {
        // Bound by the injector to clicks on the traffic_info_dialog view.
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Rebuilds the content from the arguments whenever the framework creates the dialog.
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setView(buildContentView())
                .create();
        return dialog;
    }
}
