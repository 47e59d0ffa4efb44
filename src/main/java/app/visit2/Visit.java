/*
 * Holds one visit destination as an immutable Parcelable value with field-wise equality: codes,
 * names, address, phone number, location, an optional customer, parking details, route-search
 * options and last update time. Every reference field except customer is checked non-null at
 * construction, so the value methods guard only customer. writeToParcel and CreatorClass share one
 * field order, with a 0 or 1 flag before the optional customer, and must change together.
 * VisitFactory builds a Visit from an app.visit3 schedule visit, putting empty strings in place of
 * missing optional text and an empty coordinate in place of a missing parking location.
 */
package app.visit2;

import android.os.Parcel;
import android.os.Parcelable;

import app.flow2.DateTimeConverter;

import app.visit3.Parking;

import domain.toll.TollType;

import geo.GeoCoordinate;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 訪問先。
 */
public final class Visit implements Parcelable {


    /** Factory Instance */
    public static final VisitFactory FACTORY = new VisitFactory((DefaultConstructorMarker) null);

    /**
     * コンストラクタ
     */
    public Visit(long visitId, String visitCode, String visitName, String visitNameKana, Customer customer, String address, String zipCode, String tel, GeoCoordinate coordinate, String visitAddressCode, String specialInstruction, String parkingName, String parkingNameKana, GeoCoordinate parkingCoordinate, boolean considersAlongSide, TollType tollRoadType, long visitUpdateDatetime) {
        // customer is the only reference parameter not passed to Intrinsics.checkNotNullParameter. It may be null, and
        // hashCode, equals, toString and writeToParcel each allow for that.
        Intrinsics.checkNotNullParameter(visitCode, "visitCode");
        Intrinsics.checkNotNullParameter(visitName, "visitName");
        Intrinsics.checkNotNullParameter(visitNameKana, "visitNameKana");
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(zipCode, "zipCode");
        Intrinsics.checkNotNullParameter(tel, "tel");
        Intrinsics.checkNotNullParameter(coordinate, "coordinate");
        Intrinsics.checkNotNullParameter(visitAddressCode, "visitAddressCode");
        Intrinsics.checkNotNullParameter(specialInstruction, "specialInstruction");
        Intrinsics.checkNotNullParameter(parkingName, "parkingName");
        Intrinsics.checkNotNullParameter(parkingNameKana, "parkingNameKana");
        Intrinsics.checkNotNullParameter(parkingCoordinate, "parkingCoordinate");
        Intrinsics.checkNotNullParameter(tollRoadType, "tollRoadType");
        // Fields are assigned only after all checks pass, so a failing check leaves no partly
        // built Visit.
        this.visitId = visitId;
        this.visitCode = visitCode;
        this.visitName = visitName;
        this.visitNameKana = visitNameKana;
        this.customer = customer;
        this.address = address;
        this.zipCode = zipCode;
        this.tel = tel;
        this.coordinate = coordinate;
        this.visitAddressCode = visitAddressCode;
        this.specialInstruction = specialInstruction;
        this.parkingName = parkingName;
        this.parkingNameKana = parkingNameKana;
        this.parkingCoordinate = parkingCoordinate;
        this.considersAlongSide = considersAlongSide;
        this.tollRoadType = tollRoadType;
        this.visitUpdateDatetime = visitUpdateDatetime;
    }

    /**
     * 訪問先ID
     */
    private final long visitId;

    /**
     * 訪問先コード
     */
    private final String visitCode;

    /**
     * 訪問先名称
     */
    private final String visitName;

    /**
     * 訪問先名称フリガナ
     */
    private final String visitNameKana;

    /**
     * 得意先(nullable)
     */
    private final Customer customer;

    /**
     * 住所
     */
    private final String address;

    /**
     * 郵便番号
     */
    private final String zipCode;

    /**
     * 電話番号
     */
    private final String tel;

    /**
     * 位置座標
     */
    private final GeoCoordinate coordinate;

    /**
     * 訪問先住所コード
     */
    private final String visitAddressCode;

    /**
     * 特記指示
     */
    private final String specialInstruction;

    /**
     * 駐車場名称
     */
    private final String parkingName;

