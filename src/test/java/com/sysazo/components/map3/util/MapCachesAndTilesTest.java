package com.sysazo.components.map3.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.tile.NTNvTile;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.geo.TileCoord;

/** The engine's caches evict the least recently used entry; tiles and scale follow Web Mercator. */
public class MapCachesAndTilesTest {

    @Test
    public void theLeastRecentlyUsedEntryLeavesAndTheListenerHearsOfIt() {
        LruCache2<String, Integer> cache = new LruCache2<>(2);
        final List<String> left = new ArrayList<>();
        cache.setListener(entry -> left.add(entry.getKey()));
        cache.put("a", 1);
        cache.put("b", 2);
        cache.get("a");
        cache.put("c", 3);
        assertEquals(List.of("b"), left);
        assertTrue(cache.containsKey("a"));

        // The capacity only rises: a lower one is ignored.
        cache.jumpUpCapacity(1);
        cache.jumpUpCapacity(3);
        cache.put("d", 4);
        assertEquals(List.of("b"), left);
    }

    @Test
    public void aLocationFallsInTheTileWhoseCornersHoldIt() {
        NTGeoLocation station = new NTGeoLocation(35.681236, 139.767125);
        TileCoord tile = new TileCoord(station, 16);
        assertEquals(58211, tile.getX());
        assertEquals(25806, tile.getY());
        assertEquals(new TileCoord(29105, 12903, 15), tile.getParent(1));

        NTGeoLocation northWest = NTNvTile.getLocation(tile, 0f, 0f, 256f);
        NTGeoLocation southEast = NTNvTile.getLocation(tile, 1f, 1f, 256f);
        assertTrue(northWest.getLatitude() >= station.getLatitude() && station.getLatitude() > southEast.getLatitude());
        assertTrue(northWest.getLongitude() <= station.getLongitude() && station.getLongitude() < southEast.getLongitude());
        assertFalse(NTNvTile.getLocation(tile, 0f, 0f, NTDatum.TOKYO).equals(northWest));
    }

    @Test
    public void aPixelSpansLessGroundAtHigherZoomAndLatitude() {
        float equator = GeoScale.getMetersPerPixel(new NTGeoLocation(0.0, 0.0), 0f, 256f);
        assertEquals(156543.03f, equator, 0.1f);
        assertEquals(equator / 2f, GeoScale.getMetersPerPixel(new NTGeoLocation(0.0, 0.0), 1f, 256f), 0.1f);
        assertEquals(equator / 2f, GeoScale.getMetersPerPixel(new NTGeoLocation(60.0, 0.0), 0f, 256f), 0.1f);
    }
}
