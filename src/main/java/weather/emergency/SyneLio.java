/*
 * Immutable value holding one emergency's voice text, display text, numeric priority and fetch
 * time, with value-based equality over all four fields. The mapping and notification rules
 * elsewhere read priority to grade severity and fetchedDate to find repeats within a time window.
 */
package weather.emergency;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class SyneLio {

public final Date getFetchedDate() {
return this.fetchedDate;
}

public final int getPriority() {
return this.priority;
}

public final String getTextMessage() {
return this.textMessage;
}

public final String getVoiceMessage() {
return this.voiceMessage;
}

    private final String voiceMessage;

    private final String textMessage;

    private final int priority;

    private final Date fetchedDate;

    /**
     * Null for any of the three object fields makes Intrinsics throw before anything is stored;
     * priority is not checked, so zero, negative or very large values are kept as given.
     */
    public SyneLio(String voiceMessage, String textMessage, int priority, Date fetchedDate) {
        super();
        Intrinsics.checkNotNullParameter(voiceMessage, "voiceMessage");
        Intrinsics.checkNotNullParameter(textMessage, "textMessage");
        Intrinsics.checkNotNullParameter(fetchedDate, "fetchedDate");
        this.voiceMessage = voiceMessage;
        this.textMessage = textMessage;
        this.priority = priority;
        this.fetchedDate = fetchedDate;
    }

    @Override
    public boolean equals(Object object) {
        if(this == object) {
            return true;
        }
        if(!(object instanceof weather.emergency.SyneLio)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.voiceMessage, ((weather.emergency.SyneLio)object).voiceMessage)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.textMessage, ((weather.emergency.SyneLio)object).textMessage)) {
            return false;
        }
        if(this.priority != ((weather.emergency.SyneLio)object).priority) {
            return false;
        }
        return Intrinsics.areEqual(this.fetchedDate, ((weather.emergency.SyneLio)object).fetchedDate);
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31 (0x1F), so instances that are
        // equal under equals always hash alike; the Date part follows its millisecond value.
        return ((this.voiceMessage.hashCode() * 0x1F + this.textMessage.hashCode()) * 0x1F + Integer.hashCode(this.priority)) * 0x1F + this.fetchedDate.hashCode();
    }

    @Override
    public String toString() {
        return "SyneLio(voiceMessage=" + this.voiceMessage + ", textMessage=" + this.textMessage + ", priority=" + this.priority + ", fetchedDate=" + this.fetchedDate + ")";
    }
}
