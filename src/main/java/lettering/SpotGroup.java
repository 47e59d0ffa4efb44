/*
 * Shows a set of SpotLettering labels as one clustered marker sprite at a single geo location.
 * addMembers marks the group dirty. The next draw rebuilds the marker image and scale from the
 * grouping option according to the member count, then projects the location to the screen and
 * draws the sprite there. A release on the sprite reports the member spots and their bounding
 * region to the click listener. setLocation must be called before draw, equals or hashCode, since
 * each of them dereferences the location.
 */
package lettering;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.GeoRegion;
import com.sysazo.components.map3.render.manager.common.type.marker.INTGroupingMarkerCountScaleSetting;
import com.sysazo.components.map3.render.manager.common.type.marker.NTGroupingMarkerImageData;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringGroupingOption;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;
import com.sysazo.components.map3.util.MapScaleUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.gl.GraphicContext;
import app.map.render.MapState;
import app.map.render.RenderContext;
import app.input.TouchEvent;
import app.overlay.AnchoredTexture;
import app.overlay2.MapSprite;
import app.screen.Point2;
import app.geo.ZoomRange;

public class SpotGroup implements MapSprite.SpriteListener {
    private NTGeoLocation location;
    private NTMapSpotLetteringGroupingOption groupingOption;
    private List<SpotLettering> members;
    private float markerScale;
    private MapSprite marker;
    private GroupClickListener listener;
    /**
     * Member spots as of the last marker rebuild; onRelease reports this list, not the live
     * members.
     */
    private List<NTMapSpotData> spots;
    /**
     * Set by addMembers and cleared by updateMarker, so the marker image is rebuilt only after
     * membership changes.
     */
    private boolean dirty = false;

    public interface GroupClickListener {
        void onMapSpotLetteringGroupClick(List<NTMapSpotData> mapSpots, GeoRegion coord);
    }

    public SpotGroup(NTMapSpotLetteringGroupingOption option) {
        members = new ArrayList<>();
        spots = new ArrayList<>();
        groupingOption = option;
        markerScale = 1.0f;
        marker = new MapSprite(0.f, 0.f);
        marker.setListener(this);
    }

    /**
     * The dirty flag is cleared before the image lookup. If no bitmap exists for this member
     * count, the old image stays, and nothing is retried until members are added again.
     */
    private void updateMarker(GraphicContext gl) {
        if (!dirty) {
            return;
        }

        dirty = false;

        spots.clear();

        for (SpotLettering lettering : members) {
            spots.add(lettering.getSpot());
        }

        final NTGroupingMarkerImageData markerData = groupingOption.getMarkerImage().getMarkerImageData(members.size());

        if (markerData == null || markerData.getMarkerBitmap() == null) {
            return;
        }

        // Old images are freed only once a new bitmap is known to exist.
        marker.releaseImages(gl);
        AnchoredTexture anchoredTexture = new AnchoredTexture(gl,
                markerData.getMarkerBitmap());

        INTGroupingMarkerCountScaleSetting scaleSetting = groupingOption.getMarkerImage().getMarkerScaleSetting();

        // Without a scale setting, the previous markerScale is kept; it starts at 1.0.
        if (scaleSetting != null) {
            markerScale = scaleSetting.getScale(members.size());
        }

        marker.setImageForState(anchoredTexture, MapSprite.ImageState.NORMAL);
        marker.setAnchor(markerData.getGravity());
    }

    @Override
    public void onStateChanged(MapSprite sprite) {
    }

    @Override
    public void onDragStart(MapSprite sprite, Point2 p) {

    }

    @Override
    public void onPress(MapSprite sprite) {
    }

    @Override
    public void onRelease(MapSprite sprite) {
        // Builds the bounding region of each spot's display coordinate and passes it along with
        // the spots.
        if (listener != null) {

            List<NTGeoLocation> coords = new ArrayList<>();
            for (NTMapSpotData spot : spots) {
                coords.add(spot.getDispCoordinate());
            }
            GeoRegion c = MapScaleUtils.getBoundingRegion(coords);
            listener.onMapSpotLetteringGroupClick(spots, c);
        }
    }

    @Override
    public void onDrag(MapSprite sprite, Point2 p) {

    }

    @Override
    public void onCancel(MapSprite sprite) {
    }

    /**
     * Two groups are equal when both the location and the member list match; list equality is
     * order sensitive, so the same members added in another order differ.
     */
    @Override
    public boolean equals(Object otherObject) {

        if (otherObject instanceof SpotGroup) {
            SpotGroup other = (SpotGroup) otherObject;

            return location.equals(other.location) && members.equals(other.members);
        }

        return false;
    }

    @Override
    public int hashCode() {
        int hash = location.hashCode() ^ members.hashCode();
        return hash;
    }

    /**
     * Appends members in the set's iteration order; members is a list, so spots already added by
     * an earlier call are added again.
     */
    public synchronized void addMembers(Set<SpotLettering> set) {
        members.addAll(set);
        dirty = true;
    }

    public List<SpotLettering> getMembers() {
        return members;
    }

    public NTMapSpotLetteringGroupingOption getGroupingOption() {
        return groupingOption;
    }

    public NTGeoLocation getLocation() {
        return location;
    }

    /**
     * A group with no enabled zoom range counts as in range at every level.
     */
    boolean isInZoomRange(float tileZoomLevel) {
        ZoomRange zoomRange = groupingOption.getEnableZoomRange();
        if (zoomRange == null) {
            return true;
        }

        return zoomRange.contains(tileZoomLevel);
    }

    public void setLocation(NTGeoLocation location) {
        this.location = location;
    }

    /**
     * updateMarker runs first, so the sprite has the current image and scale before it is
     * positioned and drawn.
     */
    void draw(GraphicContext gl, RenderContext renderContext) {
        MapState mapState = renderContext.getMapState();

        updateMarker(gl);

        final PointF p = mapState.worldToClient(location);
        marker.setScaleFactor(markerScale, markerScale);
        marker.setPosition(p.x, p.y);
        marker.draw(gl, mapState);
    }

    public void setTouchable(boolean touchable) {
        marker.setTouchable(touchable);
    }

    public void release(GraphicContext gl) {
        marker.releaseImages(gl);
    }

    public void setGroupClickListener(GroupClickListener listener) {
        this.listener = listener;
    }

    boolean hitTest(TouchEvent event) {
        return marker.onTouchEvent(event);
    }
}
