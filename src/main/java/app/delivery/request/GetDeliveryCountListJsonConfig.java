/*
 * Supplies the setting for the Json instance built in GetDeliveryCountListRequest: response keys
 * the target type does not declare are skipped instead of failing decoding.
 */
package app.delivery.request;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlinx.serialization.json.JsonBuilder;

final class GetDeliveryCountListJsonConfig extends Lambda implements Function1 {

	public static final GetDeliveryCountListJsonConfig INSTANCE = new GetDeliveryCountListJsonConfig();

	GetDeliveryCountListJsonConfig() {
		// The argument 1 records that this function takes exactly one parameter, the builder.
		super(1);
	}

	public final void configure(final JsonBuilder builder) {
		builder.setIgnoreUnknownKeys(true);
	}

	@Override
	public Object invoke(final Object builder) {
		configure((JsonBuilder) builder);
		return Unit.INSTANCE;
	}
}
