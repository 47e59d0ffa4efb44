package app.domain.schedule;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * 여러 개의 스케줄 리스트 정보를 일괄적으로 업데이트하는 추상 인터페이스
 */
public interface ScheduleListUpdater {
    /**
     * Suspend-style batch update; the whole list is passed in a single call.
     */
    Object updateScheduleList(List list, Continuation continuation);
}
