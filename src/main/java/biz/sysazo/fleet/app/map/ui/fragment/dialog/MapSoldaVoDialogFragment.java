/*
 * Shows a single road regulation popup for a map item. showSoldaVoDialog flattens the type and the
 * regulation data into an arguments Bundle under string keys and adds the fragment under TAG. When
 * the framework later calls onCreateDialog, buildContentView reads the same keys back, binds the
 * views through the injector and fills only the rows that have values. The show and dismiss
 * helpers find the instance by TAG, so at most one dialog added by them exists per
 * FragmentManager. The key strings written in the show method must match the ones read in
 * buildContentView.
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

import com.sysazo.components.map3.render.manager.soldavo.NTSoldaVoData;

import app.soldavo.SoldaVoType;

import app.mapcommon.CarType;

import java.util.ArrayList;

import collection.ListUtil;

/**
 * 道路規制ダイアログ
 */
public class MapSoldaVoDialogFragment extends DialogFragment {

    /**
     * Tag under which the dialog is added, and under which isSoldaVoDialogShown and
     * dismissSoldaVoDialog look it up.
     */
    private static final String TAG = MapSoldaVoDialogFragment.class.getName();

    @InjectView(R.id.map_road_regulation_icon)
    ImageView mSoldaVoIcon;

    @InjectView(R.id.map_road_regulation_name)
    TextView mSoldaVoName;

    @InjectView(R.id.map_road_regulation_source)
    TextView mSoldaVoSource;

    /**
     * 詳細情報領域
     */
    @InjectView(R.id.road_regulation_detail_info)
    LinearLayout mSoldaVoDetailInfo;

    /**
     * 車種指定
     */
    @InjectView(R.id.large_vehicle_regulation_car_type)
    TextView mRegulatedCarType;

    /**
     * 車長
     */
    @InjectView(R.id.large_vehicle_regulation_length)
    TextView mRegulatedLength;

    /**
     * 最大積載量
     */
    @InjectView(R.id.large_vehicle_regulation_max_load)
    TextView mRegulatedMaxLoad;

    /**
     * 期間(日付)
     */
    @InjectView(R.id.large_vehicle_regulation_date_range)
    TextView mRegulatedDateRange;

    /**
     * 期間(曜日)
     */
    @InjectView(R.id.large_vehicle_regulation_week)
    TextView mRegulatedWeek;

    /**
     * 期間(時間帯)
     */
    @InjectView(R.id.large_vehicle_regulation_time_range)
    TextView mRegulatedTimeRange;

    /**
     * 高さ
     */
    @InjectView(R.id.large_vehicle_regulation_height)
    TextView mRegulatedHeight;

    /**
     * 幅
     */
    @InjectView(R.id.large_vehicle_regulation_width)
    TextView mRegulatedWidth;

    /**
     * 重量
     */
    @InjectView(R.id.large_vehicle_regulation_weight)
    TextView mRegulatedWeight;

