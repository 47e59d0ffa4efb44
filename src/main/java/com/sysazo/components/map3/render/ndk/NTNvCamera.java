package com.sysazo.components.map3.render.ndk;

import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;

/**
 * The map camera: centre location, tile zoom level, direction (degrees clockwise from north),
 * tilt and client size, with the projections between world (latitude/longitude), ground (pixels
 * on the unrotated map plane, relative to the centre, x east, y south) and client (view pixels).
 * The world plane is Web Mercator of getTileSize() pixels per tile. The native camera this class
 * wrapped is not available, so its maths is held here.
 */
public class NTNvCamera {

    private static final double MILLSEC_PER_DEGREE = 3600000.0;
    private static final float DEFAULT_TILE_SIZE = 256f;

    private static long sNextHandle = 1;

    private final long mHandle;
    private final NTGeoLocation mLocation = new NTGeoLocation();
    private float mTileZoomLevel;
    /** Mesh scale set apart from the zoom (setScaleInfoByTileZoomLevel with a scale), or NO_MESH_SCALE. */
    private int mMeshScale = NO_MESH_SCALE;
    private float mDirection;
    private float mTilt;
    private float mClientWidth;
    private float mClientHeight;
    private float mTileSize = DEFAULT_TILE_SIZE;

    public NTNvCamera() {
        synchronized (NTNvCamera.class) {
            mHandle = sNextHandle++;
        }
    }

    /**
     * Handle passed to the engine's native calls in place of the native camera.
     */
    public long getNative() {
        return mHandle;
    }

    public void set(NTNvCamera camera) {
        mLocation.set(camera.mLocation);
        mTileZoomLevel = camera.mTileZoomLevel;
        mMeshScale = camera.mMeshScale;
        mDirection = camera.mDirection;
        mTilt = camera.mTilt;
        mClientWidth = camera.mClientWidth;
        mClientHeight = camera.mClientHeight;
        mTileSize = camera.mTileSize;
    }

    public NTGeoLocation getLocation() {
        return new NTGeoLocation(mLocation);
    }

    public void setLocation(NTGeoLocation location) {
        mLocation.set(location);
    }

    public float getTileZoomLevel() {
        return mTileZoomLevel;
    }

    public void setTileZoomLevel(float tileZoomLevel) {
        mTileZoomLevel = tileZoomLevel;
        mMeshScale = NO_MESH_SCALE;
    }

    public float getDirection() {
        return mDirection;
    }

    public void setDirection(float direction) {
        float d = direction % 360f;
        mDirection = d < 0 ? d + 360f : d;
    }

    public float getTilt() {
        return mTilt;
    }

    public void setTilt(float tilt) {
        mTilt = tilt;
    }

    public float getTileSize() {
        return mTileSize;
    }

    public void setTileSize(float tileSize) {
        mTileSize = tileSize;
    }

    public void setClientSize(float width, float height) {
        mClientWidth = width;
        mClientHeight = height;
    }

    public float getClientWidth() {
        return mClientWidth;
    }

    public float getClientHeight() {
        return mClientHeight;
    }

    public float getCenterPixelX() {
        return mClientWidth / 2f;
    }

    public float getCenterPixelY() {
        return mClientHeight / 2f;
    }

    /**
     * Lowest tile zoom of each mesh scale, from scale -4 to 4 (buildings draw at 4; traffic asks
     * second-level meshes from 2, road lines first-level ones up to 1; the steps follow the
     * landmark sizes of each scale).
     */
    private static final float[] SCALE_MIN_ZOOM = {0f, 3f, 5f, 6f, 8f, 11f, 13f, 15f, 17f};
    private static final int MIN_MESH_SCALE = -4;
    private static final int NO_MESH_SCALE = Integer.MIN_VALUE;

    /**
     * Mesh scale the map data is drawn at: -4 (widest) to 4 (most detailed), by the zoom.
     */
    public int getMeshScale() {
        return mMeshScale != NO_MESH_SCALE ? mMeshScale : meshScaleOf(mTileZoomLevel);
    }

