/*
 * Fills two matter layouts from three UI models: estimated time, desired date and working time.
 * Every text is resolved against the context of the binding's root view, and the estimated time
 * title and text are hidden entirely when no estimate exists. The alternative layout additionally
 * shows a desired-date title and a second desired date, both shown only when the desired date
 * holds more than one entry.
 */
package app.schedule.ui2;

import android.content.Context;
import android.view.View;

import app.ui.binding.MatterTimeBinding;
import app.ui.binding.MatterTimeDetailBinding;

import kotlin.jvm.internal.Intrinsics;

public abstract class EstimatedTimeBinder {

    /**
     * 案件の主要情報（見込み時刻・希望日時・作業時間）をバインドする。
     */
    public static void bindMatterDetails(
            MatterTimeBinding binding,
            EstimatedDateTimeUiModel estimatedDateTimeUiModel,
            PreferDateUiModel preferDateUiModel,
            WorkingTimeUiModel workingTimeUiModel) {
        // Every argument is checked first, so a null binding or model throws before any view
        // changes.
        Intrinsics.checkNotNullParameter(binding, "<this>");

        Intrinsics.checkNotNullParameter(estimatedDateTimeUiModel, "estimatedDateTimeUiModel");
        Intrinsics.checkNotNullParameter(preferDateUiModel, "preferDateUiModel");
        Intrinsics.checkNotNullParameter(workingTimeUiModel, "workingTimeUiModel");

        // One context, taken from the inflated root view, resolves every TextResource below.
        Context context = binding.getRoot().getContext();

        // 作業時間・希望時刻に関するバインディング
        binding.estimatedTimeText.setText(
                estimatedDateTimeUiModel.getEstimatedTimeText().resolve(context));

        // Title and text follow the same flag, so they always appear or disappear together.
        View estimatedTimeText = binding.estimatedTimeText;
        Intrinsics.checkNotNullExpressionValue(estimatedTimeText, "MatterEstimatedTimeText");
        estimatedTimeText.setVisibility(
                estimatedDateTimeUiModel.getHasEstimatedTime() ? View.VISIBLE : View.GONE);

        View estimatedTimeTitle = binding.estimatedTimeTitle;
        Intrinsics.checkNotNullExpressionValue(estimatedTimeTitle, "MatterEstimatedTimeTitle");
        estimatedTimeTitle.setVisibility(
                estimatedDateTimeUiModel.getHasEstimatedTime() ? View.VISIBLE : View.GONE);

        // The summary text shows the single date and time, or the first time range with a marker
        // when more ranges exist.
        binding.desiredTimeText.setText(
                preferDateUiModel.getSummaryText().resolve(context));
        binding.workTimeText.setText(
                workingTimeUiModel.getWorkingTimeText().resolve(context));
    }

    /**
     * 案件の主要情報（見込み時刻・希望日時・作業時間）を代替レイアウトでバインドする。
     */
    public static void bindMatterDetailsAlt(
            MatterTimeDetailBinding binding,
            EstimatedDateTimeUiModel estimatedDateTimeUiModel,
            PreferDateUiModel preferDateUiModel,
            WorkingTimeUiModel workingTimeUiModel) {
        Intrinsics.checkNotNullParameter(binding, "<this>");

        Intrinsics.checkNotNullParameter(estimatedDateTimeUiModel, "estimatedDateTimeUiModel");
        Intrinsics.checkNotNullParameter(preferDateUiModel, "preferDateUiModel");
        Intrinsics.checkNotNullParameter(workingTimeUiModel, "workingTimeUiModel");

        Context context = binding.getRoot().getContext();

        // 作業時間・希望時刻に関するバインディング
        View estimatedTimeTitle = binding.estimatedTimeTitle;
        Intrinsics.checkNotNullExpressionValue(estimatedTimeTitle, "MatterEstimatedTimeTitle");
        estimatedTimeTitle.setVisibility(
                estimatedDateTimeUiModel.getHasEstimatedTime() ? View.VISIBLE : View.GONE);

        View estimatedTimeText = binding.estimatedTimeText;
        Intrinsics.checkNotNullExpressionValue(estimatedTimeText, "MatterEstimatedTimeText");
        estimatedTimeText.setVisibility(
                estimatedDateTimeUiModel.getHasEstimatedTime() ? View.VISIBLE : View.GONE);

        binding.estimatedTimeText.setText(
                estimatedDateTimeUiModel.getEstimatedTimeText().resolve(context));

        // The title resource switches to the first-choice wording when more than one desired date
        // exists.
        binding.desiredTimeTitle.setText(
                preferDateUiModel.getDesiredTimeTitle().resolve(context));

        // Shows only the first entry, without the marker that the summary text adds.
        binding.desiredTimeText.setText(
                preferDateUiModel.getFirstDateText().resolve(context));

        // The second title and text are visible only when more than one desired date exists.
        View secondTitle = binding.desiredTimeTitleSecond;
        Intrinsics.checkNotNullExpressionValue(secondTitle, "MatterDesiredTimeTitleSecond");
        secondTitle.setVisibility(
                preferDateUiModel.getHasMultipleDates() ? View.VISIBLE : View.GONE);

        View secondText = binding.desiredTimeTextSecond;
        Intrinsics.checkNotNullExpressionValue(secondText, "MatterDesiredTimeTextSecond");
        secondText.setVisibility(
                preferDateUiModel.getHasMultipleDates() ? View.VISIBLE : View.GONE);

        // Always set; with a single desired date this resolves to a default text inside a view
        // that is already hidden.
        binding.desiredTimeTextSecond.setText(
                preferDateUiModel.getSecondDateText().resolve(context));
        binding.workTimeText.setText(
                workingTimeUiModel.getWorkingTimeText().resolve(context));
    }
}