    /**
     * Inflates the layout, binds the fields and fills them from the arguments built by
     * showSoldaVoDialog. Rows are only ever switched to VISIBLE here, so a row the layout
     * hides stays hidden when its value is absent.
     */
    private View buildContentView() {
        // No parent is passed because AlertDialog.Builder.setView attaches the view to the dialog
        // later.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.map_layer_road_regulation_dialog, null, false);
        // Injection must run before any field below is used; until then every view field is null.
        ButterKnife.inject(this, dialogView);

        Bundle bundle = getArguments();
        // The key holds the enum name() written by showSoldaVoDialog, which fromTypeName maps back
        // to a type; a name it does not match yields null and takes the else branch below.
        SoldaVoType type = SoldaVoType.fromTypeName(bundle.getString("map_road_regulation_name"));
        if (type != null) {
            mSoldaVoIcon.setImageResource(type.mapIcon);
            // type.dialogIcon is passed to setText, so it must be a string resource id.
            mSoldaVoName.setText(type.dialogIcon);
            switch (type) {
                // 車種別の通行禁止
                case CLOSED:
                    // getInt returns 0 when the key is absent; showSoldaVoDialog always writes it
                    // for CLOSED, parsed from the data's car type string.
                    int carType = bundle.getInt("map_road_regulation_car_type_name");
                    String length = bundle.getString("map_road_regulation_length");
                    String maxLoad = bundle.getString("map_road_regulation_max_load");
                    ArrayList<String> weekList = bundle.getStringArrayList("map_road_regulation_day_of_week");
                    String startDate = bundle.getString("map_road_regulation_start_date");
                    String endDate = bundle.getString("map_road_regulation_end_date");
                    String startTime = bundle.getString("map_road_regulation_start_time");
                    String endTime = bundle.getString("map_road_regulation_end_time");

                    // The detail area opens when any single value is present. Dates and times are
                    // tested only against null here, while the date and time rows below need both
                    // ends to be non-empty.
                    if ((!CarType.isUndefinedCode(carType))
                            || (length != null)
                            || (maxLoad != null)
                            || (!ListUtil.isEmpty(weekList))
                            || (startDate != null) || (endDate != null)
                            || (startTime != null) || (endTime != null)
                            ) {
                        mSoldaVoDetailInfo.setVisibility(View.VISIBLE);
                    }

                    // The code is turned into a string resource id by CarType.getNameResIdByCode,
                    // and that text is inserted into the car type format string.
                    if (!CarType.isUndefinedCode(carType)) {
                        mRegulatedCarType.setVisibility(View.VISIBLE);
                        mRegulatedCarType.setText(getString(R.string.map_road_regulation_car_type_text, getString(CarType.getNameResIdByCode(carType))));
                    }
                    // Length and max load arrive as text and go into their format strings
                    // unchanged; a null value leaves the row as the layout defines it.
                    if (length != null) {
                        mRegulatedLength.setVisibility(View.VISIBLE);
                        mRegulatedLength.setText(getString(R.string.map_road_regulation_length_text, length));
                    }
                    if (maxLoad != null) {
                        mRegulatedMaxLoad.setVisibility(View.VISIBLE);
                        mRegulatedMaxLoad.setText(getString(R.string.map_road_regulation_max_load_text, maxLoad));
                    }
                    // Both ends are required, so a start date with an empty end shows no date row
                    // at all; the empty strings stored for a missing range also fail this test.
                    if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                        mRegulatedDateRange.setVisibility(View.VISIBLE);
                        mRegulatedDateRange.setText(getString(R.string.map_road_regulation_date_range_text, startDate, endDate));
                    }
                    if (!ListUtil.isEmpty(weekList)) {
                        // Days are joined with a middle dot: a list of "Mon" and "Wed" becomes
                        // "Mon・Wed" before it is formatted.
                        String dayOfWeek = TextUtils.join("・", weekList);
                        mRegulatedWeek.setVisibility(View.VISIBLE);
                        mRegulatedWeek.setText(getString(R.string.map_road_regulation_week_text, dayOfWeek));
                    }
                    // Same rule as the date range: both times must be non-empty.
                    if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                        mRegulatedTimeRange.setVisibility(View.VISIBLE);
                        mRegulatedTimeRange.setText(getString(R.string.map_road_regulation_time_range_text, startTime, endTime));
                    }
                    // The source line is set per type; cases that never set it keep the layout's
                    // text.
                    mSoldaVoSource.setText(R.string.map_road_regulation_resource_zenrin);
                    break;
                // 高さ規制
                case HEIGHT:
                    // The height, width and weight cases each open the detail area only when their
                    // one value is present, since no other row applies to them.
                    String height = bundle.getString("map_road_regulation_height");
                    if (height != null) {
                        mSoldaVoDetailInfo.setVisibility(View.VISIBLE);
                        mRegulatedHeight.setVisibility(View.VISIBLE);
                        mRegulatedHeight.setText(getString(R.string.map_road_regulation_height_text, height));
                    }
                    mSoldaVoSource.setText(R.string.map_road_regulation_resource_zenrin);
                    break;
                // 幅規制
                case WIDTH:
                    String width = bundle.getString("map_road_regulation_width");
                    if (width != null) {
                        mSoldaVoDetailInfo.setVisibility(View.VISIBLE);
                        mRegulatedWidth.setVisibility(View.VISIBLE);
                        mRegulatedWidth.setText(getString(R.string.map_road_regulation_width_text, width));
                    }
                    mSoldaVoSource.setText(R.string.map_road_regulation_resource_zenrin);
                    break;
                // 重量規制
                case WEIGHT:
                    String weight = bundle.getString("map_road_regulation_weight");
                    if (weight != null) {
                        mSoldaVoDetailInfo.setVisibility(View.VISIBLE);
                        mRegulatedWeight.setVisibility(View.VISIBLE);
                        mRegulatedWeight.setText(getString(R.string.map_road_regulation_weight_text, weight));
                    }
                    mSoldaVoSource.setText(R.string.map_road_regulation_resource_zenrin);
                    break;
                // 進入禁止
                case NO_ENTRY:
                    // Types without detail rows only choose the source text.
                    mSoldaVoSource.setText(R.string.map_road_regulation_resource_zenrin_sysazo);
                    break;
                // 危険物
                case DANGEROUS_OBJECTS:
                    mSoldaVoSource.setText(R.string.map_road_regulation_resource_sysazo);
                    break;
                // Any other type, OVER_CLICK_COUNT_LIMIT included, keeps the layout's source text
                // and detail visibility.
                default:
                    break;
            }
        } else {
            // An unmatched type name hides only the icon; the name and source keep the layout's
            // text.
            mSoldaVoIcon.setVisibility(View.GONE);
        }
        // クリック数上限超過時はアイコンと出典を非表示に設定する
        if (SoldaVoType.OVER_CLICK_COUNT_LIMIT == type) {
            // Placed after the switch so it overrides any icon set for this type; with a null type
            // the equality check above is simply false.
            mSoldaVoIcon.setVisibility(View.GONE);
            mSoldaVoSource.setVisibility(View.GONE);
        }
        return dialogView;
    }

    /**
     * 道路規制ダイアログの表示を非表示にする
     *
     * @return 実行成否
     */
    public static boolean dismissSoldaVoDialog(final FragmentManager manager, final boolean allowStateLoss, final boolean popBackStack) {
        // Returns false only for a null manager; a dialog that is not shown counts as success.
        if (manager == null) {
            return false;
        }
        if (!isSoldaVoDialogShown(manager)) {
            return true;
        }

        // The tag lookup returns the fragment added by showSoldaVoDialog, cast to DialogFragment
        // to reach its dismiss methods.
        final DialogFragment dialogFragment = (DialogFragment) manager.findFragmentByTag(MapSoldaVoDialogFragment.TAG);
        // dismissAllowingStateLoss can be called after the activity has saved its state, where
        // dismiss would throw; popBackStack has no effect in this branch.
        if (allowStateLoss) {
            dialogFragment.dismissAllowingStateLoss();
        } else {
            dialogFragment.dismiss();
            if (popBackStack) {
                // Runs the removal now, so an isSoldaVoDialogShown call straight after returns
                // false and a new dialog can be shown.
                manager.executePendingTransactions();
            }
        }
        return true;
    }

    /**
     * 道路規制ダイアログが表示されているかチェック
     *
     * @param manager フラグメントマネージャー
     * @return 表示時に true を返す
     */
    public static boolean isSoldaVoDialogShown(FragmentManager manager) {
        // Checks only that a fragment with TAG is in the manager, not that it is on screen; a
        // fragment whose show transaction has not run yet is not found.
        return manager.findFragmentByTag(MapSoldaVoDialogFragment.TAG) != null;
    }

    /**
     * データ詳細ダイアログを表示
     *
     * @param manager       フラグメントマネージャー
     * @param regulationType 規制タイプ
     * @param regulationData 規制データ
     * @param popBackStack  表示後にバックスタック操作を行うか
     * @return 実行成否
     */
    public static boolean showSoldaVoDialog(FragmentManager manager, final SoldaVoType regulationType, final NTSoldaVoData regulationData, boolean popBackStack) {
        // Returns false for a null manager or type; regulationData is dereferenced only in the
        // CLOSED, HEIGHT, WIDTH and WEIGHT cases.
        if (manager == null || regulationType == null) return false;

        // An open dialog is kept as it is, even if it shows another regulation, and the call still
        // reports success.
        if (isSoldaVoDialogShown(manager)) {
            // 既に表示済みの場合は無視
            return true;
        }

        Bundle bundle = new Bundle();
        // Stored as the enum name so buildContentView can map it back with fromTypeName.
        bundle.putString("map_road_regulation_name", regulationType.name());
        switch (regulationType) {
            case CLOSED:
                // parseInt throws NumberFormatException if the car type text is null or not a
                // decimal integer, and then the dialog is not shown.
                bundle.putInt("map_road_regulation_car_type_name", Integer.parseInt(regulationData.getCarType()));
                bundle.putString("map_road_regulation_length", regulationData.getLength());
                bundle.putString("map_road_regulation_max_load", regulationData.getMaxLoad());
                // A missing date range is stored as two empty strings, which the date row treats
                // as absent; time ranges below follow the same rule.
                bundle.putString("map_road_regulation_start_date",
                        regulationData.getDateRange() != null ? regulationData.getDateRange().getFirst() : "");
                bundle.putString("map_road_regulation_end_date",
                        regulationData.getDateRange() != null ? regulationData.getDateRange().getSecond() : "");
                // The raw cast needs getDayOfWeekList to return an ArrayList instance; any other
                // List type throws ClassCastException here.
                bundle.putStringArrayList("map_road_regulation_day_of_week", (ArrayList) regulationData.getDayOfWeekList());
                bundle.putString("map_road_regulation_start_time",
                        regulationData.getTimeRange() != null ? regulationData.getTimeRange().getFirst() : "");
                bundle.putString("map_road_regulation_end_time",
                        regulationData.getTimeRange() != null ? regulationData.getTimeRange().getSecond() : "");
                break;
            case HEIGHT:
                bundle.putString("map_road_regulation_height", regulationData.getHeight());
                break;
            case WIDTH:
                bundle.putString("map_road_regulation_width", regulationData.getWidth());
                break;
            case WEIGHT:
                bundle.putString("map_road_regulation_weight", regulationData.getWeight());
                break;
            // Other types carry only their name, so their dialog shows the icon, name and source.
            default:
                break;
        }

        MapSoldaVoDialogFragment dialogFragment = new MapSoldaVoDialogFragment();
        dialogFragment.setArguments(bundle);
        // show commits the add transaction asynchronously, so without the flag the fragment cannot
        // yet be found by tag when this method returns.
        dialogFragment.show(manager.beginTransaction(), MapSoldaVoDialogFragment.TAG);
        if (popBackStack) {
            manager.executePendingTransactions();
        }

        return true;
    }

    /**
     * ダイアログを閉じる
     */
    @OnClick(R.id.road_regulation_dialog)
    void dismissDialog() {
        // Bound by the injector to clicks on the road_regulation_dialog view.
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Called by DialogFragment whenever the dialog is created, including after recreation,
        // where the kept arguments rebuild the same content.
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setView(buildContentView())
                .create();
        return dialog;
    }

}
