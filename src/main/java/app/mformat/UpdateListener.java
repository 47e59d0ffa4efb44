/*
 * Callbacks for a failed, up-to-date or throttled update run.
 */
package app.mformat;

public interface UpdateListener {
	void onFailure();
	void onUpToDate();
	void onThrottled();
}
