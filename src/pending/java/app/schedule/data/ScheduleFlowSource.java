package app.schedule.data;

import kotlinx.coroutines.flow.f_2;

public interface ScheduleFlowSource {

    /**
     * Takes no date, unlike ScheduleRepository.fetchMatters.
     */
    f_2 observeMatters();
}
