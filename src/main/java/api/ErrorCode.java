/*
 * Maps the server's error code strings to exceptions. Each constant pairs a code with a singleton
 * creator function. ErrorFactory.create scans the constants in declaration order for an equal code
 * and calls that constant's creator with the server message. A code that matches nothing, or a
 * creator that returns null, falls back to an ApiException that holds the code and message with
 * its flag set to false. As a result, create never returns null.
 */
package api;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

public enum ErrorCode {
    CODE_NO_COOKIE("000", CodeNoCookieCreator.INSTANCE),
    CODE_INVALID_COOKIE("001", CodeInvalidCookieCreator.INSTANCE),
    DELIVERY_LIMITED("075", DeliveryLimitedCreator.INSTANCE),
    CODE_VISIT_UPLOAD("040", CodeVisitUploadCreator.INSTANCE),
    VISIT_NAME_LIMITED("080", VisitNameLimitedCreator.INSTANCE),
    CANNOT_EMOJI("500", CannotEmojiCreator.INSTANCE),
    VISIT_UPDATE_ERROR_DATA_NOT_FOUND("082", VisitUpdateErrorDataNotFoundCreator.INSTANCE),
    CODE_NO_DATA("400", CodeNoDataCreator.INSTANCE),
    INVALID_IMAGE("100", InvalidImageCreator.INSTANCE),
    DELETE_BY_INVALID_USERID("105", DeleteByInvalidUserIdCreator.INSTANCE),
    SIZE_OVER_IMAGE("101", SizeOverImageCreator.INSTANCE),
    OVER_IMAGE("102", OverImageCreator.INSTANCE),
    INVALID_EXTENSION("103", InvalidExtensionCreator.INSTANCE),
    INVALID_FILE_SIZE("104", InvalidFileSizeCreator.INSTANCE),
    CUSTOM_FIELD_UPDATE_ERROR("600", CustomFieldUpdateErrorCreator.INSTANCE),
    CUSTOM_FIELD_INPUT_ERROR("601", CustomFieldInputErrorCreator.INSTANCE),
    CUSTOM_FIELD_CANT_GET("602", CustomFieldCantGetCreator.INSTANCE),
    CUSTOM_FIELD_MATTER_DELETED("603", CustomFieldMatterDeletedCreator.INSTANCE),
    CUSTOM_FIELD_PALLET_DELETED("604", CustomFieldPalletDeletedCreator.INSTANCE);
    
    /**
     * This is the shared entry point for mapping codes; because ErrorFactory's constructor is
     * private, this is its only instance.
     */
    public static final ErrorFactory factory = new ErrorFactory();
    private final String code;
    private final Function1<String, Exception> exceptionFactory;

    public final String getCode() {
        return this.code;
    }

    public final Function1<String, Exception> getExceptionFactory() {
        return this.exceptionFactory;
    }

    private ErrorCode(String code, Function1<String, Exception> exceptionFactory) {
        this.code = code;
        this.exceptionFactory = exceptionFactory;
    }

    public static final class ErrorFactory {
        private ErrorFactory() {
        }

        // Unknown codes, or codes whose factory yields nothing, become a plain ApiException.
        public final Exception create(String errorCode, String message) {
            Exception exception;
            ErrorCode[] values = ErrorCode.values();
            int length = values.length;
            ErrorCode found = null;
            int i = 0;
            while (true) {
                if (i >= length) {
                    found = null;
                    break;
                }
                found = values[i];
                // Objects.equals lets a null errorCode reach the comparison without throwing, but
                // it matches no constant because every code is non-null, so a null code ends as an
                // ApiException; if two constants ever shared a code, the first one declared would
                // win.
                if (Objects.equals(errorCode, found.getCode())) {
                    break;
                }
                i++;
            }
            // Example: "001" stops at CODE_INVALID_COOKIE and returns its CookieException; "999"
            // runs past the end, leaves found null, and yields new ApiException(message, "999",
            // false).
            return (found == null || (exception = found.getExceptionFactory().invoke(message)) == null) ? new ApiException(message, errorCode, false) : exception;
        }
    }
}
