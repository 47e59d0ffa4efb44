/*
 * Displays a dialog with details of a predefined traffic regulation chosen on the map. The static
 * show method copies the regulation's type name, display name, displacement range and term values
 * into string arguments, choosing which values to store by the type passed in. It shows the
 * fragment under a fixed tag and creates nothing new if a fragment with that tag already exists.
 * When the dialog is created, createDialogView inflates the layout, lets ButterKnife fill the view
 * fields, and uses the regulation type from the arguments to decide whether the date-range and
 * displacement rows are filled. Tapping the dialog container dismisses it.
 */
package biz.sysazo.fleet.app.map.ui.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import app.map.layer2.BikeRegulationController;

import com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationData;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.util2.DateFormatUtils;

/**
 * 地図上の定義済み交通規制情報をクリックした場合に表示するダイアログ.
 * 定義済み交通規制情報名及び交通規制日時や排気量などの詳細情報が表示されます.
 */
public class MapDefinedRegulationDialogFragment extends DialogFragment {

    /**
     * Used as the fragment-manager tag, which is how show detects an already open dialog.
     */
    private static final String TAG = MapDefinedRegulationDialogFragment.class.getName();

    /**
     * Argument keys; every value is stored and read back as a String.
     */
    private static final String ARGS_DEFINED_REGULATION_TYPE = "map_defined_regulation_type";
    private static final String ARGS_DEFINED_REGULATION_NAME = "map_defined_regulation_name";
    private static final String ARGS_DEFINED_REGULATION_MIN_DISPLACEMENT = "map_defined_regulation_min_displacement";
    private static final String ARGS_DEFINED_REGULATION_MAX_DISPLACEMENT = "map_defined_regulation_max_displacement";
    private static final String ARGS_DEFINED_REGULATION_START_TERM = "map_defined_regulation_start_term";
    private static final String ARGS_DEFINED_REGULATION_END_TERM = "map_defined_regulation_end_term";

    /**
     * Filled by the view injector when createDialogView calls ButterKnife.inject; they are null
     * before that.
     */
    @InjectView(R.id.map_defined_regulation_icon)
    ImageView mDefinedRegulationIcon;
    @InjectView(R.id.map_defined_regulation_name)
    TextView mDefinedRegulationName;
    @InjectView(R.id.map_defined_regulation_source)
    TextView mDefinedRegulationSource;
    @InjectView(R.id.defined_regulation_detail_info)
    LinearLayout mDefinedRegulationDetailInfo;
    @InjectView(R.id.bike_regulation_car_type)
    TextView mRegulatedCarType;
    @InjectView(R.id.bike_regulation_date_range)
    TextView mRegulatedDateRange;
    @InjectView(R.id.bike_regulation_week)
    TextView mRegulatedWeek;
    @InjectView(R.id.bike_regulation_time_range)
    TextView mRegulatedTimeRange;
    @InjectView(R.id.bike_regulation_displacement)
    TextView mRegulatedDisplacement;

    private void setDateRangeText(String startTerm, String endTerm) {
        // A term counts as defined when it is non-empty and is not the "null" literal; an
        // undefined term becomes "" in the formatted text.
        boolean isDefinedStartTerm = !TextUtils.isEmpty(startTerm) && startTerm != "null";
        boolean isDefinedEndTerm = !TextUtils.isEmpty(endTerm) && endTerm != "null";
        if (!isDefinedStartTerm && !isDefinedEndTerm) {
            // 規制期間が両方未設定の場合は表示しない.
            mRegulatedDateRange.setVisibility(View.GONE);
        } else if (isDefinedStartTerm || isDefinedEndTerm) {
            // 規制期間の一部が設定される場合.
            mRegulatedDateRange.setVisibility(View.VISIBLE);
            // The format string receives both terms; for example, with only a start term defined
            // the second argument is "", leaving an open-ended range.
            mRegulatedDateRange.setText(getString(R.string.map_defined_regulation_term,
                    (isDefinedStartTerm ? startTerm : ""),
                    (isDefinedEndTerm ? endTerm : "")));
        }
    }

