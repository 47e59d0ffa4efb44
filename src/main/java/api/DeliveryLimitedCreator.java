/*
 * Singleton one-argument Kotlin function that ErrorCode.DELIVERY_LIMITED uses to turn code "075"
 * into a ScheduleException, passing the server message into its constructor.
 */
package api;

import app.schedule2.ScheduleException;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class DeliveryLimitedCreator extends Lambda<Exception> implements Function1<String, Exception> {
    public static final DeliveryLimitedCreator INSTANCE = new DeliveryLimitedCreator();

    DeliveryLimitedCreator() {
        super(1);
    }

    @Override
    public Exception invoke(String message) {
        return new ScheduleException(message);
    }
}
