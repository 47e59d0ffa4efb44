/*
 * Pages a ViewPager2 by calendar day: position n is n days after 1 January of the minimum year
 * read from resources, and each page is a ScheduleListFragment for that date. getDateAt and
 * getPositionOf are inverses; for minimum year Y, position 0 is 1 January of Y and 1 February of Y
 * is position 31.
 */
package biz.sysazo.fleet.app.schedule.top.list;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import biz.sysazo.fleet.R;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

public final class ScheduleCalendarPagerAdapter extends FragmentStateAdapter {
    private final int minYear;
    private final LocalDate minDate;

    public ScheduleCalendarPagerAdapter(Fragment fragment) {
        super(fragment);
        minYear = fragment.getResources().getInteger(R.integer.calender_min_year);
        minDate = LocalDate.of(minYear, 1, 1);
    }

    private int daysSinceMinDate(LocalDate date) {
        // The long day count is narrowed to int; a date before minDate gives a negative position.
        return (int) ChronoUnit.DAYS.between(minDate, date);
    }

    @Override
    public Fragment createFragment(int position) {
        return ScheduleListFragment.Companion.newInstance(getDateAt(position));
    }

    public final LocalDate getDateAt(int position) {
        return minDate.plusDays(position);
    }

    public final int getPositionOf(LocalDate date) {
        return daysSinceMinDate(date);
    }

    @Override
    public int getItemCount() {
        // The count sets no upper date limit; the reachable pages run forward from minDate.
        return Integer.MAX_VALUE;
    }
}
