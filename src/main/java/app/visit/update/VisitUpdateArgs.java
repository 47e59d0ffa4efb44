/*
 * Immutable arguments for updating a visit: the visit id as a raw long, the update time, and an
 * optional special instruction. The public constructor takes an extra DefaultConstructorMarker,
 * ignores it and passes on to the private one, which rejects a null time. equals, hashCode and
 * toString handle the id through VisitId's static helpers rather than as a plain long.
 */
package app.visit.update;

import java.time.LocalDateTime;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.visit3.VisitId;

public final class VisitUpdateArgs {
    /**
     * Raw id value, compared, hashed and printed only through VisitId helpers.
     */
    private final long visitId;
    private final LocalDateTime updateDatetime;
    /**
     * May be null; equals, hashCode and toString all accept that.
     */
    private final String specialInstruction;

    /**
     * The marker argument is ignored and only sets this signature apart from the private
     * constructor.
     */
    public VisitUpdateArgs(long visitId, LocalDateTime updateDatetime, String specialInstruction, DefaultConstructorMarker marker) {
        this(visitId, updateDatetime, specialInstruction);
    }

    public final long getVisitId() {
        return this.visitId;
    }

    public final LocalDateTime getUpdateDatetime() {
        return this.updateDatetime;
    }

    private VisitUpdateArgs(long visitId, LocalDateTime updateDatetime, String specialInstruction) {
        super();
        Intrinsics.checkNotNullParameter(updateDatetime, "updateDatetime");
        this.visitId = visitId;
        this.updateDatetime = updateDatetime;
        this.specialInstruction = specialInstruction;
    }

    public final String getSpecialInstruction() {
        return this.specialInstruction;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof VisitUpdateArgs)) {
            return false;
        } else {
            VisitUpdateArgs args = (VisitUpdateArgs) other;
            // Ids are compared by VisitId.valuesEqual rather than by ==.
            if (!VisitId.valuesEqual(this.visitId, args.visitId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.updateDatetime, args.updateDatetime)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.specialInstruction, args.specialInstruction);
            }
        }
    }

    @Override
    public int hashCode() {
        int hash = VisitId.hashCodeOf(this.visitId);
        // For example, an id hash of 5 and a time hash of 7 give (5*31+7)*31 = 5022, before the
        // instruction's hash is added.
        int partial = (hash * 31 + this.updateDatetime.hashCode()) * 31;
        String instruction = this.specialInstruction;
        // hash is reused for the instruction: 0 when it is null, otherwise its String hash.
        hash = instruction == null ? 0 : instruction.hashCode();
        return partial + hash;
    }

    @Override
    public String toString() {
        return "VisitUpdateArgs(visitId=" + VisitId.toStringOf(this.visitId) + ", updateDatetime=" + this.updateDatetime + ", specialInstruction=" + this.specialInstruction + ')';
    }
}
