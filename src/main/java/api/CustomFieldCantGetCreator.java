/*
 * Singleton one-argument Kotlin function that ErrorCode.CUSTOM_FIELD_CANT_GET uses to turn code
 * "602" into a CustomFieldException, passing the server message into its constructor.
 */
package api;

import app.customfield.CustomFieldException;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class CustomFieldCantGetCreator extends Lambda<Exception> implements Function1<String, Exception> {
    public static final CustomFieldCantGetCreator INSTANCE = new CustomFieldCantGetCreator();

    CustomFieldCantGetCreator() {
        super(1);
    }

    @Override
    public Exception invoke(String message) {
        return new CustomFieldException(message);
    }
}
