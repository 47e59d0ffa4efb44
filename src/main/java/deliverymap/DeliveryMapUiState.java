/*
 * Holds the delivery map screen state as an immutable value: matter pins, the route plan, an
 * optional selected summary, an optional list of merged matters to pick from, an optional matter
 * id whose detail should open, and a flag to close the map. Every with, clear and update method
 * returns a new state through copy$default, whose bitmask says which fields keep their current
 * value. updateMatterList decides which selections survive a refreshed pin list. getCoordinates
 * gathers the points the map should show.
 */
package deliverymap;

import biz.sysazo.fleet.app.schedule.deliverymap.MatterSummaryUiModel;
import biz.sysazo.fleet.app.schedule.deliverymap.RoutePlan;

import geo.GeoCoordinate;

import schedule.ScheduleSummaryMergeMatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.matter4.MatterId;

public final class DeliveryMapUiState {
    private final List<MatterPinUiModel> matterList;
    private final RoutePlan offices;
    private final MatterSummaryUiModel matterSummary;
    private final List<ScheduleSummaryMergeMatter> ixroVikListToSelectDetail;
    private final MatterId matterIdToShowDetail;
    private final boolean shouldCloseMap;
    /**
     * Derived from matterSummary at construction. It is left out of equals, hashCode and toString,
     * which stay consistent because it follows from a compared field.
     */
    private final boolean matterSummaryNull;

    /**
     * Marker-taking overload that simply forwards to the private constructor; the masked
     * constructor calls it.
     */
    public DeliveryMapUiState(final List<MatterPinUiModel> matterList, final RoutePlan offices, final MatterSummaryUiModel matterSummary, final List<ScheduleSummaryMergeMatter> ixroVikListToSelectDetail, final MatterId matterIdToShowDetail, final boolean shouldCloseMap, final DefaultConstructorMarker marker) {
        this(matterList, offices, matterSummary, ixroVikListToSelectDetail, matterIdToShowDetail, shouldCloseMap);
    }

    /** A state with only pins and route: no summary, merged list or detail id, and the map stays open. */
    public DeliveryMapUiState(final List<MatterPinUiModel> matterList, final RoutePlan offices) {
        this(matterList, offices, null, null, null, false);
    }

    private DeliveryMapUiState(final List<MatterPinUiModel> matterList, final RoutePlan offices, final MatterSummaryUiModel matterSummary, final List<ScheduleSummaryMergeMatter> ixroVikListToSelectDetail, final MatterId matterIdToShowDetail, final boolean shouldCloseMap) {
        // matterList and offices must be non-null; the other fields may be null.
        Intrinsics.checkNotNullParameter(matterList, "matterList");
        Intrinsics.checkNotNullParameter(offices, "offices");
        this.matterList = matterList;
        this.offices = offices;
        this.matterSummary = matterSummary;
        this.ixroVikListToSelectDetail = ixroVikListToSelectDetail;
        this.matterIdToShowDetail = matterIdToShowDetail;
        this.shouldCloseMap = shouldCloseMap;
        this.matterSummaryNull = matterSummary == null;
    }

    /**
     * Here a set mask bit means use the default (null or false) instead of the argument, the
     * reverse of copy$default. Bits 1 and 2 are ignored because the pins and route have no
     * default. Example: mask 36 (4+32) gives no summary and shouldCloseMap false, but keeps the
     * list and id passed in.
     */
    public DeliveryMapUiState(final List<MatterPinUiModel> matterList, final RoutePlan offices, final MatterSummaryUiModel matterSummary, final List<ScheduleSummaryMergeMatter> ixroVikListToSelectDetail, final MatterId matterIdToShowDetail, final boolean shouldCloseMap, final int mask, final DefaultConstructorMarker marker) {
        this(matterList, offices, (mask & 4) != 0 ? null : matterSummary, (mask & 8) != 0 ? null : ixroVikListToSelectDetail, (mask & 16) != 0 ? null : matterIdToShowDetail, (mask & 32) != 0 ? false : shouldCloseMap, null);
    }

    public final List<MatterPinUiModel> getMatterList() {
        return this.matterList;
    }

    public final RoutePlan getOffices() {
        return this.offices;
    }

    public final MatterSummaryUiModel getMatterSummary() {
        return this.matterSummary;
    }

    public final List<ScheduleSummaryMergeMatter> getIxroVikListToSelectDetail() {
        return this.ixroVikListToSelectDetail;
    }

    public final MatterId getMatterIdToShowDetail() {
        return this.matterIdToShowDetail;
    }

    public final boolean getShouldCloseMap() {
        return this.shouldCloseMap;
    }