    /**
     * 駐車場名称フリガナ
     */
    private final String parkingNameKana;

    /**
     * 駐車場位置座標
     */
    private final GeoCoordinate parkingCoordinate;

    /**
     * 沿道を考慮するかどうか
     */
    private final boolean considersAlongSide;

    /**
     * 有料道路タイプ種別
     */
    private final TollType tollRoadType;

    /**
     * 訪問先情報更新日時 (ms)
     */
    private final long visitUpdateDatetime;


    /**
     * 訪問先ID
     */
    public final long getVisitId() {
        return visitId;
    }

    /**
     * 訪問先コード
     */
    public final String getVisitCode() {
        return visitCode;
    }

    /**
     * 訪問先名称
     */
    public final String getVisitName() {
        return visitName;
    }

    @Override
    public int hashCode() {
        // Folds all seventeen fields in declaration order with multiplier 31; a null customer
        // counts as 0 and considersAlongSide as 1 or 0. The running total starts at
        // Long.hashCode(visitId), which is 5 for visitId 5. Each later field multiplies the total
        // by 31 before adding its own hash, so the same seventeen fields compared in equals decide
        // the hash.
        return (((((((((((((((((((((((((((((((Long.hashCode(visitId) * 31) + visitCode.hashCode()) * 31) + visitName.hashCode()) * 31) + visitNameKana.hashCode()) * 31) + (this.customer == null ? 0 : customer.hashCode())) * 31) + address.hashCode()) * 31) + zipCode.hashCode()) * 31) + tel.hashCode()) * 31) + coordinate.hashCode()) * 31) + visitAddressCode.hashCode()) * 31) + specialInstruction.hashCode()) * 31) + parkingName.hashCode()) * 31) + parkingNameKana.hashCode()) * 31) + parkingCoordinate.hashCode()) * 31) + (considersAlongSide ? 1 : 0)) * 31) + tollRoadType.hashCode()) * 31) + Long.hashCode(visitUpdateDatetime);
    }