    private void setDisplacementText(String minDisp, String maxDisp) {
        boolean isDefinedMinDisp = !TextUtils.isEmpty(minDisp) && minDisp != "null";
        boolean isDefinedMaxDisp = !TextUtils.isEmpty(maxDisp) && maxDisp != "null";
        // With neither bound defined the row still shows, with "0" plus the cc unit as the lower
        // bound and "" as the upper; for example, min "125" and max "" become "125" plus the unit
        // and "".
        if (!isDefinedMinDisp && !isDefinedMaxDisp) {
            // 排気量の範囲が未設定の場合は最小排気量を0として表示する.
            minDisp = "0";
            isDefinedMinDisp = true;
        }
        // Unlike the date range, this row is always made visible once this method runs.
        mRegulatedDisplacement.setVisibility(View.VISIBLE);
        mRegulatedDisplacement.setText(getString(R.string.map_defined_regulation_displacement_range,
                (isDefinedMinDisp ? minDisp + getString(R.string.map_defined_regulation_displacement_cc) : ""),
                (isDefinedMaxDisp ? maxDisp + getString(R.string.map_defined_regulation_displacement_cc) : "")));
    }

    private String formatTerm(String term) {
        // Tries the date-time pattern first and then the date-only pattern, rewriting the first
        // match with slashes, so yyyyMMdd HH:mm text becomes yyyy/MM/dd HH:mm; text that neither
        // pattern parses is returned unchanged.
        Date termDate = DateFormatUtils.parseDate(term, "yyyyMMdd HH:mm");
        if (termDate != null) {
            return (new SimpleDateFormat("yyyy/MM/dd HH:mm")).format(termDate);
        }
        termDate = DateFormatUtils.parseDate(term, "yyyyMMdd");
        if (termDate != null) {
            return (new SimpleDateFormat("yyyy/MM/dd")).format(termDate);
        }
        return term;
    }

