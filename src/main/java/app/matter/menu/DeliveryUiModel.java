/*
 * Common contract for delivery cards: a header model and completion-marker visibility.
 */
package app.matter.menu;

public interface DeliveryUiModel {
    boolean isCompletionVisible();

    DeliveryHeaderUiModel getHeader();
}
