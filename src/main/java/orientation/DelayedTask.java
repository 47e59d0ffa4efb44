/*
 * Base for tasks run on the main thread. schedule posts this runnable to a main-looper handler
 * after delayMillis, and cancel removes any pending posts of it.
 */
package orientation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class DelayedTask implements Runnable {
	
	/**
	 * A delay of zero runs the task on the main looper's next pass.
	 */
	protected int delayMillis = 0;
	
	protected Context context;
	
	private Handler handler = null;
	
	public DelayedTask(Context context) {
		this.context = context;
		this.handler = new Handler(Looper.getMainLooper());
	}
	
	protected abstract boolean isEnabled();
	
	protected abstract boolean isActive();

	protected abstract boolean canStart();
	
	protected void cancel() {
		this.handler.removeCallbacks(this);
	}
	
	protected void schedule() {
		this.handler.postDelayed(this, delayMillis);
	}
	
	protected abstract void onTick();

}
