/*
 * Pairs one SyneLio with three precomputed yes/no notification decisions. Companion.create is the
 * path that fills them: it passes the recent emergency and the list of earlier ones to
 * SyneLioRules. Those rules decide whether to notify at all, whether to speak during navigation,
 * and whether to send a text message. The constructor stores the flags exactly as given, so an
 * instance built directly need not agree with those rules.
 */
package weather.emergency;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Domain model containing a SyneLio with determined notification needs:
 * whether to notify at all, and whether by voice and by message.
 */
public final class SyneLioNotificationData {
    /**
     * Single shared factory instance; Java callers reach create through this field.
     */
    public static final Companion Companion = new Companion(null);

    private final SyneLio emergency;

    /** Whether this emergency should trigger any notification. */
    private final boolean needsToNotify;

    /** Whether voice notification is needed during navigation. */
    private final boolean needsVoiceNotificationInNavigation;

    /** Whether a text message notification is needed. */
    private final boolean needsMessageNotification;

    /**
     * Only emergency is null-checked; the three flags are plain booleans and are taken without any
     * cross-check between them.
     */
    public SyneLioNotificationData(SyneLio emergency, boolean needsToNotify,
            boolean needsVoiceNotificationInNavigation, boolean needsMessageNotification) {
        Intrinsics.checkNotNullParameter(emergency, "emergency");
        this.emergency = emergency;
        this.needsToNotify = needsToNotify;
        this.needsVoiceNotificationInNavigation = needsVoiceNotificationInNavigation;
        this.needsMessageNotification = needsMessageNotification;
    }

    public final SyneLio getEmergency() {
        return emergency;
    }

    public final boolean getNeedsMessageNotification() {
        return needsMessageNotification;
    }

    public final boolean getNeedsToNotify() {
        return needsToNotify;
    }

    public final boolean getNeedsVoiceNotificationInNavigation() {
        return needsVoiceNotificationInNavigation;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SyneLioNotificationData)) {
            return false;
        }
        SyneLioNotificationData other = (SyneLioNotificationData) object;
        if (!Intrinsics.areEqual(emergency, other.emergency)) {
            return false;
        }
        if (needsToNotify != other.needsToNotify) {
            return false;
        }
        if (needsVoiceNotificationInNavigation != other.needsVoiceNotificationInNavigation) {
            return false;
        }
        return needsMessageNotification == other.needsMessageNotification;
    }

    @Override
    public int hashCode() {
        // Each boolean counts as 1 or 0 and is folded after the emergency's own hash with
        // multiplier 31, so the hash stays consistent with equals.
        int result = emergency.hashCode() * 31;
        result = (result + (needsToNotify ? 1 : 0)) * 31;
        result = (result + (needsVoiceNotificationInNavigation ? 1 : 0)) * 31;
        return result + (needsMessageNotification ? 1 : 0);
    }

    @Override
    public String toString() {
        return "SyneLioNotificationData(emergency=" + emergency + ", needsToNotify=" + needsToNotify
                + ", needsVoiceNotificationInNavigation=" + needsVoiceNotificationInNavigation
                + ", needsMessageNotification=" + needsMessageNotification + ")";
    }

    public static final class Companion {
        /**
         * Only forwards to the private no-argument constructor; the marker is ignored, and the
         * static field passes null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}

        /**
         * SyneLioRules casts each element of pastList to SyneLio while iterating, so any other
         * element type throws ClassCastException. With an empty list, needsToNotify is true
         * exactly when the priority is 6 or less, and the message flag is true whenever the text
         * is non-empty. For example, priority 2 with both texts filled sets all three flags.
         */
        public final SyneLioNotificationData create(SyneLio recentEmergency, List pastList) {
            Intrinsics.checkNotNullParameter(recentEmergency, "recentEmergency");
            Intrinsics.checkNotNullParameter(pastList, "pastList");
            return new SyneLioNotificationData(
                    recentEmergency,
                    SyneLioRules.needsToNotify(recentEmergency, pastList),
                    SyneLioRules.needsVoiceNotification(recentEmergency),
                    SyneLioRules.needsMessageNotification(recentEmergency, pastList));
        }
    }
}
