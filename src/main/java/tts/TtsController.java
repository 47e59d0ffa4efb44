package tts;

/**
 * Speaks a text through the navigation speech player.
 */
public interface TtsController {

    /**
     * @param text     the text to speak; null or empty speaks nothing
     * @param priority the playback priority of the request
     */
    void speak(String text, int priority);
}
