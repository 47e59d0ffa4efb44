package app.notification.schedule;

import java.time.LocalDate;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * [ScheduleNotifier] スケジュールのユーザー通知を行うクラスの IF です。
 */
public interface ScheduleNotifier {

    /**
     * [schedule]
     *  指定日に通知対象の予定があれば通知を行う。
     * @param date 対象日
     */
    Object schedule(LocalDate date, Continuation<? super Unit> continuation);
}
