/*
 * Holds an immutable snapshot of the visit registration screen: dialog and toast flags, three
 * loading flags, the pending visit id, the selectable delivery order list, a success marker and
 * two kinds of error. Each transition method returns a new instance through copyDefault. Its
 * bitmask decides, field by field, whether the current value is kept (set bit) or the passed
 * argument is taken (clear bit). Bits follow the copy parameter order, from 1 for the edit-name
 * dialog flag to 1024 for the validation error cause, so 2047 covers all eleven. The no-argument
 * and masked constructors use the same bit layout, but there a set bit means the field's default,
 * false or null.
 */
package app.obvinor;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.visit3.VisitId;
import app.visit3.VisitIdChecks;

import dialog3.DeliveryOrderItem;
import java.util.List;

public final class RegisterVisitSequenceUiState {
    /**
     * Set, together with stopping one loading flag, by the three withRequestError methods; among
     * the transition methods only clearRequestError resets it to null.
     */
    private final Exception requestError;
    private final SearchResultState validationErrorCause;
    private final boolean shouldShowEditVisitNameDialog;
    private final boolean shouldShowRegisterVisitSuccessToast;
    private final boolean shouldConfirmAddMatter;
    /**
     * Among the transition methods, this is stored only by withVisitIdForCreateMatter with a valid
     * id and reset to null only by clearVisitIdAndMatterAssignableList.
     */
    private final VisitId visitIdForCreateMatter;
    /**
     * Turned on by withLoading and turned off by withVisitIdForCreateMatter, in either branch, and
     * by withRequestErrorAndStopLoading.
     */
    private final boolean isLoading;
    private final boolean isLoadingToGetMatterAssignableDeliveryOrderList;
    private final boolean isLoadingToRegisterMatter;
    /**
     * Raw list that the getter exposes as a list of DeliveryOrderItem. It is null until
     * withMatterAssignableDeliveryOrderList stores one, and withLoadingToRegisterMatter and
     * clearVisitIdAndMatterAssignableList reset it to null.
     */
    private final List matterAssignableDeliveryOrderListToSelect;
    /**
     * Null unless withDeliveryOrderToShowMatterRegisterSucceeded has stored a number;
     * clearDeliveryOrderToShowMatterRegisterSucceeded resets it.
     */
    private final Integer deliveryOrderToShowMatterRegisterSucceeded;

    /**
     * The copy method uses this constructor. The marker argument is ignored, and every value goes
     * unchanged to the private constructor.
     */
    public RegisterVisitSequenceUiState(boolean shouldShowEditVisitNameDialog, boolean shouldShowRegisterVisitSuccessToast, boolean shouldConfirmAddMatter, VisitId visitIdForCreateMatter, boolean isLoading, boolean isLoadingToGetMatterAssignableDeliveryOrderList, List matterAssignableDeliveryOrderListToSelect, boolean isLoadingToRegisterMatter, Integer deliveryOrderToShowMatterRegisterSucceeded, Exception requestError, SearchResultState validationErrorCause, DefaultConstructorMarker defaultConstructorMarker) {
        this(shouldShowEditVisitNameDialog, shouldShowRegisterVisitSuccessToast, shouldConfirmAddMatter, visitIdForCreateMatter, isLoading, isLoadingToGetMatterAssignableDeliveryOrderList, matterAssignableDeliveryOrderListToSelect, isLoadingToRegisterMatter, deliveryOrderToShowMatterRegisterSucceeded, requestError, validationErrorCause);
    }

