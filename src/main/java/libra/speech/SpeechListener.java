package libra.speech;

/**
 * A listener for the results of {@link SpeechRequest}s.<br/>
 * Implement this interface to be notified of whether a
 * {@link SpeechRequest} was successfully processed (e.g. played)
 * or of erroring if it could not be successfully processed.
 */
public interface SpeechListener {

	/**
	 * Both methods run on the main thread, and only one of them runs for a task.
	 */
	public void onSuccess(SpeechRequest request);
	public void onError(SpeechRequest request, int errorCode);

}
