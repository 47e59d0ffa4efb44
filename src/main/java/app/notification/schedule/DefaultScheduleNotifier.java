/*
 * Passes a schedule request for a date on to the repository in coroutine style. schedule hands the
 * date and continuation to ScheduleRepository.fetchMatters. It returns COROUTINE_SUSPENDED when
 * that call suspends, and Unit otherwise. The repository is the only state, and it is fixed at
 * construction.
 */
package app.notification.schedule;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

import java.time.LocalDate;

import app.schedule.data.ScheduleRepository;

/**
 * [DefaultScheduleNotifier] スケジュールのユーザー通知を行うクラスです。
 * @param dataSource スケジュールを取得する DataSource
 */
public final class DefaultScheduleNotifier implements ScheduleNotifier {

    private final ScheduleRepository dataSource;

    /**
     * The repository argument is null-checked under the name scheduleNotificationDataSource, so a
     * missing repository fails here and not later inside schedule.
     */
    public DefaultScheduleNotifier(ScheduleRepository scheduleNotificationDataSource) {
        Intrinsics.checkNotNullParameter(scheduleNotificationDataSource, "scheduleNotificationDataSource");
        this.dataSource = scheduleNotificationDataSource;
    }

    /**
     * 指定日に通知対象の予定があれば通知を行う
     * @param date 対象日
     */
    @Override
    public Object schedule(LocalDate date, Continuation<? super Unit> continuation) {
        Object fetchMatters = this.dataSource.fetchMatters(date, continuation);
        // Only the suspension marker is passed through to the caller; any other result from
        // fetchMatters becomes Unit.INSTANCE.
        return fetchMatters == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? fetchMatters : Unit.INSTANCE;
    }
}
