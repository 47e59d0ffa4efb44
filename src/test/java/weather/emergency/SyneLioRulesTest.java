/*
 * Pins down the emergency rules using SyneLio alerts stamped at whole minutes. It covers map
 * visibility in MapSyneLioUiState and the SyneLioRules choices to notify, speak or write. In these
 * cases a lower priority number is the more severe one: 7 is shown on the map and 8 is not, and 3
 * is spoken while 4 is not.
 */
package weather.emergency;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import normalmap.MapSyneLioUiState;

import org.junit.Test;

/** Weather emergencies: when the map shows the alert, and when one is notified, spoken or written. */
public class SyneLioRulesTest {
    private static final long MINUTE = 60_000L;

    /**
     * Priority plus a time in minutes from the epoch. The time is what the repeat window below
     * compares.
     */
    private static SyneLio alert(int priority, long atMinute) {
        return new SyneLio("voice", "text", priority, new Date(atMinute * MINUTE));
    }

    @Test
    public void mapShowsTheAlertOnlyWhenTheLatestIsPriority7OrMoreSevere() {
        MapSyneLioUiState state = new MapSyneLioUiState(false);
        // Both alerts are at minute 0, and the 8 listed first hides the alert even though a 1
        // follows, so only the first entry decides.
        assertTrue(state.updateEmergencyVisibility(asList(alert(7, 0))).isEmergencyMessageVisible());
        assertFalse(state.updateEmergencyVisibility(asList(alert(8, 0), alert(1, 0))).isEmergencyMessageVisible());
        assertFalse(state.updateEmergencyVisibility(emptyList()).isEmergencyMessageVisible());
    }

    @Test
    public void repeatWithin16MinutesByAnEquallySevereOneIsNotNotified() {
        SyneLio recent = alert(3, 100);
        // Minute 85 is 15 minutes before 100, so it suppresses the notice. Minute 84 is 16 minutes
        // before and does not, so the window stops short of 16. A less severe 4 at minute 90 does
        // not suppress a 3.
        assertFalse(SyneLioRules.needsToNotify(recent, asList(alert(3, 85))));
        assertTrue(SyneLioRules.needsToNotify(recent, asList(alert(3, 84))));
        assertTrue(SyneLioRules.needsToNotify(recent, asList(alert(4, 90))));
        assertFalse(SyneLioRules.needsToNotify(alert(7, 100), emptyList()));
    }

    @Test
    public void onlySevereAlertsWithAVoiceMessageAreSpoken() {
        assertTrue(SyneLioRules.needsVoiceNotification(alert(3, 0)));
        assertFalse(SyneLioRules.needsVoiceNotification(alert(4, 0)));
        // An empty voice message blocks speaking even at priority 1.
        assertFalse(SyneLioRules.needsVoiceNotification(new SyneLio("", "text", 1, new Date(0))));
    }

    @Test
    public void messageIsWrittenOnlyForTheFirstAlertOfItsLevel() {
        SyneLio middle = alert(3, 0);
        // A previous 5 lets a 3 be written, but a previous 4 does not. An empty text is not
        // written even with no history.
        assertTrue(SyneLioRules.needsMessageNotification(middle, asList(alert(5, 0))));
        assertFalse(SyneLioRules.needsMessageNotification(middle, asList(alert(4, 0))));
        assertFalse(SyneLioRules.needsMessageNotification(new SyneLio("voice", "", 3, new Date(0)), emptyList()));
    }
}
