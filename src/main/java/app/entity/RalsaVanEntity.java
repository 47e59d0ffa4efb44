/*
 * Stored designated-route row that toModel turns into a RalsaVan. It first requires eight fields
 * to be non-null, throwing IllegalStateException at the first null in a fixed order, then converts
 * the two epoch-millisecond dates into a term of LocalDate values and parses the car type id and
 * route line info as ints. id and viaPoint are never checked, and all ten fields feed equals,
 * hashCode and toString.
 */
package app.entity;

import app.flow2.DateTimeConverter;
import java.time.LocalDate;
import kotlin.jvm.internal.Intrinsics;
import route.designated.RalsaVan;
import route.designated.EnabledTerm;

public final class RalsaVanEntity {
    private final int id;
    /**
     * Text that toModel parses with Integer.parseInt, so text that is not an int makes toModel
     * throw NumberFormatException.
     */
    private final String carTypeId;
    /**
     * Dates as epoch milliseconds, boxed so a missing date is null; toModel rejects null in either
     * one.
     */
    private final Long endEnableDate;
    private final Long startEnableDate;
    private final String startVisitId;
    /**
     * Also parsed as an int in toModel: "12" gives 12, while "abc" throws NumberFormatException.
     */
    private final String routeLineInfo;
    /**
     * The one nullable text field toModel never checks, so null here is accepted.
     */
    private final String viaPoint;
    private final String endVisitId;
    private final String searchPriority;
    private final String ralsaVanSetId;

    public RalsaVanEntity(int id, String carTypeId, Long endEnableDate, Long startEnableDate, String startVisitId, String routeLineInfo, String viaPoint, String endVisitId, String searchPriority, String ralsaVanSetId) {
        this.id = id;
        this.carTypeId = carTypeId;
        this.endEnableDate = endEnableDate;
        this.startEnableDate = startEnableDate;
        this.startVisitId = startVisitId;
        this.routeLineInfo = routeLineInfo;
        this.viaPoint = viaPoint;
        this.endVisitId = endVisitId;
        this.searchPriority = searchPriority;
        this.ralsaVanSetId = ralsaVanSetId;
    }

    /**
     * The null checks run in the order carTypeId, start date, end date, start visit, end visit,
     * routeLineInfo, search priority, set id, and every failure throws the same message, so the
     * message alone does not tell which field was null.
     */
    public RalsaVan toModel() {
        if (this.carTypeId == null){
            throw new IllegalStateException("Required value was null.".toString());
        } else if (this.startEnableDate == null){
            throw new IllegalStateException("Required value was null.".toString());
        } else if (this.endEnableDate == null){
            throw new IllegalStateException("Required value was null.".toString());
        } else if (this.startVisitId == null){
            throw new IllegalStateException("Required value was null.".toString());
        } else if (this.endVisitId == null){
            throw new IllegalStateException("Required value was null.".toString());
        } else if (this.routeLineInfo == null){
            throw new IllegalStateException("Required value was null.".toString());
        } else if (this.searchPriority == null){
            throw new IllegalStateException("Required value was null.".toString());
        } else if (this.ralsaVanSetId == null){
            throw new IllegalStateException("Required value was null.".toString());
        } else {
            // Each epoch value goes through DateTimeConverter.fromEpochMillis and only the date
            // part is kept, so the time of day is dropped; the time zone used is up to the
            // converter.
            LocalDate startValidDateTime = DateTimeConverter.fromEpochMillis(this.startEnableDate).toLocalDate();
            LocalDate endValidDateTime = DateTimeConverter.fromEpochMillis(this.endEnableDate).toLocalDate();
            // Throws if the converter ever gave back a null date, before the term is built.
            Intrinsics.checkNotNullExpressionValue(startValidDateTime, "startValidDateTime");
            Intrinsics.checkNotNullExpressionValue(endValidDateTime, "endValidDateTime");
            EnabledTerm term = new EnabledTerm(startValidDateTime, endValidDateTime);

            // Parsing comes after the date conversion, so a bad date fails before a bad number;
            // Integer.parseInt throws NumberFormatException for text such as "" or "12a" and
            // accepts a sign, as in "+7" or "-3".
            int carTypeId = Integer.parseInt(this.carTypeId);
            int i = Integer.parseInt(this.routeLineInfo);
            // Only carTypeId, the term and routeLineInfo reach RalsaVan. startVisitId,
            // endVisitId, searchPriority and ralsaVanSetId must be non-null, but they are
            // otherwise unused.
            return new RalsaVan(carTypeId, term, i);
        }
    }

    /**
     * Checks identity first, then compares all ten fields, counting two nulls as equal, including
     * the ones toModel does not use.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RalsaVanEntity)) return false;
        RalsaVanEntity that = (RalsaVanEntity) other;
        if (this.id != that.id) return false;
        if (!Intrinsics.areEqual(this.carTypeId, that.carTypeId)) return false;
        if (!Intrinsics.areEqual(this.endEnableDate, that.endEnableDate)) return false;
        if (!Intrinsics.areEqual(this.startEnableDate, that.startEnableDate)) return false;
        if (!Intrinsics.areEqual(this.startVisitId, that.startVisitId)) return false;
        if (!Intrinsics.areEqual(this.routeLineInfo, that.routeLineInfo)) return false;
        if (!Intrinsics.areEqual(this.viaPoint, that.viaPoint)) return false;
        if (!Intrinsics.areEqual(this.endVisitId, that.endVisitId)) return false;
        if (!Intrinsics.areEqual(this.searchPriority, that.searchPriority)) return false;
        if (!Intrinsics.areEqual(this.ralsaVanSetId, that.ralsaVanSetId)) return false;
        return true;
    }

    /**
     * Mixes the same ten fields in declaration order with multiplier 31, a null adding 0, so equal
     * rows always hash alike.
     */
    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.id);
        result = 31 * result + (this.carTypeId == null ? 0 : this.carTypeId.hashCode());
        result = 31 * result + (this.endEnableDate == null ? 0 : this.endEnableDate.hashCode());
        result = 31 * result + (this.startEnableDate == null ? 0 : this.startEnableDate.hashCode());
        result = 31 * result + (this.startVisitId == null ? 0 : this.startVisitId.hashCode());
        result = 31 * result + (this.routeLineInfo == null ? 0 : this.routeLineInfo.hashCode());
        result = 31 * result + (this.viaPoint == null ? 0 : this.viaPoint.hashCode());
        result = 31 * result + (this.endVisitId == null ? 0 : this.endVisitId.hashCode());
        result = 31 * result + (this.searchPriority == null ? 0 : this.searchPriority.hashCode());
        result = 31 * result + (this.ralsaVanSetId == null ? 0 : this.ralsaVanSetId.hashCode());
        return result;
    }

    /**
     * Prints every field, with nulls shown as the text null.
     */
    @Override
    public String toString() {
        return "RalsaVanEntity(id=" + this.id + ", carTypeId=" + this.carTypeId + ", endEnableDate=" + this.endEnableDate + ", startEnableDate=" + this.startEnableDate + ", startVisitId=" + this.startVisitId + ", routeLineInfo=" + this.routeLineInfo + ", viaPoint=" + this.viaPoint + ", endVisitId=" + this.endVisitId + ", searchPriority=" + this.searchPriority + ", ralsaVanSetId=" + this.ralsaVanSetId + ')';
    }
}
