/*
 * Immutable set of route search options: traffic and smart IC toggles, a car type code, a search
 * priority and an expert route setting. Only expertRouteUsing is null-checked, so carTypeCode and
 * searchPriority may be null and are guarded in hashCode and printed as null by toString. equals
 * and hashCode use all five values, so two conditions with the same options are interchangeable,
 * including inside Delivery's own equality and hashing.
 */
package delivery2;

import kotlin.jvm.internal.Intrinsics;
import app.route.model.ExpertRouteUsing;
import app.route.model.SearchPriority;

public final class DeliveryRouteSearchCondition {
    private final boolean considersTraffic; // 交通情報を反映するか
    private final boolean considersSmartIc; // スマートICを考慮するか
    private final String carTypeCode; // 車種コード
    private final SearchPriority searchPriority; // 探索優先基準
    private final ExpertRouteUsing expertRouteUsing; // エキスパート経路の利用

    public DeliveryRouteSearchCondition(boolean considersTraffic, boolean considersSmartIc, String carTypeCode, SearchPriority searchPriority, ExpertRouteUsing expertRouteUsing) {
        // Fails fast on a null expertRouteUsing, which lets hashCode call its hashCode without a
        // guard.
        Intrinsics.checkNotNullParameter(expertRouteUsing, "expertRouteUsing");
        this.considersTraffic = considersTraffic;
        this.considersSmartIc = considersSmartIc;
        this.carTypeCode = carTypeCode;
        this.searchPriority = searchPriority;
        this.expertRouteUsing = expertRouteUsing;
    }

    public final boolean getConsidersSmartIc() {
        return this.considersSmartIc;
    }

    public final ExpertRouteUsing getExpertRouteUsing() {
        return this.expertRouteUsing;
    }

    public final SearchPriority getSearchPriority() {
        return this.searchPriority;
    }

    public final String getCarTypeCode() {
        return this.carTypeCode;
    }

    public final boolean getConsidersTraffic() {
        return this.considersTraffic;
    }

    @Override
    public int hashCode() {
        // Booleans count as 1 or 0. Example: traffic true, smart IC false and a null car type give
        // (1*31+0)*31+0 = 961 before the priority is folded in.
        int result = this.considersTraffic ? 1 : 0;
        int result2 = (((result * 31) + (this.considersSmartIc ? 1 : 0)) * 31) + (this.carTypeCode == null ? 0 : this.carTypeCode.hashCode());
        return (((result2 * 31) + (this.searchPriority == null ? 0 : this.searchPriority.hashCode())) * 31) + this.expertRouteUsing.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeliveryRouteSearchCondition)) {
            return false;
        }
        if (this.considersTraffic != ((DeliveryRouteSearchCondition) other).considersTraffic) {
            return false;
        }
        if (this.considersSmartIc != ((DeliveryRouteSearchCondition) other).considersSmartIc) {
            return false;
        }
        if (!Intrinsics.areEqual(this.carTypeCode, ((DeliveryRouteSearchCondition) other).carTypeCode)) {
            return false;
        }
        // searchPriority and expertRouteUsing are compared by reference. carTypeCode uses value
        // equality, which also treats two nulls as equal.
        if (this.searchPriority != ((DeliveryRouteSearchCondition) other).searchPriority) {
            return false;
        }
        return this.expertRouteUsing == ((DeliveryRouteSearchCondition) other).expertRouteUsing;
    }

    @Override
    public String toString() {
        boolean considersTraffic = this.considersTraffic;
        boolean considersSmartIc = this.considersSmartIc;
        String carTypeCode = this.carTypeCode;
        SearchPriority searchPriority = this.searchPriority;
        ExpertRouteUsing expertRouteUsing = this.expertRouteUsing;
        // Prints the five options in constructor order; a null car type or priority prints as
        // null.
        return "DeliveryRouteSearchCondition(considersTraffic=" + considersTraffic + ", considersSmartIc=" + considersSmartIc + ", carTypeCode=" + carTypeCode + ", searchPriority=" + searchPriority + ", expertRouteUsing=" + expertRouteUsing + ")";
    }
}
