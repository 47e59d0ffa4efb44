/*
 * Singleton one-argument Kotlin function that ErrorCode.CUSTOM_FIELD_INPUT_ERROR uses to turn code
 * "601" into a CustomFieldException, passing the server message into its constructor.
 */
package api;

import app.customfield.CustomFieldException;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class CustomFieldInputErrorCreator extends Lambda<Exception> implements Function1<String, Exception> {
    public static final CustomFieldInputErrorCreator INSTANCE = new CustomFieldInputErrorCreator();

    CustomFieldInputErrorCreator() {
        super(1);
    }

    @Override
    public Exception invoke(String message) {
        return new CustomFieldException(message);
    }
}