    /**
     * 訪問先名称フリガナ
     */
    public final String getVisitNameKana() {
        return visitNameKana;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Visit)) return false;
        Visit type = (Visit) other;
        // Comparison stops at the first differing field, starting with the ID.
        if (this.visitId != type.visitId) return false;
        if (!Intrinsics.areEqual(this.visitCode, type.visitCode)) return false;
        if (!Intrinsics.areEqual(this.visitName, type.visitName)) return false;
        if (!Intrinsics.areEqual(this.visitNameKana, type.visitNameKana)) return false;
        // Intrinsics.areEqual treats two null customers as equal and a null against a non-null
        // customer as unequal.
        if (!Intrinsics.areEqual(this.customer, type.customer)) return false;
        if (!Intrinsics.areEqual(this.address, type.address)) return false;
        if (!Intrinsics.areEqual(this.zipCode, type.zipCode)) return false;
        if (!Intrinsics.areEqual(this.tel, type.tel)) return false;
        if (!Intrinsics.areEqual(this.coordinate, type.coordinate)) return false;
        if (!Intrinsics.areEqual(this.visitAddressCode, type.visitAddressCode)) return false;
        if (!Intrinsics.areEqual(this.specialInstruction, type.specialInstruction)) return false;
        if (!Intrinsics.areEqual(this.parkingName, type.parkingName)) return false;
        if (!Intrinsics.areEqual(this.parkingNameKana, type.parkingNameKana)) return false;
        if (!Intrinsics.areEqual(this.parkingCoordinate, type.parkingCoordinate)) return false;
        if (this.considersAlongSide != type.considersAlongSide) return false;
        // Enum constants are singletons, so identity comparison is enough for the toll type.
        if (this.tollRoadType != type.tollRoadType) return false;
        // Differing update times make otherwise identical visits unequal.
        if (this.visitUpdateDatetime != type.visitUpdateDatetime) return false;
        return true;
    }

    /**
     * 得意先(nullable)
     */
    public final Customer getCustomer() {
        return customer;
    }


    /**
     * 住所
     */
    public final String getAddress() {
        return address;
    }

    /**
     * 郵便番号
     */
    public final String getZipCode() {
        return zipCode;
    }

    /**
     * 電話番号
     */
    public final String getTel() {
        return tel;
    }

    /**
     * 位置座標
     */
    public final GeoCoordinate getCoordinate() {
        return coordinate;
    }

    /**
     * 訪問先住所コード
     */
    public final String getVisitAddressCode() {
        return visitAddressCode;
    }

    @Override
    public String toString() {
        return "Visit(visitId=" + this.visitId + ", visitCode=" + this.visitCode + ", visitName=" + this.visitName + ", visitNameKana=" + this.visitNameKana + ", customer=" + this.customer + ", address=" + this.address + ", zipCode=" + this.zipCode + ", tel=" + this.tel + ", coordinate=" + this.coordinate + ", visitAddressCode=" + this.visitAddressCode + ", specialInstruction=" + this.specialInstruction + ", parkingName=" + this.parkingName + ", parkingNameKana=" + this.parkingNameKana + ", parkingCoordinate=" + this.parkingCoordinate + ", considersAlongSide=" + this.considersAlongSide + ", tollRoadType=" + this.tollRoadType + ", visitUpdateDatetime=" + this.visitUpdateDatetime + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeLong(this.visitId);
        out.writeString(this.visitCode);
        out.writeString(this.visitName);
        out.writeString(this.visitNameKana);
        // A 0 or 1 flag comes before the optional customer so the reader knows whether a Customer
        // record follows.
        if (this.customer == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            this.customer.writeToParcel(out, flags);
        }
        out.writeString(this.address);
        out.writeString(this.zipCode);
        out.writeString(this.tel);
        // The coordinate writes its own record, which sits between tel and the address code in the
        // stream.
        this.coordinate.writeToParcel(out, flags);
        out.writeString(this.visitAddressCode);
        out.writeString(this.specialInstruction);
        out.writeString(this.parkingName);
        out.writeString(this.parkingNameKana);
        this.parkingCoordinate.writeToParcel(out, flags);
        // The boolean travels as an int, 1 for true and 0 for false.
        out.writeInt(this.considersAlongSide ? 1 : 0);
        // The toll type is written by constant name and restored with TollType.valueOf, so the
        // reader must know the same constant names.
        out.writeString(this.tollRoadType.name());
        out.writeLong(this.visitUpdateDatetime);
    }


    /**
     * 駐車場位置座標
     */
    public final GeoCoordinate getParkingCoordinate() {
        return parkingCoordinate;
    }

    /**
     * Holds the along-side route option, which VisitFactory takes from the schedule visit's
     * route-search condition.
     */
    public final boolean isConsidersAlongSide() {
        return considersAlongSide;
    }

    public final TollType getTollRoadType() {
        return tollRoadType;
    }

    /**
     * 訪問先情報更新日時 (ms)
     */
    public final long getVisitUpdateDatetime() {
        // When built by VisitFactory, this is the schedule update time converted by
        // DateTimeConverter.toEpochMillis.
        return visitUpdateDatetime;
    }

    /**
     * 駐車場名称
     */
    public final String getParkingName() {
        return parkingName;
    }

    /**
     * 特記指示
     */
    public final String getSpecialInstruction() {
        return specialInstruction;
    }

    /**
     * 駐車場名称フリガナ
     */
    public final String getParkingNameKana() {
        return parkingNameKana;
    }

    /**
     * Android looks up this static CREATOR field to rebuild a Visit; CalriVelResult also reads its
     * items through it.
     */
    public static final Parcelable.Creator<Visit> CREATOR = new CreatorClass();

    /**
     * Parcelable付与用
     */
    public static final class CreatorClass implements Parcelable.Creator {
        /**
         * {@inheritDoc}
         */
        @Override
        public final Visit createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so each read here lines up with the matching
            // write in writeToParcel. A flag of 0 gives a null customer without reading a Customer
            // record, and any other flag reads one. An unknown toll name makes TollType.valueOf
            // throw IllegalArgumentException.
            return new Visit(parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    (parcel.readInt() == 0) ? null : Customer.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    GeoCoordinate.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    GeoCoordinate.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    TollType.valueOf(parcel.readString()),
                    parcel.readLong());
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final Visit[] newArray(int size) {
            return new Visit[size];
        }
    }

    /**
     * FACTORY
     */
    public static final class VisitFactory {

        /**
         * The marker argument is ignored; this constructor only delegates to the private
         * no-argument one, and FACTORY is created through it.
         */
        public VisitFactory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * スケジュールの訪問先から訪問先を生成する
         *
         * @param scheduleVisit スケジュールの訪問先
         */
        public final Visit fromScheduleVisit(app.visit3.Visit scheduleVisit) {
            // The customer is mapped only when the schedule visit has one; otherwise the Visit
            // gets a null customer.
            Intrinsics.checkNotNullParameter(scheduleVisit, "scheduleVisit");
            Customer customer;
            app.visit3.Customer scheduleCustomer = scheduleVisit.getCustomer();
            if (scheduleCustomer != null) {
                long customerId = scheduleCustomer.getId();
                String customerCode = scheduleCustomer.getCode();
                // A null customer code or reading becomes an empty string, while the name is
                // passed as is and is checked by the Customer constructor.
                if (customerCode == null) customerCode = "";
                String customerName = scheduleCustomer.getName();
                String customerNameKana = scheduleCustomer.getNameKana();
                if (customerNameKana == null) customerNameKana = "";
                customer = new Customer(customerId, customerCode, customerName, customerNameKana);
            } else {
                customer = null;
            }
            // Visit code, names, address, zip code, phone number, coordinate and special
            // instruction are passed on without defaults, so a null among them fails the Visit
            // constructor's checks.
            long visitId = scheduleVisit.getId();
            String visitCode = scheduleVisit.getVisitCode();
            String visitName = scheduleVisit.getName();
            String visitNameKana = scheduleVisit.getNameKana();
            String address = scheduleVisit.getAddress();
            String zipCode = scheduleVisit.getZipCode();
            String tel = scheduleVisit.getPhoneNumber();
            GeoCoordinate coordinate = scheduleVisit.getCoordinate();
            String visitAddressCode = scheduleVisit.getAddressCode();
            if (visitAddressCode == null) visitAddressCode = null;
            // A missing address code becomes an empty string.
            if (visitAddressCode == null) visitAddressCode = "";
            String specialInstruction = scheduleVisit.getSpecialInstruction();
            String parkingName;
            // Parking is optional; with no parking, or a parking without a name, the name becomes
            // an empty string.
            Parking parking = scheduleVisit.getParking();

            if (parking != null) {
                parkingName = parking.getName();
            } else {
                parkingName = null;
            }
            if (parkingName == null) parkingName = "";
            String parkingNameKana;
            // Each parking field looks the parking up again and falls back on its own, so a
            // parking with a name but no reading gives that name and an empty reading.
            Parking parking2 = scheduleVisit.getParking();
            if (parking2 != null) {
                parkingNameKana = parking2.getNameKana();
            } else {
                parkingNameKana = null;
            }
            if (parkingNameKana == null) parkingNameKana = "";
            GeoCoordinate parkingCoordinate;
            Parking parking3 = scheduleVisit.getParking();
            if (parking3 != null) {
                parkingCoordinate = parking3.getCoordinate();
            } else {
                parkingCoordinate = null;
            }
            // Without a parking coordinate, GeoCoordinate.Companion.empty() is used, which
            // satisfies the non-null check on parkingCoordinate.
            if (parkingCoordinate == null) parkingCoordinate = GeoCoordinate.Companion.empty();
            // Both route options come from the schedule visit's route-search condition, and the
            // update date-time is converted to epoch milliseconds with
            // DateTimeConverter.toEpochMillis to fill visitUpdateDatetime.
            return new Visit(visitId, visitCode, visitName, visitNameKana, customer, address, zipCode, tel, coordinate, visitAddressCode, specialInstruction, parkingName, parkingNameKana, parkingCoordinate, scheduleVisit.getRouteSearchCondition().isAlongSideEnabled(), scheduleVisit.getRouteSearchCondition().getTollRoadType(), DateTimeConverter.toEpochMillis(scheduleVisit.getUpdateDateTime()));
        }


        /**
         * Private, so outside code reaches the factory through FACTORY or the public constructor
         * taking the marker.
         */
        private VisitFactory() {
        }
    }
}
