/*
 * Checks NTTtsParameter's validity limits, the JSON body it builds for the synthesis server, and
 * its equals, which decides whether two requests share a cache entry.
 */
package com.sysazo.components.texttospeech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sysazo.components.common.location.NTGeoLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A synthesis request: which parameters the server may get, what it is sent, and what makes two requests one cache entry. */
@RunWith(RobolectricTestRunner.class)
public class NTTtsParameterTest {
    @Test
    public void onlyTextOfOneTo500CharsAndValuesWithinPlusMinus100AreSent() {
        assertFalse(new NTTtsParameter(null, null).isValid());
        assertFalse(new NTTtsParameter("", null).isValid());
        // The text is built as 500 and then 501 copies of 'a', one on each side of the length
        // limit.
        assertTrue(new NTTtsParameter(new String(new char[500]).replace('\0', 'a'), null).isValid());
        assertFalse(new NTTtsParameter(new String(new char[501]).replace('\0', 'a'), null).isValid());

        NTTtsParameter loud = new NTTtsParameter("右です", null);
        loud.setVolume(101);
        assertFalse(loud.isValid());
        // An invalid parameter yields no body at all, rather than a body carrying the out-of-range
        // value.
        assertNull(loud.toJsonString());
        loud.setVolume(-100);
        // A volume of -100 is still accepted, so the lower bound is inclusive.
        assertTrue(loud.isValid());
    }

    @Test
    public void requestBodyHoldsTheVoiceSettingsAndTheSpotInMilliseconds() {
        NTTtsParameter param = new NTTtsParameter(NTTtsParameter.SYNTHESIS_TYPE_PLAIN_TEXT, "まもなく目的地です",
                new NTGeoLocation(128000000, 502000000));
        param.setSpeaker(2);
        JsonObject body = JsonParser.parseString(param.toJsonString()).getAsJsonObject();
        assertEquals("まもなく目的地です", body.get("text").getAsString());
        // Pitch 25 and depth -10 are never set here, so they are the defaults the body carries.
        assertEquals(25, body.get("pitch").getAsInt());
        assertEquals(-10, body.get("depth").getAsInt());
        assertEquals(2, body.get("speaker").getAsInt());
        // The spot goes out as its millisecond integers: latitude 128000000 and longitude
        // 502000000.
        assertEquals(128000000, body.get("latitude").getAsInt());
        assertEquals(502000000, body.get("longitude").getAsInt());
    }

    @Test
    public void cacheIdentityFollowsTextTypeVoiceAndSpot() {
        NTTtsParameter a = new NTTtsParameter(0, "左です", new NTGeoLocation(1, 2));
        NTTtsParameter b = new NTTtsParameter(0, "左です", new NTGeoLocation(1, 2));
        assertEquals(a, b);
        assertNotEquals(a, new NTTtsParameter(1, "左です", new NTGeoLocation(1, 2))); // the cache and the request key on the type
        assertNotEquals(a, new NTTtsParameter(0, "左です", null));
        b.setCacheInvalidation(true);
        // Turning on cache invalidation makes an otherwise equal parameter unequal, so it no
        // longer counts as the same cache entry.
        assertNotEquals(a, b);
    }
}
