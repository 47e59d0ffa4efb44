/*
 * Checks that toUrl adds the parameters after the base as a query, in map order, and leaves the
 * base bare when the map is empty.
 */
package app.applink;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppLinkSendAttributeTest {

    @Test
    public void parametersFollowTheBaseInMapOrderAndNoneLeaveItBare() {
        // A LinkedHashMap keeps insertion order, which the expected query string depends on.
        Map<String, String> parameters = new LinkedHashMap<>();
        parameters.put("visitId", "12");
        parameters.put("name", "depot");

        assertEquals("app://send?visitId=12&name=depot",
                new AppLinkSendAttribute("app://send", parameters).toUrl());
        assertEquals("app://send", new AppLinkSendAttribute("app://send", Collections.emptyMap()).toUrl());
    }
}
