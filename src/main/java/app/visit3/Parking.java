package app.visit3;

import geo.GeoCoordinate;

/**
 * The parking of a visit: its name, kana, coordinate and the accuracy text the server sent.
 */
public final class Parking {

	private final String name;

	private final String nameKana;

	private final GeoCoordinate coordinate;

	private final String accuracy;

	public Parking(String name, String nameKana, GeoCoordinate coordinate, String accuracy) {
		this.name = name;
		this.nameKana = nameKana;
		this.coordinate = coordinate;
		this.accuracy = accuracy;
	}

	public final String getName() {
		return this.name;
	}

	public final String getNameKana() {
		return this.nameKana;
	}

	public final GeoCoordinate getCoordinate() {
		return this.coordinate;
	}

	public final String getAccuracy() {
		return this.accuracy;
	}
}
