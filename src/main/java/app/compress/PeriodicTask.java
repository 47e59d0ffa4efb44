package app.compress;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A periodic task class that performs a specific action periodically
 */

public class PeriodicTask extends TimerTask {

    private TickListener callback;
    private int tickValue = 0;
    private long period = 0;
    private boolean repeat = false;
    private Timer timer = new Timer();

    /**
     * Creates an instance of PeriodicTask
     *
     * @param callback  ; it's TickListener derived class with the tick(int tickValue) implemented which will be called on every period
     * @param tickValue ; integer value that will be passed to the tick callback
     * @param period    ; period between successive executions in milliseconds
     * @param repeat    ; decides whether the TimerTask should repeatedly run or just exit after first execution
     */
    public PeriodicTask(TickListener callback, int tickValue, long period, boolean repeat) {
        this.callback = callback;
        this.tickValue = tickValue;
        this.period = period;
        this.repeat = repeat;
    }

    /**
     * Starts the periodic task.
     */
    public void start() {
        // Schedules the task for repeated fixed-delay execution beginning after the specified delay.
        timer.schedule(this, period, period);
    }

    /**
     * Stops the periodic task by cancelling its timer.
     */
    public void stop() {
        timer.cancel();
    }

    @Override
    public synchronized void run() {
        if (repeat == false) {
            // for running only once, stop the timerTask
            this.stop();
        }

        // Call the callback
        callback.onTick(tickValue);
    }
}
