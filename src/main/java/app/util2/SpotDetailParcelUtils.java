/*
 * Writes and reads lists of AbsSpotDetailValue through a Parcel under a key. Each value is wrapped
 * in a small Parcelable holder so the ParcelUtils typed-list helpers can handle it.
 * writeSpotDetailList wraps before writing and readSpotDetailList unwraps after reading, and both
 * must use the same key. A null list writes nothing.
 */
package app.util2;

import android.os.Parcel;
import android.os.Parcelable;

import biz.sysazo.fleet.value.AbsSpotDetailValue;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class SpotDetailParcelUtils {
    public static ArrayList readSpotDetailList(Parcel parcel, String key) {
        // A null from the helper is passed on as null rather than as an empty list.
        ArrayList wrappers = ParcelUtils.readTypedListIfKey(parcel, key, SpotDetailParcelWrapper.CREATOR);
        if (wrappers == null) {
            return null;
        }
        ArrayList spotDetails = new ArrayList();
        Iterator iterator = wrappers.iterator();

        while (iterator.hasNext()) {
            SpotDetailParcelWrapper wrapper = (SpotDetailParcelWrapper) iterator.next();
            spotDetails.add(SpotDetailParcelWrapper.unwrap(wrapper));
        }

        return spotDetails;
    }

    public static void writeSpotDetailList(Parcel parcel, String key, ArrayList spotDetails) {
        if (spotDetails != null) {
            ArrayList wrappers = new ArrayList();
            Iterator iterator = spotDetails.iterator();

            while (iterator.hasNext()) {
                AbsSpotDetailValue spotDetail = (AbsSpotDetailValue) iterator.next();
                wrappers.add(new SpotDetailParcelWrapper(spotDetail));
            }

            ParcelUtils.writeTypedListWithKey(parcel, key, wrappers);
        }
    }

    /**
     * Holder whose parcel form is just the wrapped value written with writeParcelable, which
     * records the concrete class so the reading side can rebuild the right subclass.
     */
    static class SpotDetailParcelWrapper implements Parcelable {
        public static final Creator<SpotDetailParcelWrapper> CREATOR = new Creator<SpotDetailParcelWrapper>() {
            @Override
            public SpotDetailParcelUtils.SpotDetailParcelWrapper createFromParcel(Parcel source) {
                return new SpotDetailParcelUtils.SpotDetailParcelWrapper(source);
            }

            @Override
            public SpotDetailParcelUtils.SpotDetailParcelWrapper[] newArray(int size) {
                return new SpotDetailParcelUtils.SpotDetailParcelWrapper[size];
            }
        };
        private final AbsSpotDetailValue spotDetail;

        public SpotDetailParcelWrapper(Parcel parcel) {
            // Uses AbsSpotDetailValue's class loader so the concrete subclass named in the parcel
            // can be found.
            AbsSpotDetailValue value = (AbsSpotDetailValue) parcel.readParcelable(AbsSpotDetailValue.class.getClassLoader());
            this.spotDetail = value;
        }

        public SpotDetailParcelWrapper(AbsSpotDetailValue spotDetail) {
            this.spotDetail = spotDetail;
        }

        static AbsSpotDetailValue unwrap(SpotDetailParcelWrapper wrapper) {
            return wrapper.spotDetail;
        }

        @Override
        public int describeContents() {
            // No file descriptors are carried, so the content flags are 0.
            return 0;
        }


        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeParcelable(this.spotDetail, flags);
        }

    }
}
