package app.visit3;

/**
 * The visit's own thresholds for the automatic status update: distance and stop time, each null
 * when the visit has none.
 */
public final class StatusUpdateIndividualThreshold {

	private final Integer distance;

	private final Integer stopTime;

	public StatusUpdateIndividualThreshold(Integer distance, Integer stopTime) {
		this.distance = distance;
		this.stopTime = stopTime;
	}

	public final Integer getDistance() {
		return this.distance;
	}

	public final Integer getStopTime() {
		return this.stopTime;
	}
}