    /**
     * Stores the values as given without null checks, so the id, list, number, exception and cause
     * may all be null.
     */
    private RegisterVisitSequenceUiState(boolean shouldShowEditVisitNameDialog, boolean shouldShowRegisterVisitSuccessToast, boolean shouldConfirmAddMatter, VisitId visitIdForCreateMatter, boolean isLoading, boolean isLoadingToGetMatterAssignableDeliveryOrderList, List matterAssignableDeliveryOrderListToSelect, boolean isLoadingToRegisterMatter, Integer deliveryOrderToShowMatterRegisterSucceeded, Exception requestError, SearchResultState validationErrorCause) {
        this.shouldShowEditVisitNameDialog = shouldShowEditVisitNameDialog;
        this.shouldShowRegisterVisitSuccessToast = shouldShowRegisterVisitSuccessToast;
        this.shouldConfirmAddMatter = shouldConfirmAddMatter;
        this.visitIdForCreateMatter = visitIdForCreateMatter;
        this.isLoading = isLoading;
        this.isLoadingToGetMatterAssignableDeliveryOrderList = isLoadingToGetMatterAssignableDeliveryOrderList;
        this.matterAssignableDeliveryOrderListToSelect = matterAssignableDeliveryOrderListToSelect;
        this.isLoadingToRegisterMatter = isLoadingToRegisterMatter;
        this.deliveryOrderToShowMatterRegisterSucceeded = deliveryOrderToShowMatterRegisterSucceeded;
        this.requestError = requestError;
        this.validationErrorCause = validationErrorCause;
    }

    public RegisterVisitSequenceUiState() {
        // Mask 2047 sets all eleven bits, so every flag starts false and every reference starts
        // null.
        this(false, false, false, null, false, false, null, false, null, null, null, 2047, null);
    }

    public RegisterVisitSequenceUiState(boolean shouldShowEditVisitNameDialog, boolean shouldShowRegisterVisitSuccessToast, boolean shouldConfirmAddMatter, VisitId visitIdForCreateMatter, boolean isLoading, boolean isLoadingToGetMatterAssignableDeliveryOrderList, List matterAssignableDeliveryOrderListToSelect, boolean isLoadingToRegisterMatter, Integer deliveryOrderToShowMatterRegisterSucceeded, Exception requestError, SearchResultState validationErrorCause, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Each set bit in i swaps the matching argument for its default. For example, i = 8 alone
        // forces visitIdForCreateMatter to null and uses the other ten arguments as passed.
        this((i & 1) != 0 ? false : shouldShowEditVisitNameDialog, (i & 2) != 0 ? false : shouldShowRegisterVisitSuccessToast, (i & 4) != 0 ? false : shouldConfirmAddMatter, (i & 8) != 0 ? null : visitIdForCreateMatter, (i & 16) != 0 ? false : isLoading, (i & 32) != 0 ? false : isLoadingToGetMatterAssignableDeliveryOrderList, (i & 64) != 0 ? null : matterAssignableDeliveryOrderListToSelect, (i & 128) != 0 ? false : isLoadingToRegisterMatter, (i & 256) != 0 ? null : deliveryOrderToShowMatterRegisterSucceeded, (i & 512) != 0 ? null : requestError, (i & 1024) != 0 ? null : validationErrorCause);
    }

    /**
     * Bit 1 of mask forces the id to null before the call is delegated; the last parameter is
     * ignored.
     */
    public static RegisterVisitSequenceUiState withVisitIdForCreateMatterDefault(RegisterVisitSequenceUiState state, VisitId visitId, int mask, Object unused) {
        if ((mask & 1) != 0) {
            visitId = null;
        }

        return state.withVisitIdForCreateMatter(visitId);
    }

