/*
 * Immutable record of one matter, with equality, hashing and a text form over all twelve fields.
 * Identifiers are held as raw long and int values. They are compared, hashed and printed through
 * static helpers on MatterId, TelvaNiaId and VisitId rather than through wrapper objects. The
 * public constructor only forwards to the private one, which rejects null for code, name,
 * preferDate, content and fileUploadIdList. workingTime and the two date-times may be null, and
 * hashCode handles that.
 */
package app.matter4;

import app.preference.Preference;
import app.visit3.VisitId;
import java.time.LocalDateTime;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import matter.TelvaNiaId;
import kotlin.jvm.internal.Intrinsics;

public final class Matter {
    /**
     * Holds a raw MatterId value; mergeMatterId uses the same representation.
     */
    private final long matterId;
    private final String code;
    private final String name;
    private final Preference preferDate;
    private final int telvaNiaId;
    private final long visitId;
    private final long mergeMatterId;
    private final String content;
    /**
     * Nullable, like registerDateTime and estimateArrivalDateTime.
     */
    private final kotlin.time.Duration workingTime;
    private final LocalDateTime registerDateTime;
    private final LocalDateTime estimateArrivalDateTime;
    private final List fileUploadIdList;

    /**
     * The marker argument is ignored. It only gives this overload a signature different from the
     * private constructor's.
     */
    public Matter(long matterId, String code, String name, Preference preferDate, int telvaNiaId, long visitId, long mergeMatterId, String content, kotlin.time.Duration workingTime, LocalDateTime registerDateTime, LocalDateTime estimateArrivalDateTime, List fileUploadIdList, DefaultConstructorMarker marker) {
        this(matterId, code, name, preferDate, telvaNiaId, visitId, mergeMatterId, content, workingTime, registerDateTime, estimateArrivalDateTime, fileUploadIdList);
    }

    private Matter(long matterId, String code, String name, Preference preferDate, int telvaNiaId, long visitId, long mergeMatterId, String content, kotlin.time.Duration workingTime, LocalDateTime registerDateTime, LocalDateTime estimateArrivalDateTime, List fileUploadIdList) {
        // Each check throws with the parameter's name, so a null argument fails here and not later
        // in hashCode or toString.
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(preferDate, "preferDate");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(fileUploadIdList, "fileUploadIdList");
        this.matterId = matterId;
        this.code = code;
        this.name = name;
        this.preferDate = preferDate;
        this.telvaNiaId = telvaNiaId;
        this.visitId = visitId;
        this.mergeMatterId = mergeMatterId;
        this.content = content;
        this.workingTime = workingTime;
        this.registerDateTime = registerDateTime;
        this.estimateArrivalDateTime = estimateArrivalDateTime;
        this.fileUploadIdList = fileUploadIdList;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getContent() {
        return this.content;
    }

    public final LocalDateTime getEstimateArrivalDateTime() {
        return this.estimateArrivalDateTime;
    }

    public final long getMatterId() {
        return this.matterId;
    }

    public final int getTelvaNiaId() {
        return this.telvaNiaId;
    }

    /**
     * Compares the fields in declaration order and stops at the first mismatch. Two matters with
     * the same matterId but different content are still unequal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Matter)) {
            return false;
        }
        Matter that = (Matter) other;
        if (!MatterId.areEqual(this.matterId, that.matterId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.code, that.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.preferDate, that.preferDate)) {
            return false;
        }
        if (!TelvaNiaId.equalsImpl0(this.telvaNiaId, that.telvaNiaId)) {
            return false;
        }
        if (!VisitId.valuesEqual(this.visitId, that.visitId)) {
            return false;
        }
        if (!MatterId.areEqual(this.mergeMatterId, that.mergeMatterId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, that.content)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.workingTime, that.workingTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.registerDateTime, that.registerDateTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.estimateArrivalDateTime, that.estimateArrivalDateTime)) {
            return false;
        }
        return Intrinsics.areEqual(this.fileUploadIdList, that.fileUploadIdList);
    }

    public final long getMergeMatterId() {
        return this.mergeMatterId;
    }

    public final String getName() {
        return this.name;
    }

    public final Preference getPreferDate() {
        return this.preferDate;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals. A field added to or removed from equals must be changed
        // here too, or equal matters could get different hashes.
        int result = ((((((((((((((MatterId.hashOf(this.matterId) * 31) + this.code.hashCode()) * 31) + this.name.hashCode()) * 31) + this.preferDate.hashCode()) * 31) + TelvaNiaId.hashCodeImpl(this.telvaNiaId)) * 31) + VisitId.hashCodeOf(this.visitId)) * 31) + MatterId.hashOf(this.mergeMatterId)) * 31) + this.content.hashCode()) * 31;
        kotlin.time.Duration workingTime = this.workingTime;
        int i = 0;
        // Each nullable field adds 0 when null. workingTime is hashed through kotlin.time.Duration.w on its G()
        // value rather than its own hashCode.
        int result2 = (result + (workingTime == null ? 0 : workingTime.hashCode())) * 31;
        LocalDateTime registerDateTime = this.registerDateTime;
        int result3 = (result2 + (registerDateTime == null ? 0 : registerDateTime.hashCode())) * 31;
        LocalDateTime estimateArrivalDateTime = this.estimateArrivalDateTime;
        if (estimateArrivalDateTime != null) {
            i = estimateArrivalDateTime.hashCode();
        }
        return ((result3 + i) * 31) + this.fileUploadIdList.hashCode();
    }

    public final LocalDateTime getRegisterDateTime() {
        return this.registerDateTime;
    }

    /**
     * Returns visitId, not matterId; getMatterId returns the matter's own id.
     */
    public final long getValue() {
        return this.visitId;
    }

    public final kotlin.time.Duration getWorkingTime() {
        return this.workingTime;
    }

    @Override
    public String toString() {
        // matterId is printed under the label "id". The status is printed through
        // TelvaNiaId.toStringImpl rather than as the raw int.
        String idText = MatterId.stringOf(this.matterId);
        String code = this.code;
        String name = this.name;
        Preference preference = this.preferDate;
        String describe = TelvaNiaId.toStringImpl(this.telvaNiaId);
        String stringOf = VisitId.toStringOf(this.visitId);
        String mergeIdText = MatterId.stringOf(this.mergeMatterId);
        String content = this.content;
        kotlin.time.Duration workingTime = this.workingTime;
        LocalDateTime registerDateTime = this.registerDateTime;
        LocalDateTime estimateArrivalDateTime = this.estimateArrivalDateTime;
        List list = this.fileUploadIdList;
        // Null nullable fields print as "null".
        return "Matter(id=" + idText + ", code=" + code + ", name=" + name + ", preferDate=" + preference + ", telvaNiaId=" + describe + ", visitId=" + stringOf + ", mergeMatterId=" + mergeIdText + ", content=" + content + ", workingTime=" + workingTime + ", registerDateTime=" + registerDateTime + ", estimateArrivalDateTime=" + estimateArrivalDateTime + ", fileUploadIdList=" + list + ")";
    }
}
