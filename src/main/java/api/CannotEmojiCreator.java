/*
 * Singleton one-argument Kotlin function that ErrorCode.CANNOT_EMOJI uses to turn code "500" into
 * an EmojiException; the server message passed in is dropped.
 */
package api;

import fenmetia.EmojiException;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class CannotEmojiCreator extends Lambda<Exception> implements Function1<String, Exception> {
    public static final CannotEmojiCreator INSTANCE = new CannotEmojiCreator();

    CannotEmojiCreator() {
        super(1);
    }

    @Override
    public Exception invoke(String message) {
        return new EmojiException();
    }
}
