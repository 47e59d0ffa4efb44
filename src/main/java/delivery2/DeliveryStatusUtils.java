/*
 * Null-tolerant terminal check: a null status counts as not terminal.
 */
package delivery2;

public abstract class DeliveryStatusUtils {
    public static final boolean isTerminal(DeliveryStatus $this$isTerminal) {
        return $this$isTerminal != null && $this$isTerminal.isTerminal();
    }
}
