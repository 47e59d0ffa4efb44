/*
 * Shows a pager with one page per date, mapped through ScheduleCalendarPagerAdapter, and keeps
 * ScheduleViewModel's selected date in step with the visible page. The page's date is pushed to
 * the view model when a page is selected while resumed and again on every resume, and onPause
 * cancels the synchronization. onViewCreated collects the schedule, action and sheet streams while
 * the view is at least STARTED. It turns one-shot flags into dialogs, page flips, a date picker,
 * toasts and external links, then clears each flag through the view model. binding is set only
 * between onViewCreated and onDestroyView, so every helper reads it null-safely and does nothing
 * once the view is gone.
 */
package schedule3

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.dialog2.CalendarLowerLimitDialogFragment
import app.dialog2.HiddenScheduleDialogFragment
import app.dialog2.ScheduleConnectErrorDialogFragment
import app.flow2.DateTimeConverter
import app.flow2.filterTrue
import app.ui.binding.ViewPagerBinding
import app.util2.AnalyticsLogger
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.planning.PlanningActivity
import biz.sysazo.fleet.app.schedule.top.ScheduleViewModel
import biz.sysazo.fleet.app.schedule.top.list.ScheduleCalendarPagerAdapter
import biz.sysazo.fleet.widget.datepicker.date.DatePickerFragment
import java.time.format.DateTimeFormatter
import java.time.LocalDate
import java.util.Calendar
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ui.lifecycle.collectInLifecycle

class ScheduleFragment : BaseHiltFragment(R.layout.fragment_schedule) {

    private var binding: ViewPagerBinding? = null
    private val viewModel by viewModels<ScheduleViewModel>()
    /**
     * Page changes are ignored unless the fragment is resumed, so the initial setCurrentItem in
     * setupPager during view creation starts no sync; onResume does that sync for whatever page is
     * showing.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            if (isResumed) {
                findSelectedDate()?.also(viewModel::selectDateAndSync)
            }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Stops syncing while the screen is not in front; onResume starts it again for the current
        // page.
        viewModel.cancelSynchronization()
    }

    override fun onResume() {
        super.onResume()
        findSelectedDate()?.also(viewModel::selectDateAndSync)
    }

    override fun onStart() {
        super.onStart()
        activity?.actionBar?.setTitle(R.string.menu_schedule_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = ViewPagerBinding.bind(view)
        // The menu provider is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed and added again for a new view.
        activity?.addMenuProvider(menuProvider, viewLifecycleOwner)
        setupPager()

        // distinctUntilChanged makes each collector react only to changes, so repeated states with
        // the same loading value do not restart or collapse the refresh indicator.
        viewModel.scheduleStream.map { it.loading }.distinctUntilChanged().onEach { isLoading ->
            if (isLoading) {
                menuProvider.showRefreshProgress()
            } else {
                menuProvider.collapseRefresh()
            }
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        viewModel.scheduleStream.map { it.initialCanEditSchedule }.distinctUntilChanged().onEach { canEdit ->
            menuProvider.setEditVisible(canEdit)
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // filterTrue after distinctUntilChanged fires only on a false-to-true change, so the flag
        // must be cleared in the view model before the same action can fire again. Here, after the
        // error dialog, the calendar is opened through the view model.
        viewModel.actionStream.map { it.shouldShowFetchError }.distinctUntilChanged().filterTrue().onEach {
            ScheduleConnectErrorDialogFragment.showIfAbsent(childFragmentManager, isResumed)
            viewModel.openCalendar()
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        viewModel.actionStream.map { it.shouldShowCalender }.distinctUntilChanged().filterTrue().onEach {
            showDatePicker()
            // Resetting the actions clears shouldShowCalender, so the picker opens again on the
            // next request instead of being dropped as an unchanged value.
            viewModel.resetActions()
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        viewModel.actionStream.map { it.shouldFlipToPreviousPage }.distinctUntilChanged().filterTrue().onEach {
            goToPreviousPage()
            viewModel.hideFilter()
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        viewModel.actionStream.map { it.shouldFlipToNextPage }.distinctUntilChanged().filterTrue().onEach {
            goToNextPage()
            viewModel.hideFilter()
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // After the toast, dismissSheetAction is called so a later send can show it again.
        viewModel.sheetStream.map { it.called }.distinctUntilChanged().filterTrue().onEach {
            Toast.makeText(context, R.string.toast_matter_status_sending_message, Toast.LENGTH_SHORT).show()
            viewModel.dismissSheetAction()
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        viewModel.sheetStream.map { it.urlToLinkApp }.distinctUntilChanged().filterNotNull().onEach { uri ->
            val intent = Intent().apply {
                data = Uri.parse(uri)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // The sheet is dismissed before launching. If no activity accepts the intent,
            // startActivity throws, and runCatching turns that into a long toast instead of a
            // crash.
            viewModel.dismissSheet()
            runCatching { startActivity(intent) }.onFailure {
                Toast.makeText(context, R.string.toast_error_send_external_intent, Toast.LENGTH_LONG).show()
            }
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
    }

    /**
     * This property initializer runs when the fragment is constructed, before onViewCreated uses
     * it. Its callbacks are method references bound to this fragment.
     */
    private val menuProvider = ScheduleMenuProvider(::onClickRefresh, ::onClickEdit)

    private fun goToNextPage() {
        binding?.viewPager?.let { it.setCurrentItem(it.currentItem + 1, false) }
    }

    /**
     * Position 0 is the first date the adapter offers, so stepping back from it shows the
     * lower-limit dialog and the page does not move.
     */
    private fun goToPreviousPage() {
        binding?.viewPager?.let { viewPager ->
            if (viewPager.currentItem == 0) {
                CalendarLowerLimitDialogFragment.showIfAbsent(childFragmentManager, false)
            } else {
                viewPager.setCurrentItem(viewPager.currentItem - 1, false)
            }
        }
    }