    private View createDialogView() {

        // Inflated without a parent because AlertDialog.Builder.setView attaches it later.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.map_layer_defined_regulation_dialog, null, false);
        // Must run before any view field below is used.
        ButterKnife.inject(this, view);

        // Arguments are only set when the fragment was created through show; the type is resolved
        // from the stored enum name.
        Bundle bundle = getArguments();
        BikeRegulationController.BikeRegulationType regulationType =
                BikeRegulationController.BikeRegulationType.fromName(bundle.getString(ARGS_DEFINED_REGULATION_TYPE));
        if (regulationType != null) {
            // 定義済み交通規制IDが存在する場合、表示項目をセットする.
            String minDisp = bundle.getString(ARGS_DEFINED_REGULATION_MIN_DISPLACEMENT);
            String maxDisp = bundle.getString(ARGS_DEFINED_REGULATION_MAX_DISPLACEMENT);
            // Terms are reformatted before display, while displacement values are shown exactly as
            // stored.
            String startTerm = formatTerm(bundle.getString(ARGS_DEFINED_REGULATION_START_TERM));
            String endTerm = formatTerm(bundle.getString(ARGS_DEFINED_REGULATION_END_TERM));

            // 交通規制種別アイコン.
            mDefinedRegulationIcon.setImageResource(regulationType.iconRes);

            //交通規制種別名称.
            mDefinedRegulationName.setText(bundle.getString(ARGS_DEFINED_REGULATION_NAME));

            // 排気量・規制期間の詳細情報が存在すれば表示.
            if (minDisp != null || maxDisp != null || startTerm != null || endTerm != null) {
                mDefinedRegulationDetailInfo.setVisibility(View.VISIBLE);
            }

            // Closed and tandem regulations show only the term; displacement regulations show the
            // displacement range and then the term; any other type leaves both rows as the layout
            // defines them.
            switch (regulationType) {
                case CLOSED:
                case TANDEM_REGULATION:

                    // 時間情報
                    setDateRangeText(startTerm, endTerm);
                    break;
                case DISPLACEMENT_REGULATION:

                    // 排気量
                    setDisplacementText(minDisp, maxDisp);

                    // 時間情報
                    setDateRangeText(startTerm, endTerm);

                    break;
                default:
                    break;
            }
        } else {
            // 定義済み交通規制IDが存在しない場合、アイコンを非表示にする.
            mDefinedRegulationIcon.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 定義済み交通規制情報のダイアログを表示する.
     */
    public static boolean show(FragmentManager manager, BikeRegulationController.BikeRegulationType regulationType,
                               NTDefinedRegulationData regulationData, boolean isFragManager) {
        // false reports that nothing could be shown; true also covers the case where the dialog is
        // already open.
        if (manager == null || regulationType == null) {
            return false;
        }
        String TAG = MapDefinedRegulationDialogFragment.TAG;
        if (manager.findFragmentByTag(TAG) != null) {
            // 既に表示済みであれば終了.
            return true;
        }

        // 定義済み交通規制情報をセットする.
        Bundle bundle = new Bundle();
        // The stored type comes from regulationData's own type ID, while the switch below picks
        // which fields to store by the regulationType argument.
        bundle.putString(ARGS_DEFINED_REGULATION_TYPE, regulationData.getRegulationTypeId().name());
        bundle.putString(ARGS_DEFINED_REGULATION_NAME, regulationData.getRegulationTypeName());
        switch (regulationType) {
            case CLOSED:
                // Null values from the date span are stored as "", so the dialog sees a present
                // but empty term.
                bundle.putString(ARGS_DEFINED_REGULATION_START_TERM,
                        (regulationData.getDisplayDateSpan().e() != null ? String.valueOf(regulationData.getDisplayDateSpan().e()) : ""));
                bundle.putString(ARGS_DEFINED_REGULATION_END_TERM,
                        (regulationData.getDisplayDateSpan().d() != null ? String.valueOf(regulationData.getDisplayDateSpan().d()) : ""));
                break;
            case TANDEM_REGULATION:
                bundle.putString(ARGS_DEFINED_REGULATION_START_TERM,
                        (regulationData.getDisplayDateSpan().e() != null ? String.valueOf(regulationData.getDisplayDateSpan().e()) : ""));
                bundle.putString(ARGS_DEFINED_REGULATION_END_TERM,
                        (regulationData.getDisplayDateSpan().d() != null ? String.valueOf(regulationData.getDisplayDateSpan().d()) : ""));
                break;
            case DISPLACEMENT_REGULATION:
                // With no displacement range both bounds are stored as "", which
                // setDisplacementText treats as undefined, so it shows "0" plus the unit as the
                // lower bound.
                bundle.putString(ARGS_DEFINED_REGULATION_MIN_DISPLACEMENT,
                        (regulationData.getDisplacementRange() != null ? String.valueOf(regulationData.getDisplacementRange().getDisplacementMin()) : ""));
                bundle.putString(ARGS_DEFINED_REGULATION_MAX_DISPLACEMENT,
                        (regulationData.getDisplacementRange() != null ? String.valueOf(regulationData.getDisplacementRange().getDisplacementMax()) : ""));
                bundle.putString(ARGS_DEFINED_REGULATION_START_TERM,
                        (regulationData.getDisplayDateSpan().e() != null ? String.valueOf(regulationData.getDisplayDateSpan().e()) : ""));
                bundle.putString(ARGS_DEFINED_REGULATION_END_TERM,
                        (regulationData.getDisplayDateSpan().d() != null ? String.valueOf(regulationData.getDisplayDateSpan().d()) : ""));
                break;
            default:
                break;
        }

        MapDefinedRegulationDialogFragment dialogFragment = new MapDefinedRegulationDialogFragment();
        dialogFragment.setArguments(bundle);
        dialogFragment.show(manager.beginTransaction(), TAG);
        // Executing pending transactions commits the dialog immediately, so a findFragmentByTag
        // call right after, such as one from a repeated show, already finds it.
        if (isFragManager) {
            manager.executePendingTransactions();
        }
        return true;
    }

    @OnClick(R.id.defined_regulation_dialog)
    void dismissDialog() {
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Because the view is built here, the arguments are read each time the dialog is created,
        // including after the fragment is recreated.
        return new AlertDialog.Builder(getActivity()).setView(createDialogView()).create();
    }
}