    /**
     * A set bit copies the state's current value over the passed argument, and a clear bit keeps
     * the argument. Example: mask 2031, which is 2047 minus 16, clears only bit 16, so isLoading
     * comes from the argument and the other ten fields come from state.
     */
    public static RegisterVisitSequenceUiState copyDefault(RegisterVisitSequenceUiState state, boolean shouldShowEditVisitNameDialog, boolean shouldShowRegisterVisitSuccessToast, boolean shouldConfirmAddMatter, VisitId visitIdForCreateMatter, boolean isLoading, boolean isLoadingToGetMatterAssignableDeliveryOrderList, List matterAssignableDeliveryOrderListToSelect, boolean isLoadingToRegisterMatter, Integer deliveryOrderToShowMatterRegisterSucceeded, Exception requestError, SearchResultState validationErrorCause, int mask, Object unused) {
        if ((mask & 1) != 0) {
            shouldShowEditVisitNameDialog = state.shouldShowEditVisitNameDialog;
        }

        if ((mask & 2) != 0) {
            shouldShowRegisterVisitSuccessToast = state.shouldShowRegisterVisitSuccessToast;
        }

        if ((mask & 4) != 0) {
            shouldConfirmAddMatter = state.shouldConfirmAddMatter;
        }

        if ((mask & 8) != 0) {
            visitIdForCreateMatter = state.visitIdForCreateMatter;
        }

        if ((mask & 16) != 0) {
            isLoading = state.isLoading;
        }

        if ((mask & 32) != 0) {
            isLoadingToGetMatterAssignableDeliveryOrderList = state.isLoadingToGetMatterAssignableDeliveryOrderList;
        }

        if ((mask & 64) != 0) {
            matterAssignableDeliveryOrderListToSelect = state.matterAssignableDeliveryOrderListToSelect;
        }

        if ((mask & 128) != 0) {
            isLoadingToRegisterMatter = state.isLoadingToRegisterMatter;
        }

        if ((mask & 256) != 0) {
            deliveryOrderToShowMatterRegisterSucceeded = state.deliveryOrderToShowMatterRegisterSucceeded;
        }

        if ((mask & 512) != 0) {
            requestError = state.requestError;
        }

        if ((mask & 1024) != 0) {
            validationErrorCause = state.validationErrorCause;
        }

        // The source state is not changed; the result is always a new instance.
        return state.copy(shouldShowEditVisitNameDialog, shouldShowRegisterVisitSuccessToast, shouldConfirmAddMatter, visitIdForCreateMatter, isLoading, isLoadingToGetMatterAssignableDeliveryOrderList, matterAssignableDeliveryOrderListToSelect, isLoadingToRegisterMatter, deliveryOrderToShowMatterRegisterSucceeded, requestError, validationErrorCause);
    }

    public final RegisterVisitSequenceUiState withVisitIdForCreateMatter(VisitId visitId) {
        // If VisitIdChecks treats the id as null or invalid, mask 2029 clears bits 2 and 16: the
        // success toast flag becomes true, isLoading becomes false, and the previous id is kept.
        // Otherwise mask 2019 clears bits 4, 8 and 16: the add-matter confirmation flag becomes
        // true, the id is stored, isLoading becomes false, and the toast flag is left as it was.
        return VisitIdChecks.isNullOrInvalid(visitId) ? copyDefault(this, false, true, false, null, false, false, null, false, null, null, null, 2029, null) : copyDefault(this, false, false, true, visitId, false, false, null, false, null, null, null, 2019, null);
    }

    public final RegisterVisitSequenceUiState clearRequestError() {
        // Mask 1535 clears only bit 512, so requestError becomes null.
        return copyDefault(this, false, false, false, null, false, false, null, false, null, null, null, 1535, null);
    }