    /**
     * Returns null when the view is gone or the adapter is not a ScheduleCalendarPagerAdapter.
     * Otherwise the adapter maps the current position to its date.
     */
    private fun findSelectedDate(): LocalDate? {
        val viewPager = binding?.viewPager ?: return null
        val adapter = viewPager.adapter as? ScheduleCalendarPagerAdapter ?: return null
        return adapter.getDateAt(viewPager.currentItem)
    }

    private fun scrollToDate(date: LocalDate) = binding?.viewPager?.let { viewPager ->
        val adapter = viewPager.adapter as? ScheduleCalendarPagerAdapter ?: return@let
        viewPager.setCurrentItem(adapter.getPositionOf(date), false)
    }

    /**
     * 一覧の編集ボタンタップ時の処理
     * 編集画面起動
     */
    private fun onClickEdit() {
        AnalyticsLogger.logEvent(context, getString(R.string.firebase_analytics_schedule_edit))
        startPlanningForDate()
    }

    /**
     * リフレッシュボタンをタップしたときの動作
     * 現在表示している日について再取得を行う
     */
    private fun onClickRefresh() = findSelectedDate()?.also(viewModel::selectDate).let { Unit }

    /**
     * Runs in the view's lifecycle scope, so the suspend restriction check is cancelled if the
     * view is destroyed. A restricted date shows the hidden-schedule dialog. Otherwise the date at
     * midnight, formatted with the resource pattern, is passed to PlanningActivity.
     */
    private fun startPlanningForDate() = viewLifecycleOwner.lifecycleScope.launch {
        val targetDate = findSelectedDate() ?: return@launch
        if (viewModel.checkDateRestrictedSuspend(targetDate)) {
            HiddenScheduleDialogFragment.showIfAbsent(childFragmentManager, isResumed)
        } else {
            val intent = Intent(context, PlanningActivity::class.java).apply {
                putExtra(
                    "intentRequestTargetDate",
                    targetDate.atStartOfDay().format(
                        DateTimeFormatter.ofPattern(
                            resources.getString(R.string.date_format_full_date)
                        )
                    )
                )
            }
            startActivity(intent)
        }
    }

    private fun setupPager() {
        val viewPager = binding?.viewPager ?: return
        val adapter = ScheduleCalendarPagerAdapter(this).also(viewPager::setAdapter)
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
        // The callback is registered before this jump, but isResumed is still false here, so the
        // jump to the view model's current date does not sync.
        viewPager.setCurrentItem(adapter.getPositionOf(viewModel.currentDateStream.value), false)
    }

    private fun showDatePicker() {
        val fragmentManager = childFragmentManager
        val existing = fragmentManager.findFragmentByTag(DatePickerFragment::class.java.name) as? DatePickerFragment
        // A picker whose dialog is still showing blocks a second one.
        if (existing?.dialog != null) return

        val maxYear = resources.getInteger(R.integer.calender_max_year)
        val showingDate = findSelectedDate() ?: return
        // A date after maxYear opens the picker on December 31 of maxYear, because the year range
        // set below ends there. For example, maxYear 2030 with a page in 2031 starts at
        // 2030-12-31. Calendar months are zero-based.
        val calendar = when {
            showingDate.year <= maxYear -> Calendar.getInstance().apply {
                timeInMillis = DateTimeConverter.toEpochMillis(showingDate.atStartOfDay())
            }
            else -> Calendar.getInstance().apply {
                set(maxYear, Calendar.DECEMBER, 31)
            }
        }

        DatePickerFragment().apply {
            initialize(
                { _, year, monthOfYear, dayOfMonth ->
                    Calendar.getInstance().apply { set(year, monthOfYear, dayOfMonth) }.also {
                        scrollToDate(DateTimeConverter.fromEpochMillis(it.timeInMillis).toLocalDate())
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            setYearRange(
                this@ScheduleFragment.resources.getInteger(R.integer.calender_min_year),
                maxYear
            )
            // executePendingTransactions, chained after this call, commits the show at once. The
            // tag lookup above can then find this picker if a second request comes quickly.
            show(fragmentManager.beginTransaction(), DatePickerFragment::class.java.name)
        }.also { fragmentManager.executePendingTransactions() }

        AnalyticsLogger.logEvent(context, getString(R.string.firebase_analytics_schedule_calender))
    }

    /**
     * 表示中の日付が指定日（yyyyMMdd）と一致するか
     */
    fun isShowingDate(date: String?): Boolean {
        val showingDate = findSelectedDate() ?: return false
        // Compares as yyyyMMdd text, so a null date, or one in any other format, gives false.
        return showingDate.format(DateTimeFormatter.ofPattern("yyyyMMdd")) == date
    }

    fun selectDate(date: LocalDate) {
        scrollToDate(date)
    }

    /**
     * 日付の変わった時のPagerView更新処理
     */
    fun refreshAdapterDate() {
        // The position is read before the current date is reloaded. The pager scrolls only when
        // that page's date differs from the reloaded date, then loading is shown.
        viewLifecycleOwner.lifecycleScope.launch {
            binding?.viewPager?.let { viewPager ->
                val currentPosition = viewPager.currentItem
                val adapter = viewPager.adapter as? ScheduleCalendarPagerAdapter ?: return@launch
                viewModel.loadCurrentDate()
                if (adapter.getDateAt(currentPosition) != viewModel.currentDateStream.value) {
                    scrollToDate(viewModel.currentDateStream.value)
                }
                viewModel.showLoading()
            }
        }
    }

    companion object
}
