/*
 * Defines the fixed set of map marker icons, each pairing an icon resource id taken from
 * SnowCoverResources with an anchor. The marker data classes in this package return one of these
 * constants from getCategory. The nine pin-style entries, from PLAIN_PIN through
 * PARKING_UNKNOWN_PIN, use Anchor.BOTTOM. The fourteen route-point entries, from START on, use
 * Anchor.CENTER.
 */
package app.map.marker;

import android.content.Context;
import app.map.core.SnowCoverResources;
import app.traffic.model.MapTypes;
import kotlin.jvm.internal.Intrinsics;

public enum MarkerPin
    implements MarkerIcon
{
  PLAIN_PIN(SnowCoverResources.plainPin, MapTypes.Anchor.BOTTOM),
  LARGE_CAR_PIN(SnowCoverResources.largeCarPin, MapTypes.Anchor.BOTTOM),
  VISIT_PIN(SnowCoverResources.visitPin, MapTypes.Anchor.BOTTOM),
  PARKING_PIN(SnowCoverResources.parkingPin, MapTypes.Anchor.BOTTOM),
  /**
   * These five status entries are the pins that ParkingStatusMarkerData picks from its
   * ParkingStatus.
   */
  PARKING_AVAILABLE_PIN(SnowCoverResources.parkingAvailablePin, MapTypes.Anchor.BOTTOM),
  PARKING_CROWDED_PIN(SnowCoverResources.parkingCrowdedPin, MapTypes.Anchor.BOTTOM),
  PARKING_FULL_PIN(SnowCoverResources.parkingFullPin, MapTypes.Anchor.BOTTOM),
  PARKING_CLOSED_PIN(SnowCoverResources.parkingClosedPin, MapTypes.Anchor.BOTTOM),
  PARKING_UNKNOWN_PIN(SnowCoverResources.parkingUnknownPin, MapTypes.Anchor.BOTTOM),

  START(SnowCoverResources.start, MapTypes.Anchor.CENTER),
  START_VISIT(SnowCoverResources.startVisit, MapTypes.Anchor.CENTER),
  START_PARKING(SnowCoverResources.startParking, MapTypes.Anchor.CENTER),
  START_OFFICE(SnowCoverResources.startOffice, MapTypes.Anchor.CENTER),

  VIA(SnowCoverResources.via, MapTypes.Anchor.CENTER),
  VIA_VISIT(SnowCoverResources.viaVisit, MapTypes.Anchor.CENTER),
  VIA_PARKING(SnowCoverResources.viaParking, MapTypes.Anchor.CENTER),
  VIA_OFFICE(SnowCoverResources.viaOffice, MapTypes.Anchor.CENTER),
  VIA_BUS(SnowCoverResources.viaBus, MapTypes.Anchor.CENTER),

  GOAL(SnowCoverResources.goal, MapTypes.Anchor.CENTER),
  GOAL_VISIT(SnowCoverResources.goalVisit, MapTypes.Anchor.CENTER),
  GOAL_PARKING(SnowCoverResources.goalParking, MapTypes.Anchor.CENTER),
  GOAL_OFFICE(SnowCoverResources.goalOffice, MapTypes.Anchor.CENTER),

  START_GOAL_OFFICE(SnowCoverResources.startGoalOffice, MapTypes.Anchor.CENTER);

  @Override public MapTypes.Anchor getAnchor() {
    return this.anchor;
  }

  private final MapTypes.Anchor anchor;

  /**
   * Both values are fixed per constant when the enum class initialises and are never changed
   * afterwards.
   */
  MarkerPin(int iconResId, MapTypes.Anchor anchor) {
    this.iconResId = iconResId;
    this.anchor = anchor;
  }

  /**
   * The context must be non-null, and checkNotNullParameter throws otherwise. Beyond that check it
   * is not read, so every call returns the id fixed for this constant.
   */
  @Override public int getIconResId(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    return this.iconResId;
  }

  private final int iconResId;
}
