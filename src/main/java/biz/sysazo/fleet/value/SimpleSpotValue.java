/*
 * Named spot with an id, a count, a name and an address, parcelled in the order id, count, name,
 * address. The Parcel constructor reads them back in that same order. It supplies
 * IdentifiedValue's getId from its own id field, and every field is a plain mutable property with
 * a setter.
 */
package biz.sysazo.fleet.value;

import android.os.Parcel;

public class SimpleSpotValue extends IdentifiedValue {

    private String id;
    private int count;
    private String name;
    private String address;

    public SimpleSpotValue() {
    }

    /**
     * Public so CREATOR can call it. Reads must follow writeToParcel's order exactly, with the int
     * count second; a shifted read would mix up strings and the int.
     */
    public SimpleSpotValue(Parcel p) {
        this.id = p.readString();
        this.count = p.readInt();
        this.name = p.readString();
        this.address = p.readString();
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String mName) {
        this.name = mName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public static final Creator<SimpleSpotValue> CREATOR = new Creator<SimpleSpotValue>() {

        @Override
        public SimpleSpotValue createFromParcel(Parcel source) {
            return new SimpleSpotValue(source);
        }

        @Override
        public SimpleSpotValue[] newArray(int size) {
            return new SimpleSpotValue[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.count);
        dest.writeString(this.name);
        dest.writeString(this.address);
    }
}
