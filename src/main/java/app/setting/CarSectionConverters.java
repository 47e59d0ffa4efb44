/*
 * Converts app route settings and route spots into request objects for the route search component,
 * and maps some enums in both directions. toNTCarSection is the main entry: it converts departure,
 * destination and each via spot through toRouteSpot and applies the search condition and vehicle
 * settings through the other converters. Every method is static, holds no state and rejects a null
 * first argument. Unmapped enum constants throw NoWhenBranchMatchedException, except in
 * toRoadTypeModel, which falls back to RECOMMEND. Code lookups fall back to STANDARD when they
 * yield UNDEF.
 */
package app.setting;

import com.sysazo.components.routesearch.route.NTCarRoadCategory;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.components.routesearch.route.RouteSpotRequest;
import com.sysazo.components.routesearch.search.IntPair;
import com.sysazo.components.routesearch.search.NTCarSection;
import com.sysazo.components.routesearch.search.RoutePreference;
import com.sysazo.components.routesearch.search.TollSegment;
import com.sysazo.components.routesearch.search.VehicleType;

import app.map.orientation.SelfDirection;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import location.NTGeoLocationMappersKt;

import navigation.route.NavigationRoute;
import navigation.route.RouteSearchType;

import app.route.model.CurrentLocationRouteSpot;
import app.route.model.ExpertRouteUsing;
import app.route.model.MatterRouteSpot;
import app.route.model.NormalRouteSpot;
import app.route.model.OfficeRouteSpot;
import app.route.model.PoiRouteSpot;
import app.route.model.RouteSpot;
import app.route.model.SearchPriority;
import app.route.model.VisitRouteSpot;

import kotlin.NoWhenBranchMatchedException;

import domain.toll.TollType;

import vehicle.type.BikeSpec;
import vehicle.type.CarType;
import vehicle.type.Displacement;
import vehicle.type.RegulationType;
import vehicle.type.SwitchState;
import vehicle.type.VehicleSpec;
import vehicle.type.WeightClass;
import vehicle.type.WidePriority;

public abstract class CarSectionConverters {
   /**
    * TOLL maps to EXPRESS and the other three keep their names, so
    * toRoadTypeModel(toSearchRoadType(p)) returns p for each of the four priorities.
    */
   public static final RoutePreference toSearchRoadType(SearchPriority priority) {
      Intrinsics.checkNotNullParameter(priority, "<this>");
      RoutePreference preference;
      switch(priority) {
      case TOLL:
         preference = RoutePreference.EXPRESS;
         break;
      case FREE:
         preference = RoutePreference.FREE;
         break;
      case RECOMMEND:
         preference = RoutePreference.RECOMMEND;
         break;
      case FREE_STRONG:
         preference = RoutePreference.FREE_STRONG;
         break;
      default:
         throw new NoWhenBranchMatchedException();
      }

      return preference;
   }

   public static final SearchPriority toRoadTypeModel(RoutePreference preference) {
      Intrinsics.checkNotNullParameter(preference, "<this>");
      SearchPriority priority;
      switch(preference) {
      case EXPRESS:
         priority = SearchPriority.TOLL;
         break;
      case FREE:
         priority = SearchPriority.FREE;
         break;
      case FREE_STRONG:
         priority = SearchPriority.FREE_STRONG;
         break;
      case RECOMMEND:
         priority = SearchPriority.RECOMMEND;
         break;
      // Any preference outside the four listed becomes RECOMMEND instead of throwing.
      default:
         priority = SearchPriority.RECOMMEND;
      }

      return priority;
   }