    private static int meshScaleOf(float tileZoomLevel) {
        int i = SCALE_MIN_ZOOM.length - 1;
        while (i > 0 && tileZoomLevel < SCALE_MIN_ZOOM[i]) {
            i--;
        }
        return MIN_MESH_SCALE + i;
    }

    /**
     * Magnification within the mesh scale: 2 ^ (zoom - the scale's lowest zoom).
     */
    public float getMeshZoom() {
        int scale = Math.max(MIN_MESH_SCALE, Math.min(getMeshScale(), MIN_MESH_SCALE + SCALE_MIN_ZOOM.length - 1));
        return (float) Math.pow(2.0, mTileZoomLevel - SCALE_MIN_ZOOM[scale - MIN_MESH_SCALE]);
    }

    public void setScaleInfoByTileZoomLevel(float tileZoomLevel) {
        mTileZoomLevel = tileZoomLevel;
        mMeshScale = NO_MESH_SCALE;
    }

    /**
     * Sets the zoom and draws the map data at the given mesh scale instead of the zoom's own.
     */
    public void setScaleInfoByTileZoomLevel(float tileZoomLevel, int meshScale) {
        mTileZoomLevel = tileZoomLevel;
        mMeshScale = meshScale;
    }

    // --- world <-> ground ---------------------------------------------------------------

