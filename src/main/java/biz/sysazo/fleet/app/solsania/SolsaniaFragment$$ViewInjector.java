/*
 * Binds the view fields of SolsaniaFragment to views in its inflated layout and attaches click
 * handlers to three of its buttons, then clears those fields again on reset. inject looks up each
 * id inside the source view with findRequiredView, checks and casts it to the field's type with
 * castView, and assigns it to the target. Each handler forwards a click to a fragment method.
 * reset nulls the same 25 fields inject fills. The three congestion RadioButtons are not handled
 * here; the fragment inflates them itself.
 */
package biz.sysazo.fleet.app.solsania;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The bound T extends SolsaniaFragment lets this injector fill a subclass's inherited fields.
 * Those fields are package-private, so this class must stay in the same package as the fragment.
 */
public class SolsaniaFragment$$ViewInjector<T extends SolsaniaFragment> implements ButterKnife.Injector<T> {
    /**
     * target is final because the anonymous click listeners below capture it. source is the root
     * view the fragment passes to ButterKnife.inject, and every lookup searches within it.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails rather than returning null when the id is missing from the
        // layout. The description string becomes part of that error, so it names the field that
        // could not be bound.
        view = finder.findRequiredView(source, R.id.solsania_operation_text, "field 'mSolsaniaOperationText'");
        // castView checks the found view against the field's declared type, here TextView. A
        // layout change that swaps the widget type makes this fail with the same field
        // description.
        target.mSolsaniaOperationText = finder.castView(view, R.id.solsania_operation_text, "field 'mSolsaniaOperationText'");
        view = finder.findRequiredView(source, R.id.solsania_course_label, "field 'mSolsaniaCourseLabelView'");
        target.mSolsaniaCourseLabelView = finder.castView(view, R.id.solsania_course_label, "field 'mSolsaniaCourseLabelView'");
        view = finder.findRequiredView(source, R.id.solsania_body_empty, "field 'mSolsaniaBodyEmptyView'");
        target.mSolsaniaBodyEmptyView = finder.castView(view, R.id.solsania_body_empty, "field 'mSolsaniaBodyEmptyView'");
        view = finder.findRequiredView(source, R.id.solsania_body, "field 'mSolsaniaBodyView'");
        target.mSolsaniaBodyView = finder.castView(view, R.id.solsania_body, "field 'mSolsaniaBodyView'");
        view = finder.findRequiredView(source, R.id.solsania_contents_list, "field 'mSolsaniaContentsList'");
        target.mSolsaniaContentsList = finder.castView(view, R.id.solsania_contents_list, "field 'mSolsaniaContentsList'");
        // The description names both the field and the click method because this one lookup serves
        // both. A missing button is then reported against both of them.
        view = finder.findRequiredView(source, R.id.solsania_course_button, "field 'mCourseButton' and method 'handleCourseButtonClickEvent'");
        target.mCourseButton = finder.castView(view, R.id.solsania_course_button, "field 'mCourseButton'");
        // The listener goes on the looked-up view itself, the same object just stored in
        // mCourseButton. A DebouncingOnClickListener ignores further clicks until the current one
        // has been handled, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.handleCourseButtonClickEvent();
            }
        });
        view = finder.findRequiredView(source, R.id.solsania_departure_guidance_body, "field 'mSolsaniaDepartureGuidanceBody'");
        target.mSolsaniaDepartureGuidanceBody = finder.castView(view, R.id.solsania_departure_guidance_body, "field 'mSolsaniaDepartureGuidanceBody'");
        view = finder.findRequiredView(source, R.id.solsania_now_time_area, "field 'mNowTimeArea'");
        target.mNowTimeArea = finder.castView(view, R.id.solsania_now_time_area, "field 'mNowTimeArea'");
        view = finder.findRequiredView(source, R.id.solsania_now_title, "field 'mNowTimeTitleTextView'");
        target.mNowTimeTitleTextView = finder.castView(view, R.id.solsania_now_title, "field 'mNowTimeTitleTextView'");
        view = finder.findRequiredView(source, R.id.solsania_now_time_hhmm, "field 'mNowTime_HHmm_TextView'");
        target.mNowTime_HHmm_TextView = finder.castView(view, R.id.solsania_now_time_hhmm, "field 'mNowTime_HHmm_TextView'");
        view = finder.findRequiredView(source, R.id.solsania_now_time_ss, "field 'mNowTime_ss_TextView'");
        target.mNowTime_ss_TextView = finder.castView(view, R.id.solsania_now_time_ss, "field 'mNowTime_ss_TextView'");
        view = finder.findRequiredView(source, R.id.solsania_departure_list_first_text, "field 'mDepartureListFirstTextView'");
        target.mDepartureListFirstTextView = finder.castView(view, R.id.solsania_departure_list_first_text, "field 'mDepartureListFirstTextView'");
        view = finder.findRequiredView(source, R.id.solsania_departure_list_first_time, "field 'mDepartureListFirstTimeTextView'");
        target.mDepartureListFirstTimeTextView = finder.castView(view, R.id.solsania_departure_list_first_time, "field 'mDepartureListFirstTimeTextView'");
        view = finder.findRequiredView(source, R.id.solsania_departure_list_first_time_way_text, "field 'mDepartureListFirstTimeWayTextView'");
        target.mDepartureListFirstTimeWayTextView = finder.castView(view, R.id.solsania_departure_list_first_time_way_text, "field 'mDepartureListFirstTimeWayTextView'");
        view = finder.findRequiredView(source, R.id.solsania_departure_list_second_text, "field 'mDepartureListSecondTextView'");
        target.mDepartureListSecondTextView = finder.castView(view, R.id.solsania_departure_list_second_text, "field 'mDepartureListSecondTextView'");
        view = finder.findRequiredView(source, R.id.solsania_departure_list_second_time, "field 'mDepartureListSecondTimeTextView'");
        target.mDepartureListSecondTimeTextView = finder.castView(view, R.id.solsania_departure_list_second_time, "field 'mDepartureListSecondTimeTextView'");
        view = finder.findRequiredView(source, R.id.solsania_departure_list_third_text, "field 'mDepartureLisThirdTextView'");
        target.mDepartureLisThirdTextView = finder.castView(view, R.id.solsania_departure_list_third_text, "field 'mDepartureLisThirdTextView'");
        view = finder.findRequiredView(source, R.id.solsania_departure_list_third_time, "field 'mDepartureListThirdTimeTextView'");
        target.mDepartureListThirdTimeTextView = finder.castView(view, R.id.solsania_departure_list_third_time, "field 'mDepartureListThirdTimeTextView'");
        view = finder.findRequiredView(source, R.id.solsania_departure_list_last_text, "field 'mDepartureListLastTextView'");
        target.mDepartureListLastTextView = finder.castView(view, R.id.solsania_departure_list_last_text, "field 'mDepartureListLastTextView'");
        view = finder.findRequiredView(source, R.id.solsania_departure_list_last_time, "field 'mDepartureListLastTimeTextView'");
        target.mDepartureListLastTimeTextView = finder.castView(view, R.id.solsania_departure_list_last_time, "field 'mDepartureListLastTimeTextView'");
        view = finder.findRequiredView(source, R.id.solsania_congestion_body, "field 'mSolsaniaCongestionBody'");
        target.mSolsaniaCongestionBody = finder.castView(view, R.id.solsania_congestion_body, "field 'mSolsaniaCongestionBody'");
        view = finder.findRequiredView(source, R.id.solsania_congestion_list, "field 'mCongestionListView'");
        target.mCongestionListView = finder.castView(view, R.id.solsania_congestion_list, "field 'mCongestionListView'");
        view = finder.findRequiredView(source, R.id.solsania_next_operation_button, "field 'mNextOperationButton' and method 'handleNextOperationClickEvent'");
        target.mNextOperationButton = finder.castView(view, R.id.solsania_next_operation_button, "field 'mNextOperationButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.handleNextOperationClickEvent();
            }
        });
        view = finder.findRequiredView(source, R.id.solsania_end_operation_button, "field 'mEndOperationButton' and method 'handleEndOperationClickEvent'");
        target.mEndOperationButton = finder.castView(view, R.id.solsania_end_operation_button, "field 'mEndOperationButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.handleEndOperationClickEvent();
            }
        });
        // mProgressBar is bound last, and every setProgressVisible call in the fragment
        // dereferences it. The fragment must not reach those calls before inject or after reset.
        view = finder.findRequiredView(source, R.id.solsania_progress_bar, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.solsania_progress_bar, "field 'mProgressBar'");
    }

    /**
     * Only the fields are cleared. The click listeners stay on the views, which are dropped along
     * with the fragment's view hierarchy. After reset, fragment code that touches any of these
     * fields fails until inject runs again.
     */
    @Override public void reset(T target) {
        target.mSolsaniaOperationText = null;
        target.mSolsaniaCourseLabelView = null;
        target.mSolsaniaBodyEmptyView = null;
        target.mSolsaniaBodyView = null;
        target.mSolsaniaContentsList = null;
        target.mCourseButton = null;
        target.mSolsaniaDepartureGuidanceBody = null;
        target.mNowTimeArea = null;
        target.mNowTimeTitleTextView = null;
        target.mNowTime_HHmm_TextView = null;
        target.mNowTime_ss_TextView = null;
        target.mDepartureListFirstTextView = null;
        target.mDepartureListFirstTimeTextView = null;
        target.mDepartureListFirstTimeWayTextView = null;
        target.mDepartureListSecondTextView = null;
        target.mDepartureListSecondTimeTextView = null;
        target.mDepartureLisThirdTextView = null;
        target.mDepartureListThirdTimeTextView = null;
        target.mDepartureListLastTextView = null;
        target.mDepartureListLastTimeTextView = null;
        target.mSolsaniaCongestionBody = null;
        target.mCongestionListView = null;
        target.mNextOperationButton = null;
        target.mEndOperationButton = null;
        target.mProgressBar = null;
    }
}