    public final RegisterVisitSequenceUiState withValidationErrorCause(SearchResultState cause) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        // Mask 1023 clears only bit 1024, so the given cause is stored.
        return copyDefault(this, false, false, false, null, false, false, null, false, null, null, cause, 1023, null);
    }

    public final RegisterVisitSequenceUiState clearValidationErrorCause() {
        // Uses the same mask as withValidationErrorCause but passes null, which clears the cause.
        return copyDefault(this, false, false, false, null, false, false, null, false, null, null, null, 1023, null);
    }

    public final RegisterVisitSequenceUiState copy(boolean shouldShowEditVisitNameDialog, boolean shouldShowRegisterVisitSuccessToast, boolean shouldConfirmAddMatter, VisitId visitIdForCreateMatter, boolean isLoading, boolean isLoadingToGetMatterAssignableDeliveryOrderList, List matterAssignableDeliveryOrderListToSelect, boolean isLoadingToRegisterMatter, Integer deliveryOrderToShowMatterRegisterSucceeded, Exception requestError, SearchResultState validationErrorCause) {
        // Builds a new instance with all eleven values exactly as given; no defaults are applied
        // here.
        return new RegisterVisitSequenceUiState(shouldShowEditVisitNameDialog, shouldShowRegisterVisitSuccessToast, shouldConfirmAddMatter, visitIdForCreateMatter, isLoading, isLoadingToGetMatterAssignableDeliveryOrderList, matterAssignableDeliveryOrderListToSelect, isLoadingToRegisterMatter, deliveryOrderToShowMatterRegisterSucceeded, requestError, validationErrorCause, (DefaultConstructorMarker)null);
    }

    public final Integer getDeliveryOrderToShowMatterRegisterSucceeded() {
        return this.deliveryOrderToShowMatterRegisterSucceeded;
    }

    public final List<DeliveryOrderItem> getMatterAssignableDeliveryOrderListToSelect() {
        return this.matterAssignableDeliveryOrderListToSelect;
    }

    public final Exception getRequestError() {
        return this.requestError;
    }

    public final boolean getShouldConfirmAddMatter() {
        return this.shouldConfirmAddMatter;
    }

    public final boolean getShouldShowEditVisitNameDialog() {
        return this.shouldShowEditVisitNameDialog;
    }

    public final boolean getShouldShowRegisterVisitSuccessToast() {
        return this.shouldShowRegisterVisitSuccessToast;
    }

    public final SearchResultState getValidationErrorCause() {
        return this.validationErrorCause;
    }

    public final VisitId getVisitIdForCreateMatter() {
        return this.visitIdForCreateMatter;
    }

    public final boolean getIsLoading() {
        return this.isLoading;
    }

    public final boolean getIsLoadingToGetMatterAssignableDeliveryOrderList() {
        return this.isLoadingToGetMatterAssignableDeliveryOrderList;
    }

    public final boolean getIsLoadingToRegisterMatter() {
        return this.isLoadingToRegisterMatter;
    }

    public final RegisterVisitSequenceUiState withLoadingToGetMatterAssignableDeliveryOrderList() {
        // Mask 2011 clears bits 4 and 32: the confirmation flag goes false and list loading goes
        // true.
        return copyDefault(this, false, false, false, null, false, true, null, false, null, null, null, 2011, null);
    }

    public final RegisterVisitSequenceUiState withLoadingToRegisterMatter() {
        // Mask 1823 clears bits 32, 64 and 128: list loading stops, the selectable list becomes
        // null and register loading starts.
        return copyDefault(this, false, false, false, null, false, false, null, true, null, null, null, 1823, null);
    }

    public final RegisterVisitSequenceUiState dismissEditVisitNameDialog() {
        // Mask 2046 clears only bit 1, which sets the edit-name dialog flag to false.
        return copyDefault(this, false, false, false, null, false, false, null, false, null, null, null, 2046, null);
    }

    public final RegisterVisitSequenceUiState withRequestErrorAndStopLoading(Exception cause) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        // Mask 1519 clears bits 16 and 512: the cause is stored and isLoading goes false.
        return copyDefault(this, false, false, false, null, false, false, null, false, null, cause, null, 1519, null);
    }

    public final RegisterVisitSequenceUiState withLoading() {
        // Mask 2031 clears only bit 16, which turns isLoading on.
        return copyDefault(this, false, false, false, null, true, false, null, false, null, null, null, 2031, null);
    }

    public final RegisterVisitSequenceUiState withRequestErrorAndStopLoadingMatterList(Exception cause) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        // Mask 1503 clears bits 32 and 512: the cause is stored and list loading goes false.
        return copyDefault(this, false, false, false, null, false, false, null, false, null, cause, null, 1503, null);
    }

    public final RegisterVisitSequenceUiState withRequestErrorAndStopRegisterLoading(Exception cause) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        // Mask 1407 clears bits 128 and 512: the cause is stored and register loading goes false.
        return copyDefault(this, false, false, false, null, false, false, null, false, null, cause, null, 1407, null);
    }

    public final RegisterVisitSequenceUiState withMatterAssignableDeliveryOrderList(List orderList) {
        Intrinsics.checkNotNullParameter(orderList, "orderList");
        // Mask 1951 clears bits 32 and 64: the list is stored and list loading ends in the same
        // step.
        return copyDefault(this, false, false, false, null, false, false, orderList, false, null, null, null, 1951, null);
    }

    public final RegisterVisitSequenceUiState clearDeliveryOrderToShowMatterRegisterSucceeded() {
        // Mask 1791 clears only bit 256, so the success order number becomes null.
        return copyDefault(this, false, false, false, null, false, false, null, false, null, null, null, 1791, null);
    }

    public final RegisterVisitSequenceUiState withShouldShowEditVisitNameDialog() {
        // Mask 2046 clears only bit 1, here with true, which raises the edit-name dialog flag.
        return copyDefault(this, true, false, false, null, false, false, null, false, null, null, null, 2046, null);
    }

    public final RegisterVisitSequenceUiState clearRegisterVisitSuccessToast() {
        // Mask 2045 clears only bit 2, which sets the success toast flag to false.
        return copyDefault(this, false, false, false, null, false, false, null, false, null, null, null, 2045, null);
    }

    public final RegisterVisitSequenceUiState clearVisitIdAndMatterAssignableList() {
        // Mask 1943 clears bits 8, 32 and 64: the id and the list become null, and list loading
        // also goes false.
        return copyDefault(this, false, false, false, null, false, false, null, false, null, null, null, 1943, null);
    }

    public final RegisterVisitSequenceUiState withDeliveryOrderToShowMatterRegisterSucceeded(int deliveryOrderToShowMatterRegisterSucceeded) {
        // Mask 1663 clears bits 128 and 256: the int is boxed into the Integer field and register
        // loading goes false.
        return copyDefault(this, false, false, false, null, false, false, null, false, deliveryOrderToShowMatterRegisterSucceeded, null, null, 1663, null);
    }

    /**
     * Compares all eleven fields. Flags and the validation cause use ==, while the id, list, order
     * number and error use Intrinsics.areEqual, which treats two nulls as equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RegisterVisitSequenceUiState)) {
            return false;
        } else {
            RegisterVisitSequenceUiState state = (RegisterVisitSequenceUiState)other;
            if (this.shouldShowEditVisitNameDialog != state.shouldShowEditVisitNameDialog) {
                return false;
            } else if (this.shouldShowRegisterVisitSuccessToast != state.shouldShowRegisterVisitSuccessToast) {
                return false;
            } else if (this.shouldConfirmAddMatter != state.shouldConfirmAddMatter) {
                return false;
            } else if (!Intrinsics.areEqual(this.visitIdForCreateMatter, state.visitIdForCreateMatter)) {
                return false;
            } else if (this.isLoading != state.isLoading) {
                return false;
            } else if (this.isLoadingToGetMatterAssignableDeliveryOrderList != state.isLoadingToGetMatterAssignableDeliveryOrderList) {
                return false;
            } else if (!Intrinsics.areEqual(this.matterAssignableDeliveryOrderListToSelect, state.matterAssignableDeliveryOrderListToSelect)) {
                return false;
            } else if (this.isLoadingToRegisterMatter != state.isLoadingToRegisterMatter) {
                return false;
            } else if (!Intrinsics.areEqual(this.deliveryOrderToShowMatterRegisterSucceeded, state.deliveryOrderToShowMatterRegisterSucceeded)) {
                return false;
            } else if (!Intrinsics.areEqual(this.requestError, state.requestError)) {
                return false;
            } else {
                return this.validationErrorCause == state.validationErrorCause;
            }
        }
    }

    public int hashCode() {
        // Runs a 31-multiplier chain over the fields in copy order, where a true flag adds 1 and a
        // null reference adds 0. Example: if only isLoading is true, 1 is added at the fifth step
        // and then multiplied by 31 six times, giving 887503681; the all-default state hashes to
        // 0.
        int result = (this.shouldShowEditVisitNameDialog ? 1 : 0) * 31;
        result = (result + (this.shouldShowRegisterVisitSuccessToast ? 1 : 0)) * 31;
        result = (result + (this.shouldConfirmAddMatter ? 1 : 0)) * 31;
        VisitId visitId = this.visitIdForCreateMatter;
        // The id is hashed from its unboxed value through VisitId.hashCodeOf.
        result = (result + (visitId == null ? 0 : VisitId.hashCodeOf(visitId.value()))) * 31;
        result = (result + (this.isLoading ? 1 : 0)) * 31;
        result = (result + (this.isLoadingToGetMatterAssignableDeliveryOrderList ? 1 : 0)) * 31;
        List orderList = this.matterAssignableDeliveryOrderListToSelect;
        result = (result + (orderList == null ? 0 : orderList.hashCode())) * 31;
        result = (result + (this.isLoadingToRegisterMatter ? 1 : 0)) * 31;
        Integer deliveryOrder = this.deliveryOrderToShowMatterRegisterSucceeded;
        result = (result + (deliveryOrder == null ? 0 : deliveryOrder.hashCode())) * 31;
        Exception error = this.requestError;
        result = (result + (error == null ? 0 : error.hashCode())) * 31;
        SearchResultState cause = this.validationErrorCause;
        return result + (cause != null ? cause.hashCode() : 0);
    }

    public String toString() {
        // The output names all eleven fields in copy order.
        boolean shouldShowEditVisitNameDialog = this.shouldShowEditVisitNameDialog;
        boolean shouldShowRegisterVisitSuccessToast = this.shouldShowRegisterVisitSuccessToast;
        boolean shouldConfirmAddMatter = this.shouldConfirmAddMatter;
        VisitId visitIdForCreateMatter = this.visitIdForCreateMatter;
        boolean isLoading = this.isLoading;
        boolean isLoadingToGetMatterAssignableDeliveryOrderList = this.isLoadingToGetMatterAssignableDeliveryOrderList;
        List matterAssignableDeliveryOrderListToSelect = this.matterAssignableDeliveryOrderListToSelect;
        boolean isLoadingToRegisterMatter = this.isLoadingToRegisterMatter;
        Integer deliveryOrderToShowMatterRegisterSucceeded = this.deliveryOrderToShowMatterRegisterSucceeded;
        Exception requestError = this.requestError;
        SearchResultState validationErrorCause = this.validationErrorCause;
        return "RegisterVisitSequenceUiState(shouldShowEditVisitNameDialog=" + shouldShowEditVisitNameDialog + ", shouldShowRegisterVisitSuccessToast=" + shouldShowRegisterVisitSuccessToast + ", shouldConfirmAddMatter=" + shouldConfirmAddMatter + ", visitIdForCreateMatter=" + visitIdForCreateMatter + ", isLoading=" + isLoading + ", isLoadingToGetMatterAssignableDeliveryOrderList=" + isLoadingToGetMatterAssignableDeliveryOrderList + ", matterAssignableDeliveryOrderListToSelect=" + matterAssignableDeliveryOrderListToSelect + ", isLoadingToRegisterMatter=" + isLoadingToRegisterMatter + ", deliveryOrderToShowMatterRegisterSucceeded=" + deliveryOrderToShowMatterRegisterSucceeded + ", requestError=" + requestError + ", validationErrorCause=" + validationErrorCause + ")";
    }
}
