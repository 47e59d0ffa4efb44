/*
 * Address record with an id, a code, a label and address parts from prefecture down to street and
 * postal code, exchanged through Android parcels. It meets IdentifiedValue's contract by returning
 * its own id field. The public Parcel constructor, used by CREATOR, reads the seven strings in the
 * same order writeToParcel writes them. Any added field must go at the same position in both
 * methods.
 */
package biz.sysazo.fleet.value;

import android.os.Parcel;

public class DetailedAddressValue extends IdentifiedValue {

    private String id;
    private String code;
    private String label;
    private String prefecture;
    private String city;
    private String street;
    private String postalCode;

    public DetailedAddressValue() {/* Empty */}

    /**
     * Any of the seven strings may be null, since Parcel.writeString and readString carry null
     * through unchanged.
     */
    public DetailedAddressValue(Parcel p) {
        this.id = p.readString();
        this.code = p.readString();
        this.label = p.readString();
        this.prefecture = p.readString();
        this.city = p.readString();
        this.street = p.readString();
        this.postalCode = p.readString();
    }

    /**
     * Returns whatever setId or the Parcel constructor stored; on an instance from the no-arg
     * constructor it is null.
     */
    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPrefecture() {
        return prefecture;
    }

    public void setPrefecture(String prefecture) {
        this.prefecture = prefecture;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public static final Creator<DetailedAddressValue> CREATOR = new Creator<DetailedAddressValue>() {

        @Override
        public DetailedAddressValue createFromParcel(Parcel source) {
            return new DetailedAddressValue(source);
        }

        @Override
        public DetailedAddressValue[] newArray(int size) {
            return new DetailedAddressValue[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; every field is written as a plain string, with no keys or type markers.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.code);
        dest.writeString(this.label);
        dest.writeString(this.prefecture);
        dest.writeString(this.city);
        dest.writeString(this.street);
        dest.writeString(this.postalCode);
    }
}
