/*
 * Holds the data for a matter/visit detail screen as one immutable value: matter and visit detail
 * models, a matter file upload model, a visit file upload list, feature switches and the text for
 * custom field names. Callers either pass all six values or use the mask constructor, where each
 * set bit replaces its argument with a default. The no-argument constructor sets every bit.
 * equals, hashCode and toString cover all six fields, so states built from equal parts compare
 * equal. The default title text is one shared static value, also reachable through Companion.
 */
package biz.sysazo.fleet.app.schedule.detail;

import biz.sysazo.fleet.R;

import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.Objects;

import app.matter.ui.MatterDetailUiModel;
import app.matter.ui.MatterFileUploadUiModel;
import app.matter.ui.VisitDetailUiModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.text.TextResource;

public final class MatterVisitDetailDataUiState {
    public static final Companion Companion = new Companion();
    /**
     * Built once, when the class loads, from a string resource id; the mask constructor uses it as
     * the custom field names text when bit 0x20 is set.
     */
    private static final TextResource defaultTitleText =
            TextResource.Companion.fromResId(R.string.custom_field_info_title_matter);
    private final MatterDetailUiModel matterDetailUiModel;
    private final VisitDetailUiModel visitDetailUiModel;
    private final MatterFileUploadUiModel matterFileUploadUiModel;
    /**
     * Raw List with no element type; through the mask constructor with bit 8 set it becomes an
     * empty list rather than null.
     */
    private final List visitFileUploadList;
    private final MatterVisitDetailFeatureAvailabilityUiModel featureAvailabilityUiModel;
    private final TextResource customFieldNamesText;

    public MatterVisitDetailDataUiState(MatterDetailUiModel matterDetailUiModel,
            VisitDetailUiModel visitDetailUiModel, MatterFileUploadUiModel matterFileUploadUiModel,
            List visitFileUploadList, MatterVisitDetailFeatureAvailabilityUiModel featureAvailabilityUiModel,
            TextResource customFieldNamesText) {
        this.matterDetailUiModel = matterDetailUiModel;
        this.visitDetailUiModel = visitDetailUiModel;
        this.matterFileUploadUiModel = matterFileUploadUiModel;
        this.visitFileUploadList = visitFileUploadList;
        this.featureAvailabilityUiModel = featureAvailabilityUiModel;
        this.customFieldNamesText = customFieldNamesText;
    }

    public MatterVisitDetailDataUiState() {
        // 63 is binary 111111, all six mask bits, so every null passed here is ignored. The result
        // holds null detail models, a file upload model built from its own defaults, an empty
        // visit file list, availability with all three switches false, and the default title text.
        this(null, null, null, null, null, null, 63, null);
    }

    // Uses the default value for every argument whose bit is set in mask.
    public MatterVisitDetailDataUiState(MatterDetailUiModel matterDetailUiModel,
            VisitDetailUiModel visitDetailUiModel, MatterFileUploadUiModel matterFileUploadUiModel,
            List visitFileUploadList, MatterVisitDetailFeatureAvailabilityUiModel featureAvailabilityUiModel,
            TextResource customFieldNamesText, int mask, DefaultConstructorMarker marker) {
        // Bits map to parameters in order: 1 matter detail, 2 visit detail, 4 matter file upload,
        // 8 visit file list, 0x10 feature availability, 0x20 names text. Example: mask 0x30 keeps
        // the first four arguments and replaces the last two with all-false availability and the
        // default title text. The marker only keeps this signature apart from the six-argument
        // one.
        this((mask & 1) != 0 ? null : matterDetailUiModel,
                (mask & 2) != 0 ? null : visitDetailUiModel,
                (mask & 4) != 0 ? new MatterFileUploadUiModel(null, null, 3, null) : matterFileUploadUiModel,
                (mask & 8) != 0 ? CollectionsKt.emptyList() : visitFileUploadList,
                (mask & 0x10) != 0
                        ? new MatterVisitDetailFeatureAvailabilityUiModel(false, false, false, 7, null)
                        : featureAvailabilityUiModel,
                (mask & 0x20) != 0 ? defaultTitleText : customFieldNamesText);
    }

    public static TextResource getDefaultTitleText() {
        return defaultTitleText;
    }

    public final TextResource getCustomFieldNamesText() {
        return customFieldNamesText;
    }

    public final MatterVisitDetailFeatureAvailabilityUiModel getFeatureAvailabilityUiModel() {
        return featureAvailabilityUiModel;
    }

    public final MatterDetailUiModel getMatterDetailUiModel() {
        return matterDetailUiModel;
    }

    public final MatterFileUploadUiModel getMatterFileUploadUiModel() {
        return matterFileUploadUiModel;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MatterVisitDetailDataUiState)) {
            return false;
        }
        MatterVisitDetailDataUiState state = (MatterVisitDetailDataUiState) other;
        // Objects.equals treats two nulls as equal, which matters for the two detail models whose
        // default is null.
        if (!Objects.equals(matterDetailUiModel, state.matterDetailUiModel)) {
            return false;
        }
        if (!Objects.equals(visitDetailUiModel, state.visitDetailUiModel)) {
            return false;
        }
        if (!Objects.equals(matterFileUploadUiModel, state.matterFileUploadUiModel)) {
            return false;
        }
        if (!Objects.equals(visitFileUploadList, state.visitFileUploadList)) {
            return false;
        }
        if (!Objects.equals(featureAvailabilityUiModel, state.featureAvailabilityUiModel)) {
            return false;
        }
        return Objects.equals(customFieldNamesText, state.customFieldNamesText);
    }

    public final VisitDetailUiModel getVisitDetailUiModel() {
        return visitDetailUiModel;
    }

    public final List getVisitFileUploadList() {
        return visitFileUploadList;
    }

    @Override
    public int hashCode() {
        // Only the two detail models are null-checked and hash as 0; the other four fields are
        // dereferenced directly, so they must be non-null here. Each step multiplies the running
        // value by 31 before adding the next field's hash.
        int result = (matterDetailUiModel == null ? 0 : matterDetailUiModel.hashCode()) * 31;
        result = (result + (visitDetailUiModel == null ? 0 : visitDetailUiModel.hashCode())) * 31
                + matterFileUploadUiModel.hashCode();
        result = result * 31 + visitFileUploadList.hashCode();
        result = result * 31 + featureAvailabilityUiModel.hashCode();
        return result * 31 + customFieldNamesText.hashCode();
    }

    @Override
    public String toString() {
        return "MatterVisitDetailDataUiState(matterDetailUiModel=" + matterDetailUiModel + ", visitDetailUiModel="
                + visitDetailUiModel + ", matterFileUploadUiModel=" + matterFileUploadUiModel
                + ", visitFileUploadList=" + visitFileUploadList + ", featureAvailabilityUiModel="
                + featureAvailabilityUiModel + ", customFieldNamesText=" + customFieldNamesText + ")";
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Same shared instance as the static getDefaultTitleText.
         */
        public final TextResource getDefaultTitleText() {
            return defaultTitleText;
        }
    }
}
