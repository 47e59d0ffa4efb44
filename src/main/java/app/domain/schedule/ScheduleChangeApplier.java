package app.domain.schedule;

import delivery2.DeliveryStatus;

import java.time.LocalDate;

import kotlin.coroutines.Continuation;

/**
 * 스케줄의 변경 사항을 반영하는 추상 인터페이스
 */
public interface ScheduleChangeApplier {
    /**
     * Suspend-style change keyed by a date, an int and a delivery status.
     */
    Object applyScheduleChange(LocalDate localDate, int i, DeliveryStatus deliveryStatus, Continuation continuation);
}