    public final boolean isMatterSummaryNull() {
        return this.matterSummaryNull;
    }

    /**
     * Pin coordinates come first in list order, then the route's waypoints. With 3 pins and 2
     * waypoints the result has 5 entries, with the pins at indexes 0 to 2.
     */
    public final List<GeoCoordinate> getCoordinates() {
        final List<MatterPinUiModel> matterList = this.matterList;
        final Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(matterList, 10));
        final Iterator iterator = matterList.iterator();
        while (iterator.hasNext()) {
            final MatterPinUiModel matterPinUiModel = (MatterPinUiModel) iterator.next();
            arrayList.add(matterPinUiModel.getCoordinate());
        }
        return CollectionsKt.plus(arrayList, (Iterable) this.offices.getWaypoints());
    }

    public final DeliveryMapUiState clearIxroVikList() {
        // Mask 55 (1+2+4+16+32) keeps every field except the merged list, which becomes null.
        final DeliveryMapUiState deliveryMapUiState = copy$default(this, null, null, null, null, null, false, 55, null);
        return deliveryMapUiState;
    }

    public final DeliveryMapUiState withMatterIdToShowDetail(final long value) {
        // Mask 47 (1+2+4+8+32) keeps all fields but the detail id, which is replaced by the boxed
        // value.
        final DeliveryMapUiState deliveryMapUiState = copy$default(this, null, null, null, null, MatterId.box(value), false, 47, null);
        return deliveryMapUiState;
    }

    public final DeliveryMapUiState clearMatterIdToShowDetail() {
        // Same mask 47, but null is passed, so the detail id is cleared.
        final DeliveryMapUiState deliveryMapUiState = copy$default(this, null, null, null, null, null, false, 47, null);
        return deliveryMapUiState;
    }

    public final DeliveryMapUiState withMatterSummary(final MatterSummaryUiModel matterSummary) {
        Intrinsics.checkNotNullParameter(matterSummary, "matterSummary");
        // Mask 59 (1+2+8+16+32) replaces only the summary.
        final DeliveryMapUiState deliveryMapUiState = copy$default(this, null, null, matterSummary, null, null, false, 59, null);
        return deliveryMapUiState;
    }

    public final DeliveryMapUiState withIxroVikList(final List<ScheduleSummaryMergeMatter> list) {
        Intrinsics.checkNotNullParameter(list, "ixroVikSummaryList");
        // Mask 55 replaces only the merged list.
        final DeliveryMapUiState deliveryMapUiState = copy$default(this, null, null, null, list, null, false, 55, null);
        return deliveryMapUiState;
    }

    public final DeliveryMapUiState updateMatterList(final List<MatterPinUiModel> matterList, final RoutePlan offices) {
        Intrinsics.checkNotNullParameter(matterList, "matterList");
        Intrinsics.checkNotNullParameter(offices, "offices");
        if (matterList.isEmpty()) {
            // An empty pin list closes the map. Mask 24 (8+16) keeps the merged list and detail
            // id, while the pins become an empty list, the route is replaced, the summary is
            // cleared and shouldCloseMap turns true.
            return copy$default(this, CollectionsKt.emptyList(), offices, null, null, null, true, 24, null);
        }
        final Iterable iterable = matterList;
        // The current summary is kept only while its matter is still in the new list
        boolean summaryMissing = true;
        if (!((Collection) iterable).isEmpty()) {
            for (final Object next : iterable) {
                final long matterId = ((MatterPinUiModel) next).getMatterId();
                final MatterSummaryUiModel matterSummary = this.matterSummary;
                // With no current summary the boxed id is null, so nothing matches and the summary
                // is dropped.
                if (MatterId.valueEquals(matterId, matterSummary != null ? MatterId.box(matterSummary.getMatterId()) : null)) {
                    summaryMissing = false;
                    break;
                }
            }
        }
        DeliveryMapUiState deliveryMapUiState;
        if (summaryMissing) {
            // Mask 56 (8+16+32) keeps the merged list, detail id and close flag, takes the new
            // pins and route, and clears the summary.
            deliveryMapUiState = copy$default(this, matterList, offices, null, null, null, false, 56, null);
        } else {
            // Mask 60 adds bit 4, so the summary is kept as well. For example, if the summary's
            // matter id is 7 and the new pins include 7, the summary stays; if they do not, it is
            // dropped.
            deliveryMapUiState = copy$default(this, matterList, offices, null, null, null, false, 60, null);
        }
        return deliveryMapUiState;
    }

    /**
     * Builds a state from all six values directly; no field is taken from this instance.
     */
    public final DeliveryMapUiState copy(final List<MatterPinUiModel> matterList, final RoutePlan offices, final MatterSummaryUiModel matterSummary, final List<ScheduleSummaryMergeMatter> ixroVikListToSelectDetail, final MatterId matterIdToShowDetail, final boolean shouldCloseMap) {
        Intrinsics.checkNotNullParameter(matterList, "matterList");
        Intrinsics.checkNotNullParameter(offices, "offices");
        return new DeliveryMapUiState(matterList, offices, matterSummary, ixroVikListToSelectDetail, matterIdToShowDetail, shouldCloseMap);
    }

    /**
     * Each set bit in i takes that field from the given state instead of the argument: 1 pins, 2
     * route, 4 summary, 8 merged list, 16 detail id, 32 close flag. Mask 63 would reproduce the
     * state unchanged.
     */
    public static DeliveryMapUiState copy$default(DeliveryMapUiState deliveryMapUiState, List matterList, RoutePlan routePlan, MatterSummaryUiModel matterSummaryUiModel, List ixroVikListToSelectDetail, MatterId matterId, boolean shouldCloseMap, int i, Object obj) {
        if ((i & 1) != 0) {
            matterList = deliveryMapUiState.matterList;
        }
        if ((i & 2) != 0) {
            routePlan = deliveryMapUiState.offices;
        }
        if ((i & 4) != 0) {
            matterSummaryUiModel = deliveryMapUiState.matterSummary;
        }
        if ((i & 8) != 0) {
            ixroVikListToSelectDetail = deliveryMapUiState.ixroVikListToSelectDetail;
        }
        if ((i & 16) != 0) {
            matterId = deliveryMapUiState.matterIdToShowDetail;
        }
        if ((i & 32) != 0) {
            shouldCloseMap = deliveryMapUiState.shouldCloseMap;
        }
        return deliveryMapUiState.copy(matterList, routePlan, matterSummaryUiModel, ixroVikListToSelectDetail, matterId, shouldCloseMap);
    }

    @Override
    public String toString() {
        return "DeliveryMapUiState(matterList=" + this.matterList + ", offices=" + this.offices + ", matterSummary=" + this.matterSummary + ", ixroVikListToSelectDetail=" + this.ixroVikListToSelectDetail + ", matterIdToShowDetail=" + this.matterIdToShowDetail + ", shouldCloseMap=" + this.shouldCloseMap + ')';
    }

    @Override
    public int hashCode() {
        // Fields are folded left to right with factor 31. Null optional fields count 0 and the
        // close flag counts 1 or 0, matching the fields compared in equals.
        final int hashCode = (this.matterList.hashCode() * 31 + this.offices.hashCode()) * 31;
        final MatterSummaryUiModel matterSummary = this.matterSummary;
        final int zero = 0;
        final int hashWithSummary = (hashCode + ((matterSummary == null) ? 0 : matterSummary.hashCode())) * 31;
        final List<ScheduleSummaryMergeMatter> ixroVikListToSelectDetail = this.ixroVikListToSelectDetail;
        final int hashWithMerged = (hashWithSummary + ((ixroVikListToSelectDetail == null) ? 0 : ixroVikListToSelectDetail.hashCode())) * 31;
        final MatterId matterIdToShowDetail = this.matterIdToShowDetail;
        final int hashWithMatterId = (hashWithMerged + ((matterIdToShowDetail == null) ? 0 : MatterId.hashOf(matterIdToShowDetail.getValue()))) * 31;
        final boolean shouldCloseMap = this.shouldCloseMap;
        int closeMapHash;
        if ((closeMapHash = (shouldCloseMap ? 1 : 0)) == 0) {
            closeMapHash = zero;
        }
        return hashWithMatterId + closeMapHash;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeliveryMapUiState)) {
            return false;
        }
        final DeliveryMapUiState deliveryMapUiState = (DeliveryMapUiState) o;
        // The detail id is compared as a boxed MatterId, and the lists by List.equals, so element
        // order matters.
        return Intrinsics.areEqual((Object) this.matterList, (Object) deliveryMapUiState.matterList) && Intrinsics.areEqual((Object) this.offices, (Object) deliveryMapUiState.offices) && Intrinsics.areEqual((Object) this.matterSummary, (Object) deliveryMapUiState.matterSummary) && Intrinsics.areEqual((Object) this.ixroVikListToSelectDetail, (Object) deliveryMapUiState.ixroVikListToSelectDetail) && Intrinsics.areEqual((Object) this.matterIdToShowDetail, (Object) deliveryMapUiState.matterIdToShowDetail) && this.shouldCloseMap == deliveryMapUiState.shouldCloseMap;
    }
}
