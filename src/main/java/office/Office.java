/*
 * Holds one office's id, code, names, address, zip code, phone and location, read through getters.
 * equals, hashCode and toString each read all eight fields, so offices with equal fields behave as
 * the same key in sets and maps.
 */
package office;

import geo.GeoCoordinate;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One office (depot) of the company, as the schedule response gives it. Plain data: equals and
 * hashCode cover all eight values.
 */
public final class Office {
    private final long officeId;
    private final String officeCode;
    private final String officeName;
    private final String officeNameKana;
    private final String address;
    private final String zipCode;
    private final String tel;
    private final GeoCoordinate location;

    /**
     * Stores each value as given with no checks, so any of the text fields and the location may be
     * null.
     */
    public Office(long officeId, String officeCode, String officeName, String officeNameKana, String address, String zipCode, String tel, GeoCoordinate location, DefaultConstructorMarker marker) {
        this.officeId = officeId;
        this.officeCode = officeCode;
        this.officeName = officeName;
        this.officeNameKana = officeNameKana;
        this.address = address;
        this.zipCode = zipCode;
        this.tel = tel;
        this.location = location;
    }

    public final long getOfficeId() {
        return officeId;
    }

    public final String getOfficeCode() {
        return officeCode;
    }

    public final String getOfficeName() {
        return officeName;
    }

    public final String getOfficeNameKana() {
        return officeNameKana;
    }

    public final String getAddress() {
        return address;
    }

    public final String getZipCode() {
        return zipCode;
    }

    public final String getTel() {
        return tel;
    }

    public final GeoCoordinate getLocation() {
        return location;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Office)) return false;
        Office o = (Office) other;
        // The id is compared as a primitive and every other field through Objects.equals, which
        // treats two nulls as equal, so null fields do not throw.
        return officeId == o.officeId && Objects.equals(officeCode, o.officeCode) && Objects.equals(officeName, o.officeName)
                && Objects.equals(officeNameKana, o.officeNameKana) && Objects.equals(address, o.address)
                && Objects.equals(zipCode, o.zipCode) && Objects.equals(tel, o.tel) && Objects.equals(location, o.location);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, so equal offices always get equal
        // hashes; Objects.hash boxes the id and accepts null fields.
        return Objects.hash(officeId, officeCode, officeName, officeNameKana, address, zipCode, tel, location);
    }

    @Override
    public String toString() {
        // The id is written through OfficeId.stringOf, its plain decimal text, so an id of 42
        // prints as officeId=42.
        return "Office(officeId=" + OfficeId.stringOf(officeId) + ", officeCode=" + officeCode + ", officeName=" + officeName
                + ", officeNameKana=" + officeNameKana + ", address=" + address + ", zipCode=" + zipCode + ", tel=" + tel
                + ", location=" + location + ")";
    }
}
