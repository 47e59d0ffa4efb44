/*
 * Address spot value holding the address text, address code, kana, integer latitude and longitude,
 * level and a selection flag. It is built from an Address, from a Parcel, or by withAddress, which
 * prefixes another address. Its name is the address text. It has a location when either coordinate
 * is non-zero. From that location it produces a route request and a map item.
 */
package biz.sysazo.fleet.value;

import android.os.Parcel;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.route.RouteSpotRequest;

import app.address.Address;
import geo.GeoCoordinate;
import app.route.model.NormalRouteSpot;
import app.route.model.RouteSpot;

public class AddressItemValue extends AbsSpotDetailValue {

    @com.google.gson.annotations.SerializedName("address")
    private String mAddress;

    @com.google.gson.annotations.SerializedName("addressCode")
    private String mAddressCode;

    @com.google.gson.annotations.SerializedName("addressKana")
    private String mAddressKana;

    /**
     * Latitude and longitude are kept as ints and passed unchanged to NTGeoLocation and
     * GeoCoordinate. A value of 0 on both axes means "no location".
     */
    @com.google.gson.annotations.SerializedName("lat")
    private int mLatitude;

    @com.google.gson.annotations.SerializedName("lon")
    private int mLongitude;

    @com.google.gson.annotations.SerializedName("level")
    private String mLevel;

    private boolean selected = false;

    /**
     * Used only by withAddress. The fields of the new instance are filled in there.
     */
    private AddressItemValue() {
    }

    /**
     * アドレスからパース
     */
    public AddressItemValue(Address address) {
        mAddress = address.getAddress();
        mAddressCode = address.getAddressCode();
        mLatitude = address.getCoordinate().getLatitude();
        mLongitude = address.getCoordinate().getLongitude();
        // An address-derived value has no level, so it is set to "" instead of null.
        mLevel = "";
    }

    /**
     * Parcel からパース
     */
    public AddressItemValue(Parcel in) {
        mAddress = in.readString();
        mAddressCode = in.readString();
        mLatitude = in.readInt();
        mLongitude = in.readInt();
        mLevel = in.readString();
        // selected travels as the text "true" or "false". parseBoolean gives false for any other
        // text, including null.
        selected = Boolean.parseBoolean(in.readString());
    }

    /**
     * 住所を連結して返す
     */
    public AddressItemValue withAddress(String address) {
        // Returns a new instance and leaves this one unchanged. The new address is the prefix,
        // then "-" when the code has at least 21 characters, then this address. For example,
        // prefix "A" with a 21-character code and address "B" gives "A-B", and a shorter code
        // gives "AB". The copy starts unselected.
        AddressItemValue addressItem = new AddressItemValue();
        String newAddress = address;
        if (getAddressCode().length() >= 21) {
            newAddress += "-";
        }
        newAddress += getAddress();
        addressItem.mAddress = newAddress;
        addressItem.mAddressCode = getAddressCode();
        addressItem.mLatitude = mLatitude;
        addressItem.mLongitude = mLongitude;
        addressItem.mLevel = getLevel();
        return addressItem;
    }

    public String getAddress() {
        return mAddress == null ? "" : mAddress;
    }

    public String getAddressCode() {
        return mAddressCode == null ? "" : mAddressCode;
    }

    public String getLevel() {
        return mLevel == null ? "" : mLevel;
    }

    /**
     * ------------------------------------------------
     * Parcelable
     * ------------------------------------------------
     */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the Parcel constructor. The getters write "" in place of
        // null strings.
        dest.writeString(getAddress());
        dest.writeString(getAddressCode());
        dest.writeInt(mLatitude);
        dest.writeInt(mLongitude);
        dest.writeString(getLevel());
        dest.writeString(String.valueOf(selected));
    }

    public static final Creator<AddressItemValue> CREATOR = new Creator<AddressItemValue>() {
        @Override
        public AddressItemValue createFromParcel(Parcel in) {
            return new AddressItemValue(in);
        }

        @Override
        public AddressItemValue[] newArray(int size) {
            return new AddressItemValue[size];
        }
    };

    @Override
    public String getKana() {
        return "";
    }

    @Override
    public String getImageName() {
        return "";
    }

    @Override
    public String getTypeName() {
        return "";
    }

    @Override
    public String getName() {
        return getAddress();
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean hasLocation() {
        // A location exists if either coordinate is non-zero. So (0, 5) counts as a location and
        // only (0, 0) does not.
        return mLatitude != 0 || mLongitude != 0;
    }

    @Override
    public NTGeoLocation getLocation() {
        return hasLocation() ? new NTGeoLocation(mLatitude, mLongitude) : null;
    }

    @Override
    public RouteSpotRequest getRoute() {
        // Without a location no request is built, and callers receive null.
        if (!hasLocation()) {
            return null;
        }
        RouteSpotRequest routeSpot = new RouteSpotRequest(getLocation());
        // The goal code is the address text, and the strength comes from the selection state
        // through getPriorityLevel.
        routeSpot.setGoalCode(getName());
        routeSpot.setStrength(getPriorityLevel());
        return routeSpot;
    }

    @Override
    public RouteSpot toMapItem() {
        // This method does not check hasLocation. A value without a location therefore gives a map
        // item at coordinate (0, 0).
        GeoCoordinate coordinate = GeoCoordinate.of(mLatitude, mLongitude);
        return new NormalRouteSpot(coordinate, getName(), isSelected());
    }
}
