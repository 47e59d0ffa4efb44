/*
 * Holds one schedule visit as a record of eighteen final fields: identity and codes, names,
 * customer, address data, coordinate, accuracy text, route-search condition, update time, file
 * IDs, definitive type, status-update thresholds and parking. It has no logic of its own, and each
 * getter returns its field exactly as stored. Both constructors only assign, with no checks or
 * defaults, so every reference field holds whatever the caller passed, null included.
 */
package app.visit3;

import geo.GeoCoordinate;
import java.time.LocalDateTime;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A visit of the schedule, as the server's visit response maps it (VisitMapperKt).
 */
public final class Visit {

	/**
	 * A primitive long, so this is the one field that can never be null.
	 */
	private final long id;

	private final String visitCode;

	private final String name;

	private final String nameKana;

	private final Customer customer;

	private final String address;

	/**
	 * Kept as raw text, which is the form the static helpers of AddressCode, such as
	 * isAccurateEnough, take directly.
	 */
	private final String addressCode;

	private final GeoCoordinate coordinate;

	private final String zipCode;

	private final String phoneNumber;

	/**
	 * Stays the text as given and is not mapped to AddressAccuracy here, so a caller that needs
	 * the enum converts it itself.
	 */
	private final String accuracy;

	private final String specialInstruction;

	private final VisitRouteSearchCondition routeSearchCondition;

	private final LocalDateTime updateDateTime;

	/**
	 * A raw List with no element type. The constructor stores the caller's reference as is, so the
	 * visit and the caller share one list object.
	 */
	private final List fileIdList;

	/**
	 * Stored as given: DefinitiveType.Companion.fromCode turns an unknown code into PROVISIONAL,
	 * but nothing here applies that default.
	 */
	private final DefinitiveType definitiveType;

	private final StatusUpdateIndividualThreshold statusUpdateIndividualThreshold;

	private final Parking parking;

	/**
	 * Does all the field assignments; the public constructor only forwards its first eighteen
	 * arguments here in the same order.
	 */
	private Visit(long id, String visitCode, String name, String nameKana, Customer customer, String address, String addressCode, GeoCoordinate coordinate, String zipCode, String phoneNumber, String accuracy, String specialInstruction, VisitRouteSearchCondition routeSearchCondition, LocalDateTime updateDateTime, List fileIdList, DefinitiveType definitiveType, StatusUpdateIndividualThreshold statusUpdateIndividualThreshold, Parking parking) {
		this.id = id;
		this.visitCode = visitCode;
		this.name = name;
		this.nameKana = nameKana;
		this.customer = customer;
		this.address = address;
		this.addressCode = addressCode;
		this.coordinate = coordinate;
		this.zipCode = zipCode;
		this.phoneNumber = phoneNumber;
		this.accuracy = accuracy;
		this.specialInstruction = specialInstruction;
		this.routeSearchCondition = routeSearchCondition;
		this.updateDateTime = updateDateTime;
		this.fileIdList = fileIdList;
		this.definitiveType = definitiveType;
		this.statusUpdateIndividualThreshold = statusUpdateIndividualThreshold;
		this.parking = parking;
	}

	/**
	 * The trailing DefaultConstructorMarker is never read, so any value, null included, works; it
	 * only gives this public constructor a signature distinct from the private one.
	 */
	public Visit(long id, String visitCode, String name, String nameKana, Customer customer, String address, String addressCode, GeoCoordinate coordinate, String zipCode, String phoneNumber, String accuracy, String specialInstruction, VisitRouteSearchCondition routeSearchCondition, LocalDateTime updateDateTime, List fileIdList, DefinitiveType definitiveType, StatusUpdateIndividualThreshold statusUpdateIndividualThreshold, Parking parking, DefaultConstructorMarker marker) {
		this(id, visitCode, name, nameKana, customer, address, addressCode, coordinate, zipCode, phoneNumber, accuracy, specialInstruction, routeSearchCondition, updateDateTime, fileIdList, definitiveType, statusUpdateIndividualThreshold, parking);
	}

	public final long getId() {
		return this.id;
	}

	public final String getVisitCode() {
		return this.visitCode;
	}

	public final String getName() {
		return this.name;
	}

	public final String getNameKana() {
		return this.nameKana;
	}

	public final Customer getCustomer() {
		return this.customer;
	}

	public final String getAddress() {
		return this.address;
	}

	public final String getAddressCode() {
		return this.addressCode;
	}

	public final GeoCoordinate getCoordinate() {
		return this.coordinate;
	}

	public final String getZipCode() {
		return this.zipCode;
	}

	public final String getPhoneNumber() {
		return this.phoneNumber;
	}

	public final String getAccuracy() {
		return this.accuracy;
	}

	public final String getSpecialInstruction() {
		return this.specialInstruction;
	}

	public final VisitRouteSearchCondition getRouteSearchCondition() {
		return this.routeSearchCondition;
	}

	public final LocalDateTime getUpdateDateTime() {
		return this.updateDateTime;
	}

	/**
	 * Returns the stored list reference itself, not a copy.
	 */
	public final List getFileIdList() {
		return this.fileIdList;
	}

	public final DefinitiveType getDefinitiveType() {
		return this.definitiveType;
	}

	public final StatusUpdateIndividualThreshold getStatusUpdateIndividualThreshold() {
		return this.statusUpdateIndividualThreshold;
	}

	public final Parking getParking() {
		return this.parking;
	}
}