   /**
    * Builds the search section from a route's spots, its search condition and its car type.
    */
   public static final NTCarSection toNTCarSection(NavigationRoute route) {
      Intrinsics.checkNotNullParameter(route, "<this>");
      NTCarSection ntCarSection = new NTCarSection();
      ntCarSection.setOriginSpot(toRouteSpot(route.getDeparture()));
      ntCarSection.setDestinationSpot(toRouteSpot(route.getDestination()));
      // Traffic consideration on gives DEFAULT jam avoidance; off gives NONE.
      ntCarSection.setJamAvoidance(route.getRouteSearchCondition().getConsidersTraffic() ? NTCarSection.JamAvoidance.DEFAULT : NTCarSection.JamAvoidance.NONE);
      ntCarSection.setSmartIC(route.getRouteSearchCondition().getConsidersSmartIc());
      // ETC is set to true whatever the search condition says.
      ntCarSection.setETC(true);
      // Only the priority chosen in the condition is switched on here; other priorities on the
      // section are left as they are.
      ntCarSection.setEnabledPriority(toSearchRoadType(route.getRouteSearchCondition().getSearchPriority()), true);
      CarType carType = route.getRouteSearchCondition().getCarType();
      ntCarSection.setCarType(toCarType(carType.getRegulationType()));
      ntCarSection.setTollSegment(toTollSegment(carType.getTollSegment()));
      ntCarSection.setCarSpec(toCarSpec(carType));
      ntCarSection.setUnwarrantedRoadRestriction(toUnwarrantedRoadRestriction(carType.getUnwarrantedRoad()));
      // The wide priority is set only when the code lookup yields a value; otherwise the section
      // keeps its own default.
      NTCarSection.WidePriorityType widePriority = toWidePriority(carType.getWidePriority());
      if (widePriority != null) {
         ntCarSection.setWidePriority(widePriority);
      }

      ntCarSection.setAlways(toHighwayUsage(route.getRouteSearchCondition().getExpertRouteUsing()));
      // Via spots are added in list order, each converted by toRouteSpot, so an unconverted matter
      // spot throws here.
      for (RouteSpot via : (List<RouteSpot>) route.getViaList()) {
         ntCarSection.addViaSpot(toRouteSpot(via));
      }

      // A present route line id is added as the trace link IntPair(0, id), e.g. id 12 gives
      // IntPair(0, 12); intValue truncates a wider number.
      Number routeLineId = route.getRouteLineId();
      if (routeLineId != null) {
         int intValue = routeLineId.intValue();
         ntCarSection.addRouteTraceLink(new IntPair(0, intValue));
      }

      return ntCarSection;
   }

   /**
    * Inverse of toHighwayUsage: UNUSED, NORMAL and MUCH map back to NOT_USE, USE_NORMAL and
    * USE_STRONG.
    */
   public static final ExpertRouteUsing toJamAvoidance(NTCarSection.AlwaysMode usage) {
      Intrinsics.checkNotNullParameter(usage, "<this>");
      ExpertRouteUsing routeUsing;
      switch(usage) {
      case UNUSED:
         routeUsing = ExpertRouteUsing.NOT_USE;
         break;
      case NORMAL:
         routeUsing = ExpertRouteUsing.USE_NORMAL;
         break;
      case MUCH:
         routeUsing = ExpertRouteUsing.USE_STRONG;
         break;
      default:
         throw new NoWhenBranchMatchedException();
      }

      return routeUsing;
   }

   public static final NTCarSection.AlwaysMode toHighwayUsage(ExpertRouteUsing routeUsing) {
      Intrinsics.checkNotNullParameter(routeUsing, "<this>");
      NTCarSection.AlwaysMode usage;
      switch(routeUsing) {
      case NOT_USE:
         usage = NTCarSection.AlwaysMode.UNUSED;
         break;
      case USE_NORMAL:
         usage = NTCarSection.AlwaysMode.NORMAL;
         break;
      case USE_STRONG:
         usage = NTCarSection.AlwaysMode.MUCH;
         break;
      default:
         throw new NoWhenBranchMatchedException();
      }

      return usage;
   }