    private double worldSize() {
        return mTileSize * Math.pow(2.0, mTileZoomLevel);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double mercatorY(double latitude) {
        double s = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    public PointF worldToGround(int latitudeMillSec, int longitudeMillSec) {
        double size = worldSize();
        double lat = latitudeMillSec / MILLSEC_PER_DEGREE;
        double lon = longitudeMillSec / MILLSEC_PER_DEGREE;
        float x = (float) ((mercatorX(lon) - mercatorX(mLocation.getLongitude())) * size);
        float y = (float) ((mercatorY(lat) - mercatorY(mLocation.getLatitude())) * size);
        return new PointF(x, y);
    }

    public PointF worldToGround(NTGeoLocation location) {
        return worldToGround(location.getLatitudeMillSec(), location.getLongitudeMillSec());
    }

    public NTGeoLocation groundToWorld(float x, float y) {
        double size = worldSize();
        double mx = mercatorX(mLocation.getLongitude()) + x / size;
        double my = mercatorY(mLocation.getLatitude()) + y / size;
        double lon = mx * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new NTGeoLocation(lat, lon);
    }

    // --- ground <-> client --------------------------------------------------------------

    private float tiltScale() {
        return (float) Math.cos(Math.toRadians(mTilt));
    }

    public PointF groundToClient(PointF ground) {
        double r = Math.toRadians(-mDirection);
        double cos = Math.cos(r), sin = Math.sin(r);
        float x = (float) (ground.x * cos - ground.y * sin);
        float y = (float) (ground.x * sin + ground.y * cos) * tiltScale();
        return new PointF(getCenterPixelX() + x, getCenterPixelY() + y);
    }

    public PointF clientToGround(PointF client) {
        float x = client.x - getCenterPixelX();
        float y = (client.y - getCenterPixelY()) / tiltScale();
        double r = Math.toRadians(mDirection);
        double cos = Math.cos(r), sin = Math.sin(r);
        return new PointF((float) (x * cos - y * sin), (float) (x * sin + y * cos));
    }

    public PointF worldToClient(NTGeoLocation location) {
        return groundToClient(worldToGround(location));
    }

    public NTGeoLocation clientToWorld(float x, float y) {
        PointF ground = clientToGround(new PointF(x, y));
        return groundToWorld(ground.x, ground.y);
    }

    public void worldToClient(int latitudeMillSec, int longitudeMillSec, PointF out) {
        out.set(groundToClient(worldToGround(latitudeMillSec, longitudeMillSec)));
    }

    public void worldToClient(NTGeoLocation location, PointF out) {
        out.set(worldToClient(location));
    }

    /**
     * The location under a client point, its longitude brought into -180..180.
     */
    public NTGeoLocation clientToNormalizedWorld(float x, float y) {
        NTGeoLocation location = clientToWorld(x, y);
        double longitude = ((location.getLongitude() + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        return new NTGeoLocation(location.getLatitude(), longitude);
    }

    public NTGeoLocation clientToNormalizedWorld(PointF client) {
        return clientToNormalizedWorld(client.x, client.y);
    }

    /**
     * The location with its longitude brought into -180..180.
     */
    public NTGeoLocation convertOutNormalizedLocation(NTGeoLocation location) {
        double longitude = ((location.getLongitude() + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        return new NTGeoLocation(location.getLatitude(), longitude);
    }

    /**
     * The same place, its longitude moved by whole turns to lie within 180 degrees of the
     * centre's, so that it is drawn on the near side of the date line.
     */
    public NTGeoLocation convertNearLocation(NTGeoLocation location) {
        double offset = location.getLongitude() - mLocation.getLongitude();
        double turns = Math.floor((offset + 180.0) / 360.0);
        return new NTGeoLocation(location.getLatitude(), location.getLongitude() - turns * 360.0);
    }

    public PointF worldToNearGround(NTGeoLocation location) {
        return worldToGround(convertNearLocation(location));
    }

    // --- areas --------------------------------------------------------------------------

    public RectF getClientRect() {
        return new RectF(0, 0, mClientWidth, mClientHeight);
    }

    /**
     * The drawn area in client coordinates, which the label, marker and item layers test their
     * projected screen points against.
     */
    public RectF getDrawArea() {
        return getClientRect();
    }

    /**
     * The latitude/longitude rectangle that holds the whole client area.
     */
    public NTGeoRect getBoundingRect() {
        RectF area = getDrawArea();
        return new NTGeoRect(groundToWorld(area.left, area.bottom), groundToWorld(area.right, area.top));
    }

    /**
     * The client area above the horizon. The camera draws no horizon, so it is empty.
     */
    public RectF getSkyRect() {
        return new RectF(0, 0, mClientWidth, 0);
    }

    public boolean isLocationInView(NTGeoLocation location) {
        PointF p = worldToClient(location);
        return getClientRect().contains(p.x, p.y);
    }

    public boolean isRectInView(NTGeoRect rect) {
        return getBoundingRect().intersects(rect);
    }

    public void destroy() {
    }

    // --- mesh codes ---------------------------------------------------------------------

    private static final int MAX_MESHES = 400;

    /**
     * Codes of the standard grid meshes (first level 40' x 1 degree, second level an 8 x 8 split,
     * third level a 10 x 10 split of that) that cover the bounding rectangle. The level follows
     * the mesh scale. Each code is the first-level latitude and longitude numbers offset by 135
     * and 100 (three digits each), then one digit pair a level.
     */
    public String[] calcMeshArray() {
        return meshCodes(getBoundingRect());
    }

    /**
     * The same for the rectangle that holds the drawn client area.
     */
    public String[] calcDrawRectMeshArray() {
        return meshCodes(getBoundingRect());
    }

    private String[] meshCodes(NTGeoRect rect) {
        int level = NTNvMesh.levelOfScale(getMeshScale());
        double dLat = NTNvMesh.rowHeight(level);
        double dLon = NTNvMesh.columnWidth(level);
        double minLat = rect.getMinLocation().getLatitude(), maxLat = rect.getMaxLocation().getLatitude();
        double minLon = rect.getMinLocation().getLongitude(), maxLon = rect.getMaxLocation().getLongitude();
        java.util.List<String> codes = new java.util.ArrayList<>();
        for (long i = (long) Math.floor(minLat / dLat); i <= (long) Math.floor(maxLat / dLat) && codes.size() < MAX_MESHES; i++) {
            for (long j = (long) Math.floor(minLon / dLon); j <= (long) Math.floor(maxLon / dLon) && codes.size() < MAX_MESHES; j++) {
                codes.add(NTNvMesh.name(i, j, level));
            }
        }
        return codes.toArray(new String[0]);
    }
}
