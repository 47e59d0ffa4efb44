package app.compress;

/**
 * Listener for ticks
 */
public interface TickListener {

    /**
     * Extended by a callback to be notified.
     *
     * @param nTicket value given to the periodic task
     */
    void onTick(int nTicket);
}