   public static final NTCarSection.CarSpec toCarSpec(CarType carType) {
      Intrinsics.checkNotNullParameter(carType, "<this>");
      // Height, width, length, weight, maximum load and the dangerous goods flag are copied for
      // every vehicle spec.
      NTCarSection.CarSpecBuilder builder = new NTCarSection.CarSpecBuilder().height(carType.getSpec().getHeight()).width(carType.getSpec().getWidth()).length(carType.getSpec().getLength()).weight(carType.getSpec().getWeight()).maxLoad(carType.getSpec().getMaxLoadingCapacity()).dangerousGoods(carType.getSpec().hasDangerousItem());
      VehicleSpec spec = carType.getSpec();
      // Displacement is set only for a bike spec whose displacement is Defined; a null
      // displacement or any other kind leaves it unset.
      BikeSpec bikeSpec = spec instanceof BikeSpec ? (BikeSpec)spec : null;
      if (bikeSpec != null) {
         Displacement displacement = bikeSpec.getDisplacement();
         if (displacement != null) {
            Displacement.Defined defined = displacement instanceof Displacement.Defined ? (Displacement.Defined)displacement : null;
            if (defined != null) {
               builder.displacement(defined.getValue());
            }
         }
      }

      return builder.build();
   }

   public static final NTCarSection.UnwarrantedRoadRestriction toUnwarrantedRoadRestriction(SwitchState state) {
      Intrinsics.checkNotNullParameter(state, "<this>");
      NTCarSection.UnwarrantedRoadRestriction restriction;
      // Only the exact value "ON" gives STRONG; any other value, null included, gives WEAK.
      if (Intrinsics.areEqual(state.getValue(), "ON")) {
         restriction = NTCarSection.UnwarrantedRoadRestriction.STRONG;
      } else {
         restriction = NTCarSection.UnwarrantedRoadRestriction.WEAK;
      }

      return restriction;
   }

   public static final NTCarSection.WidePriorityType toWidePriority(WidePriority widePriority) {
      Intrinsics.checkNotNullParameter(widePriority, "<this>");
      // The result can be null when the code has no match, which toNTCarSection checks for.
      return NTCarSection.WidePriorityType.fromCode(widePriority.getCode());
   }

   public static final VehicleType toCarType(RegulationType regulationType) {
      Intrinsics.checkNotNullParameter(regulationType, "<this>");
      VehicleType typeCode = VehicleType.fromValue(regulationType.getCode());
      VehicleType vehicleType;
      // A lookup result of UNDEF, or null, ends as STANDARD.
      if (typeCode != VehicleType.UNDEF) {
         vehicleType = typeCode;
      } else {
         vehicleType = null;
      }

      if (vehicleType == null) {
         vehicleType = VehicleType.STANDARD;
      }

      return vehicleType;
   }

   public static final TollSegment toTollSegment(WeightClass weightClass) {
      Intrinsics.checkNotNullParameter(weightClass, "<this>");
      TollSegment typeCode = TollSegment.fromValue(weightClass.getCode());
      // This check throws if fromValue returns null, so unlike toCarType only UNDEF falls back to
      // STANDARD.
      Intrinsics.checkNotNullExpressionValue(typeCode, "getName(typeCode)");
      TollSegment tollSegment;
      if (typeCode != TollSegment.UNDEF) {
         tollSegment = typeCode;
      } else {
         tollSegment = null;
      }

      if (tollSegment == null) {
         tollSegment = TollSegment.STANDARD;
      }

      return tollSegment;
   }

