/*
 * Exercises the emergency and typhoon requests with no network. Each test checks the path a
 * request builds, then feeds parseResponse a hand-written JSONObject as the reply. The emergency
 * reply's result object becomes a SyneLioResponse, and a reply without a result makes
 * parseResponse throw JSONException. The typhoon result array becomes a list of
 * TyphoonInfoResponse, which toTyphoonInfo maps to the detail model.
 */
package weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import synelio.SyneLioResponse;
import typhoon.TyphoonInfoMapperKt;
import typhoon.TyphoonInfoResponse;
import typhoon2.TyphoonInfo;
import typhoon2.TyphoonInfoItem;

/** The weather-alert and typhoon requests: their paths and how they read the server's reply. */
@RunWith(RobolectricTestRunner.class)
public class WeatherRequestsTest {

    @Test
    public void emergencyRequestAsksForThePointAndReadsTheAlert() throws Exception {
        EmergencyRequest request = new EmergencyRequest("35.681", "139.767");
        // Only the tail of the path is checked, so any host may precede it. Latitude and longitude
        // appear exactly as the strings passed in.
        assertTrue(request.getPath(), request.getPath().endsWith("/smart/weather/emergency?lat=35.681&lon=139.767"));

        // The extra key inside result does not stop parsing, and priority is read back as the int
        // 2.
        SyneLioResponse alert = request.parseResponse(new JSONObject(
                "{\"result\":{\"voiceMessage\":\"heavy rain\",\"textMessage\":\"Heavy rain warning\",\"priority\":2,\"extra\":1}}"));
        assertEquals("Heavy rain warning", alert.getTextMessage());
        assertEquals("heavy rain", alert.getVoiceMessage());
        assertEquals(2, alert.getPriority());
    }

    @Test
    public void emergencyReplyWithoutResultFails() {
        // A reply with no result key is a failure thrown as JSONException, not a null alert.
        assertThrows(JSONException.class,
                () -> new EmergencyRequest("1", "2").parseResponse(new JSONObject("{\"status\":0}")));
    }

    @Test
    public void typhoonRequestReadsTheTyphoonsForTheDetailScreen() throws Exception {
        TyphoonInfoRequest request = new TyphoonInfoRequest();
        assertTrue(request.getPath(), request.getPath().endsWith("/smart/weather/GetTyphoonInfo"));

        // The result array holds one typhoon with one item. List<?> suffices because the element
        // is cast below.
        List<?> typhoons = request.parseResponse(new JSONObject(
                "{\"result\":[{\"updateDatetime\":\"2026-09-01 06:00\",\"items\":"
                        + "[{\"abridgementFlg\":true,\"key\":\"Pressure\",\"value\":\"960 hPa\"}]}]}"));
        assertEquals(1, typhoons.size());
        // The mapper keeps the item's key, value and abridgementFlg as they were in the reply.
        TyphoonInfo detail = TyphoonInfoMapperKt.toTyphoonInfo((TyphoonInfoResponse) typhoons.get(0));
        TyphoonInfoItem row = (TyphoonInfoItem) detail.getItems().get(0);
        assertEquals("Pressure", row.getKey());
        assertEquals("960 hPa", row.getValue());
        assertTrue(row.getAbridgementFlg());
    }
}
