package app.visit3;

import domain.toll.TollType;

/**
 * Holds the condition for searching the route of a visit.
 *
 * @property tollRoadType A type of toll road used for the route search.
 * @property isAlongSideEnabled Whether along routes are searchable or not.
 */
public final class VisitRouteSearchCondition {

	private final TollType tollRoadType;

	private final boolean alongSideEnabled;

	public VisitRouteSearchCondition(TollType tollRoadType, boolean alongSideEnabled) {
		this.tollRoadType = tollRoadType;
		this.alongSideEnabled = alongSideEnabled;
	}

	public final TollType getTollRoadType() {
		return this.tollRoadType;
	}

	public final boolean isAlongSideEnabled() {
		return this.alongSideEnabled;
	}

	@Override
	public boolean equals(final Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof VisitRouteSearchCondition)) {
			return false;
		}
		VisitRouteSearchCondition condition = (VisitRouteSearchCondition) other;
		// Toll types compare by identity, not by equals().
		if (this.tollRoadType != condition.tollRoadType) {
			return false;
		}
		return this.alongSideEnabled == condition.alongSideEnabled;
	}

	@Override
	public int hashCode() {
		// Adds 1 when along-side routes are enabled, else 0. A type hashing to 7 gives 218 enabled
		// and 217 disabled.
		int result = this.tollRoadType.hashCode() * 31;
		int enabled = this.alongSideEnabled ? 1 : 0;
		return result + (enabled != 0 ? 1 : enabled);
	}

	@Override
	public String toString() {
		TollType type = this.tollRoadType;
		boolean enabled = this.alongSideEnabled;
		return "VisitRouteSearchCondition(tollRoadType=" + type + ", isAlongSideEnabled=" + enabled + ")";
	}
}
