/*
 * Connects the fragment's view fields and click handlers to the views of its inflated layout, and
 * later clears those fields. `inject` looks up each id in `source` through the
 * `ButterKnife.Finder`. Twenty-one lookups are required and fail with the quoted field description
 * when the id is absent. Four are optional and leave their field null instead. Three views also
 * get debouncing click listeners that forward to fragment methods, and one of them is wired only
 * for clicks, with no field. `reset` nulls the twenty-five fields that `inject` assigns.
 */
package biz.sysazo.fleet.app.planning;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Bound to `T extends MatterDetailFragment`, so the same injector also serves subclasses of the
 * fragment and can reach its package-private fields and handlers.
 */
public class MatterDetailFragment$$ViewInjector<T extends MatterDetailFragment> implements ButterKnife.Injector<T> {
    /**
     * Runs once per inflated view. `source` is the root the ids are searched under, and `target`
     * receives the results. The handler closures capture `finder` and `target` for as long as the
     * listeners stay on the views.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // `findRequiredView` returns the view or fails, using the quoted text to name the field in
        // the error. `castView` then casts it to the field's declared type, again using the text
        // if the cast fails.
        target.mScrollView = finder.castView((View) finder.findRequiredView(source, R.id.matter_visit_detail_scroll, "field 'mScrollView'"), R.id.matter_visit_detail_scroll, "field 'mScrollView'");
        target.mCheckBox = finder.castView((View) finder.findRequiredView(source, R.id.matter_detail_checkbox, "field 'mCheckBox'"), R.id.matter_detail_checkbox, "field 'mCheckBox'");
        target.mVisitDetailSpotName = finder.castView((View) finder.findRequiredView(source, R.id.visit_detail_spot_name, "field 'mVisitDetailSpotName'"), R.id.visit_detail_spot_name, "field 'mVisitDetailSpotName'");
        target.mSpotDetailAddressText = finder.castView((View) finder.findRequiredView(source, R.id.spot_detail_address_text, "field 'mSpotDetailAddressText'"), R.id.spot_detail_address_text, "field 'mSpotDetailAddressText'");
        target.mSpotDetailParkingAddressText = finder.castView((View) finder.findRequiredView(source, R.id.spot_detail_parking_address_text, "field 'mSpotDetailParkingAddressText'"), R.id.spot_detail_parking_address_text, "field 'mSpotDetailParkingAddressText'");
        target.mSpotDetailPhoneNumberText = finder.castView((View) finder.findRequiredView(source, R.id.spot_detail_phone_number_text, "field 'mSpotDetailPhoneNumberText'"), R.id.spot_detail_phone_number_text, "field 'mSpotDetailPhoneNumberText'");
        // This view is fetched once and used both for the field and for the click listener. Its
        // description therefore names both uses, so a missing id points at either one.
        View view = finder.findRequiredView(source, R.id.spot_detail_tel_to_button, "field 'mSpotDetailTelToButton' and method 'handleClickTelToMatterVisitingSpot'");
        target.mSpotDetailTelToButton = finder.castView(view, R.id.spot_detail_tel_to_button, "field 'mSpotDetailTelToButton'");
        // `DebouncingOnClickListener` suppresses a second click that arrives right after the
        // first, so a double tap dials or navigates only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // `castParam` converts the clicked `View` to the handler's declared parameter
                // type, a `Button`. The zeros are the argument positions on each side and are used
                // only in the error message when the cast fails.
                target.handleClickTelToMatterVisitingSpot(finder.castParam(view, "doClick", 0, "handleClickTelToMatterVisitingSpot", 0));
            }
        });
        target.mVisitDetailModifyToButton = finder.castView((View) finder.findRequiredView(source, R.id.visit_modify_to_button, "field 'mVisitDetailModifyToButton'"), R.id.visit_modify_to_button, "field 'mVisitDetailModifyToButton'");
        target.mVisitDetailModifyToButtonText = finder.castView((View) finder.findRequiredView(source, R.id.visit_modify_to_button_text, "field 'mVisitDetailModifyToButtonText'"), R.id.visit_modify_to_button_text, "field 'mVisitDetailModifyToButtonText'");
        target.mVisitParkingModifyToButton = finder.castView((View) finder.findRequiredView(source, R.id.visit_parking_modify_to_button, "field 'mVisitParkingModifyToButton'"), R.id.visit_parking_modify_to_button, "field 'mVisitParkingModifyToButton'");
        target.mVisitParkingModifyToButtonText = finder.castView((View) finder.findRequiredView(source, R.id.visit_parking_modify_to_button_text, "field 'mVisitParkingModifyToButtonText'"), R.id.visit_parking_modify_to_button_text, "field 'mVisitParkingModifyToButtonText'");
        target.mDesiredTimeTitle = finder.castView((View) finder.findRequiredView(source, R.id.MatterDesiredTimeTitle, "field 'mDesiredTimeTitle'"), R.id.MatterDesiredTimeTitle, "field 'mDesiredTimeTitle'");
        target.mDesiredTimeTitleSecond = finder.castView((View) finder.findRequiredView(source, R.id.MatterDesiredTimeTitleSecond, "field 'mDesiredTimeTitleSecond'"), R.id.MatterDesiredTimeTitleSecond, "field 'mDesiredTimeTitleSecond'");
        // `findOptionalView` yields null rather than failing when the layout lacks this id. This
        // field, like the other three optional ones, can therefore be null after `inject`.
        target.mDesiredTimeTextView = finder.castView((View) finder.findOptionalView(source, R.id.MatterDesiredTimeText, null), R.id.MatterDesiredTimeText, "field 'mDesiredTimeTextView'");
        target.mDesiredTimeTextViewSecond = finder.castView((View) finder.findRequiredView(source, R.id.MatterDesiredTimeTextSecond, "field 'mDesiredTimeTextViewSecond'"), R.id.MatterDesiredTimeTextSecond, "field 'mDesiredTimeTextViewSecond'");
        target.mEstimateTimeTextView = finder.castView((View) finder.findOptionalView(source, R.id.MatterEstimatedTimeText, null), R.id.MatterEstimatedTimeText, "field 'mEstimateTimeTextView'");
        target.mEstimateTimeTitle = finder.castView((View) finder.findOptionalView(source, R.id.MatterEstimatedTimeTitle, null), R.id.MatterEstimatedTimeTitle, "field 'mEstimateTimeTitle'");
        target.mWorkTimeView = finder.castView((View) finder.findOptionalView(source, R.id.MatterWorkTimeText, null), R.id.MatterWorkTimeText, "field 'mWorkTimeView'");
        target.mVisitDetailMatterName = finder.castView((View) finder.findRequiredView(source, R.id.VisitDetailMatterName, "field 'mVisitDetailMatterName'"), R.id.VisitDetailMatterName, "field 'mVisitDetailMatterName'");
        target.mVisitDetailMatterContent = finder.castView((View) finder.findRequiredView(source, R.id.VisitDetailMatterContent, "field 'mVisitDetailMatterContent'"), R.id.VisitDetailMatterContent, "field 'mVisitDetailMatterContent'");
        target.mVisitDetailFileUploadContainer = finder.castView((View) finder.findRequiredView(source, R.id.VisitDetailMatterFileUploadListContainer, "field 'mVisitDetailFileUploadContainer'"), R.id.VisitDetailMatterFileUploadListContainer, "field 'mVisitDetailFileUploadContainer'");
        View view1 = finder.findRequiredView(source, R.id.VisitDetailMatterMemoButton, "field 'mVisitDetailMatterMemoButton' and method 'handleClickMatterMemo'");
        target.mVisitDetailMatterMemoButton = finder.castView(view1, R.id.VisitDetailMatterMemoButton, "field 'mVisitDetailMatterMemoButton'");
        // `handleClickMatterMemo` takes no argument, so no `castParam` step is needed here, unlike
        // the phone button above.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.handleClickMatterMemo();
            }
        });
        target.mVisitDetailSpecialInstructionText = finder.castView((View) finder.findRequiredView(source, R.id.visit_detail_special_instruction_text, "field 'mVisitDetailSpecialInstructionText'"), R.id.visit_detail_special_instruction_text, "field 'mVisitDetailSpecialInstructionText'");
        target.mVisitDetailFileUploadContainerForVisit = finder.castView((View) finder.findRequiredView(source, R.id.visit_detail_file_upload_container_for_visit, "field 'mVisitDetailFileUploadContainerForVisit'"), R.id.visit_detail_file_upload_container_for_visit, "field 'mVisitDetailFileUploadContainerForVisit'");
        // Declared as a plain `View`, so the found view is stored without a cast.
        target.mMatterFileListContainerDivider = finder.findRequiredView(source, R.id.VisitDetailMatterFileUploadListContainerDivider, "field 'mMatterFileListContainerDivider'");
        // The local `view1` is reused. This row has no field on the fragment; only its click
        // handler is bound, and it toggles the selection checkbox.
        view1 = finder.findRequiredView(source, R.id.linear_visit_place_detail_no_button, "method 'handleClickVisitName'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.handleClickVisitName();
            }
        });
    }

    /**
     * Nulls every field that `inject` set, in the same order, so the fragment keeps no references
     * to a view hierarchy that has gone away. Click listeners already set on the views are left
     * untouched.
     */
    @Override
    public void reset(T target) {
        target.mScrollView = null;
        target.mCheckBox = null;
        target.mVisitDetailSpotName = null;
        target.mSpotDetailAddressText = null;
        target.mSpotDetailParkingAddressText = null;
        target.mSpotDetailPhoneNumberText = null;
        target.mSpotDetailTelToButton = null;
        target.mVisitDetailModifyToButton = null;
        target.mVisitDetailModifyToButtonText = null;
        target.mVisitParkingModifyToButton = null;
        target.mVisitParkingModifyToButtonText = null;
        target.mDesiredTimeTitle = null;
        target.mDesiredTimeTitleSecond = null;
        target.mDesiredTimeTextView = null;
        target.mDesiredTimeTextViewSecond = null;
        target.mEstimateTimeTextView = null;
        target.mEstimateTimeTitle = null;
        target.mWorkTimeView = null;
        target.mVisitDetailMatterName = null;
        target.mVisitDetailMatterContent = null;
        target.mVisitDetailFileUploadContainer = null;
        target.mVisitDetailMatterMemoButton = null;
        target.mVisitDetailSpecialInstructionText = null;
        target.mVisitDetailFileUploadContainerForVisit = null;
        target.mMatterFileListContainerDivider = null;
    }
}
