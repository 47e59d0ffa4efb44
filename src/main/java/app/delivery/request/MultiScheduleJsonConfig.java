/*
 * Supplies the setting for the Json instance built in MultiScheduleRequest, so list elements with
 * fields unknown to ScheduleResponse still decode.
 */
package app.delivery.request;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlinx.serialization.json.JsonBuilder;

final class MultiScheduleJsonConfig extends Lambda implements Function1 {

	public static final MultiScheduleJsonConfig INSTANCE = new MultiScheduleJsonConfig();

	MultiScheduleJsonConfig() {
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
