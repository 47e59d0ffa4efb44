package fenmetia;

/**
 * Error code "500": the text sent holds emoji, which the server can't take.
 */
public final class EmojiException extends Exception {
    public EmojiException() {
        super("Emoji can not be used");
    }
}
