package weather.emergency;

import java.util.List;

/**
 * Pure functions encoding domain rules for weather emergency notification decisions.
 */
public abstract class SyneLioRules {

    /**
     * Determines whether this emergency should trigger a notification.
     *
     * - Priorities above 6 are never notified
     * - Filters out emergencies repeated within 16 minutes by one of equal or higher priority
     */
    public static final boolean needsToNotify(SyneLio recent, List past) {
        return isNotRecentRepeat(recent, past);
    }

    /**
     * Determines whether a voice notification is needed.
     * Only priorities 1-3 with a non-empty voice message get one.
     */
    public static final boolean needsVoiceNotification(SyneLio recent) {
        return isHighPriorityWithText(recent);
    }

    /**
     * Determines whether a message notification is needed.
     * Notify when the emergency has text and no past emergency is at least as severe.
     */
    public static final boolean needsMessageNotification(SyneLio recent, List past) {
        return isFirstOfLevel(recent, past);
    }

    /**
     * Empty text never notifies. Otherwise any past entry at the same or a more severe level
     * blocks this one. For example, recent priority 3 (MIDDLE) is blocked by past priority 2 or 4,
     * but not by 5. A recent NONE is blocked by any past entry at all.
     */
    private static final boolean isFirstOfLevel(SyneLio recent, List past) {
        if (recent.getTextMessage().length() == 0) {
            return false;
        }
        EmergencyLevel recentLevel = SyneLioLevelMapper.toEmergencyLevel(recent);
        for (SyneLio it : (List<SyneLio>) past) {
            if (SyneLioLevelMapper.toEmergencyLevel(it).isAtLeastAs(recentLevel)) {
                return false;
            }
        }
        return true;
    }

    private static final boolean isNotRecentRepeat(SyneLio recent, List past) {
        if (recent.getPriority() > 6) {
            return false;
        }
        for (SyneLio it : (List<SyneLio>) past) {
            // Division truncates toward zero. A gap of 15 min 59 s gives 15 and still suppresses,
            // and a past entry up to 59 s newer than recent gives 0 and also counts.
            long minute = (recent.getFetchedDate().getTime() - it.getFetchedDate().getTime()) / 60000;
            if (minute >= 0L && minute < 16L && it.getPriority() <= recent.getPriority()) {
                return false;
            }
        }
        return true;
    }

    private static final boolean isHighPriorityWithText(SyneLio recent) {
        // Any priority at or below 3 passes, including 0 and negatives.
        return recent.getPriority() <= 3 && recent.getVoiceMessage().length() > 0;
    }
}
