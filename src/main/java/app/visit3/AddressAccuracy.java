package app.visit3;

/**
 * How closely a position matches its address, A the closest.
 */
public enum AddressAccuracy {
	A,
	B,
	C,
	D
}
