/*
 * Models the choices for a delivery order: each existing order, labelled with its number, and one
 * trailing entry for adding a new order. toItems builds that list from plain integers. Both item
 * types are Parcelable, write only their int and rebuild the label from it when read back.
 * Equality and hashing use the order number within each type, so a registered and an unregistered
 * item with the same number are unequal.
 */
package dialog3;

import android.os.Parcel;
import android.os.Parcelable;

import biz.sysazo.fleet.R;

import app.text.TextResource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public interface DeliveryOrderItem extends Parcelable {
	// Qualified so the nested class's singleton is read, not this field itself
	Companion Companion = DeliveryOrderItem.Companion.INSTANCE;

	/** Kotlin callers reach the Companion's members through this (Kotlin reads Companion as the class). */
	static List toItems(List registeredDeliveryOrderList, int unregisteredDeliveryOrder) {
		// Input order is kept; nothing is sorted or de-duplicated.
		return Companion.toItems(registeredDeliveryOrderList, unregisteredDeliveryOrder);
	}

	/**
	 * Text to show for the item.
	 */
	TextResource getLabel();

	int getDeliveryOrder();

	public static final class Companion {
		static final Companion INSTANCE = new Companion();

		private Companion() {
		}

		/**
		 * Returns a new list of size n + 1. Each element, which must be a Number, becomes a
		 * RegisteredDeliveryOrder, and one UnregisteredDeliveryOrder is appended. For [1, 3] and 4
		 * the result is Registered(1), Registered(3), Unregistered(4); an empty input yields only
		 * Unregistered(4).
		 */
		public final List toItems(List registeredDeliveryOrderList, int unregisteredDeliveryOrder) {
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(registeredDeliveryOrderList, "registeredDeliveryOrderList");
			Iterable $this$map$iv = registeredDeliveryOrderList;
			// Presized to the input's size when that is known, else to 10.
			Collection destination$iv$iv = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault($this$map$iv, 10));
			for (Object item$iv$iv : $this$map$iv) {
				int deliveryOrder = ((Number) item$iv$iv).intValue();
				destination$iv$iv.add(new RegisteredDeliveryOrder(deliveryOrder));
			}
			return kotlin.collections.CollectionsKt.plus(destination$iv$iv, new UnregisteredDeliveryOrder(unregisteredDeliveryOrder));
		}
	}

	public final class RegisteredDeliveryOrder implements DeliveryOrderItem {
		public static final Parcelable.Creator<RegisteredDeliveryOrder> CREATOR = new Creator();
		private final int deliveryOrder;
		private final TextResource label;

		public RegisteredDeliveryOrder(int deliveryOrder) {
			this.deliveryOrder = deliveryOrder;
			// Formats the planning_delivery string with the order number.
			this.label = TextResource.Companion.format(R.string.planning_delivery, getDeliveryOrder());
		}

		@Override
		public TextResource getLabel() {
			return label;
		}

		@Override
		public int getDeliveryOrder() {
			return deliveryOrder;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public boolean equals(Object other) {
			if (this == other) {
				return true;
			}
			if (!(other instanceof RegisteredDeliveryOrder)) {
				return false;
			}
			RegisteredDeliveryOrder registeredDeliveryOrder = (RegisteredDeliveryOrder) other;
			return this.deliveryOrder == registeredDeliveryOrder.deliveryOrder;
		}

		@Override
		public int hashCode() {
			// Matches equals, which compares only deliveryOrder.
			return Integer.hashCode(deliveryOrder);
		}

		@Override
		public String toString() {
			return "Registered(deliveryOrder=" + deliveryOrder + ")";
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(out, "out");
			out.writeInt(deliveryOrder);
		}

		public static final class Creator implements Parcelable.Creator<RegisteredDeliveryOrder> {
			@Override
			public final RegisteredDeliveryOrder createFromParcel(Parcel parcel) {
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "parcel");
				return new RegisteredDeliveryOrder(parcel.readInt());
			}

			@Override
			public final RegisteredDeliveryOrder[] newArray(int size) {
				RegisteredDeliveryOrder[] registeredDeliveryOrderArr = new RegisteredDeliveryOrder[size];
				return registeredDeliveryOrderArr;
			}
		}
	}

	public final class UnregisteredDeliveryOrder implements DeliveryOrderItem {
		public static final Parcelable.Creator<UnregisteredDeliveryOrder> CREATOR = new Creator();
		private final int deliveryOrder;
		private final TextResource label;

		public UnregisteredDeliveryOrder(int deliveryOrder) {
			this.deliveryOrder = deliveryOrder;
			// Fixed add-delivery text; the number does not appear in it.
			this.label = TextResource.Companion.of(R.string.setting_assign_add_delivery_message);
		}

		@Override
		public TextResource getLabel() {
			return label;
		}

		@Override
		public int getDeliveryOrder() {
			return deliveryOrder;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public boolean equals(Object other) {
			if (this == other) {
				return true;
			}
			if (!(other instanceof UnregisteredDeliveryOrder)) {
				return false;
			}
			UnregisteredDeliveryOrder unregisteredDeliveryOrder = (UnregisteredDeliveryOrder) other;
			return this.deliveryOrder == unregisteredDeliveryOrder.deliveryOrder;
		}

		@Override
		public int hashCode() {
			return Integer.hashCode(deliveryOrder);
		}

		@Override
		public String toString() {
			return "Unregistered(deliveryOrder=" + deliveryOrder + ")";
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(out, "out");
			// Must mirror createFromParcel, which reads back this single int.
			out.writeInt(deliveryOrder);
		}

		public static final class Creator implements Parcelable.Creator<UnregisteredDeliveryOrder> {
			@Override
			public final UnregisteredDeliveryOrder createFromParcel(Parcel parcel) {
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "parcel");
				return new UnregisteredDeliveryOrder(parcel.readInt());
			}

			@Override
			public final UnregisteredDeliveryOrder[] newArray(int size) {
				UnregisteredDeliveryOrder[] unregisteredDeliveryOrderArr = new UnregisteredDeliveryOrder[size];
				return unregisteredDeliveryOrderArr;
			}
		}
	}
}
