/*
 * Supplies the current local date-time through a single method, now2.
 */
package app.flow2;

import java.time.LocalDateTime;

public interface DateTimeProvider {
    LocalDateTime now2();
}
