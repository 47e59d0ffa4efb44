/*
 * Abstract base for spot detail values that can travel in a Parcel. Subclasses must supply the
 * name, kana, image and type names, selection state, location, route request and map item. Every
 * other getter has a neutral default (null, "", false, -1 or 0) for subclasses to override. Some
 * defaults are built from the abstract members: priority comes from selection, the link popup from
 * the location, and hasRank from getRank.
 */
package biz.sysazo.fleet.value;

import android.os.Parcelable;

import biz.sysazo.fleet.R;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.route.RouteSpotRequest;

import app.mapcommon.MapFeatureHost;
import app.traffic.model.MapTypes;
import route2.SpotItem;
import app.route.model.RouteSpot;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * スポットの詳細情報に必要な項目の getter を定義します。
 */
public abstract class AbsSpotDetailValue implements Parcelable {

    /**
     * A title/content pair. Gson maps it to a JSON object whose keys are "name" and "value".
     */
    public static class SpotDetailContentValue {

        @com.google.gson.annotations.SerializedName("name")
        private String mTitle;

        @com.google.gson.annotations.SerializedName("value")
        private String mContent;

        public SpotDetailContentValue(String title, String content) {
            mTitle = title;
            mContent = content;
        }

        public String getContent() {
            return mContent;
        }

        public String getTitle() {
            return mTitle;
        }
    }

    public abstract void setSelected(boolean selected);

    public abstract String getKana();

    public abstract String getImageName();

    public abstract String getTypeName();

    public abstract String getName();

    public abstract boolean isSelected();

    public abstract boolean hasLocation();

    public abstract NTGeoLocation getLocation();

    public abstract RouteSpotRequest getRoute();

    public abstract RouteSpot toMapItem();

    public Date getDate() {
        return null;
    }

    public String getDescription() {
        return "";
    }

    public String getNote() {
        return "";
    }

    public NTGeoLocation getCenterLocation() {
        return null;
    }

    public String getSubtitle() {
        return "";
    }

    public SpotItem createNamePopup(MapFeatureHost host) {
        return null;
    }

    /**
     * Returns null when the spot has no location. Otherwise it builds a SpotItem with the link
     * icon at getLocation(), using the BOTTOM anchor style.
     */
    public SpotItem createLinkPopup(MapFeatureHost host) {
        if (!hasLocation()) {
            return null;
        }
        SpotItem linkPopupOverlayItem = new SpotItem(host,
                R.drawable.annotation_popup_linkto_icon_visit, getLocation());
        linkPopupOverlayItem.setStyle(MapTypes.Anchor.BOTTOM);
        return linkPopupOverlayItem;
    }

    public boolean isEditable() {
        return false;
    }

    public boolean isSelectable() {
        return false;
    }

    public boolean isVisible() {
        return false;
    }

    public List<SpotDetailContentValue> getContents() {
        return null;
    }

    /**
     * The values of the contents in order (the route line ids for a spot with a rank); null when
     * there are no contents.
     */
    public List<String> getContentValues() {
        // The wildcard lets a subclass's list hold plain strings. Those are copied as they are,
        // and content objects give their content text. An empty list gives an empty list, not
        // null. An element of any other type throws ClassCastException at the cast.
        List<?> contents = getContents();
        if (contents == null) {
            return null;
        }
        List<String> values = new ArrayList<>();
        // a matter's contents are its route line ids themselves
        for (Object content : contents) {
            values.add(content instanceof SpotDetailContentValue ? ((SpotDetailContentValue) content).getContent() : (String) content);
        }
        return values;
    }

    public String getPhoneText() {
        return "";
    }

    public String getRank() {
        return "";
    }

    public int getStatusCode() {
        return -1;
    }

    public int getSectionIndex() {
        return -1;
    }

    public int getSortOrder() {
        return 0;
    }

    public RouteSpotRequest.SpotStrength getPriorityLevel() {
        // A selected spot gets STRONG and any other spot gets NONE. AddressItemValue.getRoute
        // passes this value into its RouteSpotRequest.
        return isSelected() ? RouteSpotRequest.SpotStrength.STRONG : RouteSpotRequest.SpotStrength.NONE;
    }

    public String getSummary() {
        return "";
    }

    public final boolean hasRank() {
        // A rank of null, "" or "0" counts as no rank. For example, "3" gives true and "0" gives
        // false. getRank is called up to three times, so an override must return the same value
        // each time.
        return getRank() != null && !getRank().isEmpty() && !getRank().equals("0");
    }
}
