package orientation;

/**
 * A listener that registers with one of the sensor notifiers (for example a TimedPointListener
 * with PeriodicNotifier).
 */
public interface SensorListener {
}
