/*
 * Lazily created process-wide singleton holding an executor with started and reference-count
 * state; release does nothing unless started is set, otherwise it stops the executor and clears
 * that state.
 */
package app.input;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public class ExecutorManager {

	private static ExecutorManager instance;

	private boolean started = false;

	private int refCount = 0;

	private Set pending = new HashSet();

	private ExecutorService executor;

	private ExecutorManager() {
	}

	/**
	 * Synchronized, so concurrent first calls create only one instance.
	 */
	public synchronized static ExecutorManager getInstance() {
		if (ExecutorManager.instance == null) {
			ExecutorManager.instance = new ExecutorManager();
		}

		return ExecutorManager.instance;
	}

	public synchronized void release() {
		if (!started) {
			return;
		}

		if (executor != null) {
			// shutdownNow interrupts running tasks and discards queued ones instead of waiting for
			// them.
			executor.shutdownNow();
			executor = null;
		}

		refCount = 0;
		started = false;
	}
}