   /**
    * Maps each spot kind to a RouteSpotRequest carrying its coordinate, its name as goal code and
    * a STRONG or NONE strength from the alongside flag.
    */
   public static final RouteSpotRequest toRouteSpot(RouteSpot spot) {
      Intrinsics.checkNotNullParameter(spot, "<this>");
      // A spot that converts to a visit spot is handled as that visit spot.
      RouteSpot resolved = spot.toVisitRouteSpot();
      if (resolved == null) {
         resolved = spot;
      }

      RouteSpotRequest request;
      // Normal and office spots share the plain branch, which reads the coordinate from the
      // resolved spot.
      if (!(resolved instanceof NormalRouteSpot) && !(resolved instanceof OfficeRouteSpot)) {
         if (resolved instanceof PoiRouteSpot) {
            // The POI, visit and current location branches read the coordinate from the spot
            // passed in, not from the resolved one.
            request = new RouteSpotRequest(new NTRouteSpotLocation(NTGeoLocationMappersKt.toNTGeoLocation(spot.getCoordinate())));
            request.setGoalCode(resolved.getName());
            request.setStrength(resolved.isSpotAlongSideEnabled() ? RouteSpotRequest.SpotStrength.STRONG : RouteSpotRequest.SpotStrength.NONE);
            request.setStartCode(((PoiRouteSpot)resolved).getSpotId());
            request.setStartName(((PoiRouteSpot)resolved).getProviderId());
         } else if (resolved instanceof VisitRouteSpot) {
            NTRouteSpotLocation ntRouteSpotLocation = new NTRouteSpotLocation(NTGeoLocationMappersKt.toNTGeoLocation(spot.getCoordinate()));
            TollType tollType = ((VisitRouteSpot)resolved).getTollRoadType();
            NTCarRoadCategory category;
            // A TOLL visit spot is placed on EXPRESS roads and a FREE one on ORDINARY_UNWARRANTED
            // roads.
            switch(tollType) {
            case TOLL:
               category = NTCarRoadCategory.EXPRESS;
               break;
            case FREE:
               category = NTCarRoadCategory.ORDINARY_UNWARRANTED;
               break;
            default:
               throw new NoWhenBranchMatchedException();
            }

            ntRouteSpotLocation.setRoadCategory(category);
            request = new RouteSpotRequest(ntRouteSpotLocation);
            request.setGoalCode(resolved.getName());
            request.setStrength(resolved.isSpotAlongSideEnabled() ? RouteSpotRequest.SpotStrength.STRONG : RouteSpotRequest.SpotStrength.NONE);
            String addressCode = ((VisitRouteSpot)resolved).getParsedAddressCode();
            request.setLabel(addressCode == null ? null : addressCode);
            RouteSearchType routeNameType = ((VisitRouteSpot)resolved).getRouteNameType();
            // NONE disables the request, NORMAL enables it, and SPOT_NAME enables it and also sets
            // the via name from the spot passed in; any other type leaves the request unchanged.
            switch(routeNameType) {
            case NONE:
               request.setEnabled(false);
               break;
            case NORMAL:
               request.setEnabled(true);
               break;
            case SPOT_NAME:
               request.setEnabled(true);
               request.setViaName(spot.getName());
               break;
            default:
               break;
            }
         } else {
            if (!(resolved instanceof CurrentLocationRouteSpot)) {
               if (resolved instanceof MatterRouteSpot) {
                  // A matter spot reaching this point did not convert to a visit spot, so it is
                  // rejected with IllegalStateException; any unknown kind throws
                  // NoWhenBranchMatchedException.
                  throw new IllegalStateException("Matter must be converted to Visit");
               }

               throw new NoWhenBranchMatchedException();
            }

            SelfDirection direction = ((CurrentLocationRouteSpot)resolved).getDirection();
            int directionValue;
            // The direction is cast to int, which drops the fraction (90.7 becomes 90); a missing
            // direction is passed as -1.
            if (direction != null) {
               directionValue = (int)direction.getValue();
            } else {
               directionValue = -1;
            }

            NTRouteSpotLocation ntRouteSpotLocation = new NTRouteSpotLocation(NTGeoLocationMappersKt.toNTGeoLocation(spot.getCoordinate()), directionValue);
            request = new RouteSpotRequest(ntRouteSpotLocation);
            request.setGoalCode(resolved.getName());
            request.setStrength(resolved.isSpotAlongSideEnabled() ? RouteSpotRequest.SpotStrength.STRONG : RouteSpotRequest.SpotStrength.NONE);
         }
      } else {
         NTRouteSpotLocation ntRouteSpotLocation = new NTRouteSpotLocation(NTGeoLocationMappersKt.toNTGeoLocation(resolved.getCoordinate()));
         request = new RouteSpotRequest(ntRouteSpotLocation);
         request.setGoalCode(resolved.getName());
         request.setStrength(resolved.isSpotAlongSideEnabled() ? RouteSpotRequest.SpotStrength.STRONG : RouteSpotRequest.SpotStrength.NONE);
      }

      return request;
   }
}
