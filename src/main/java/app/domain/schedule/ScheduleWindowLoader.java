/*
 * Declares a suspending load that takes a date and an int and resumes with a
 * GetDeliveryWithAssignedIxroVikVisitsUseCaseResult.
 */
package app.domain.schedule;

import java.time.LocalDate;

import kotlin.coroutines.Continuation;

import delivery.GetDeliveryWithAssignedIxroVikVisitsUseCaseResult;

/**
 * 날짜 기준으로 스케줄 데이터를 로드하는 추상 인터페이스
 */
public interface ScheduleWindowLoader {
    Object loadScheduleWindow(LocalDate localDate, int i, Continuation<? super GetDeliveryWithAssignedIxroVikVisitsUseCaseResult> continuation);
}
