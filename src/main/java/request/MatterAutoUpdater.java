package request;

/**
 * Callbacks of a map data request besides its answer and its error.
 */
public final class MatterAutoUpdater {

    private MatterAutoUpdater() {
    }

    /** Told when the request is cancelled before it is answered. */
    public interface DeliveryListener {
        void onCancel();
    }
}
