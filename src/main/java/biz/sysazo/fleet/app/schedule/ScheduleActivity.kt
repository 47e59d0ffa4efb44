package biz.sysazo.fleet.app.schedule

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.core.TelvaNiaSendManager
import app.attachment.MatterVisitDetailFragment
import app.codescan3.CodeScanCustomFieldFragment
import app.codescan3.CodeScanResultFragment
import app.codescan3.CustomFieldFragment
import app.codescan4.CodeScanCustomFieldResultUiModel
import app.codescan4.CustomFieldGroupListItemUiModel
import app.dialog5.MessageDialog
import app.matter.memo.EditMatterMemoFragment
import app.matter.memo.MatterMemoFragment
import app.matter4.MatterId
import app.schedule.specialinstruction.EditSpecialInstructionFragment
import app.schedule.specialinstruction.SpecialInstructionFragment
import app.signature.SignatureSignFragment
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.AppDataStore
import biz.sysazo.fleet.app.TWDApplication
import biz.sysazo.fleet.app.footer.CommonFooterFragment
import biz.sysazo.fleet.app.menu.MenuActivity
import biz.sysazo.fleet.service.fcm.FCMRegisterBroadcastReceiver
import app.repository2.RouteScheduleRepository
import app.schedule2.ScheduleMatterVisitDetail
import app.visit2.Visit
import biz.sysazo.fleet.app.modifymap.ui.activity.ModifyMapActivity
import biz.sysazo.fleet.app.normalmap.ui.activity.NormalMapActivity
import app.routemap2.StopType
import biz.sysazo.fleet.app.routemap.ui.activity.RouteMapActivity
import biz.sysazo.fleet.content.ScheduleStore
import biz.sysazo.fleet.value.MatterValue
import biz.sysazo.fleet.value.OfficeValue
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.time.format.DateTimeFormatter
import deliverymap.DeliveryMapFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import lifecycle.FileOpener
import schedule.ScheduleSummary
import schedule3.ScheduleFragment
import streetview.StreetViewLauncher

/**
 * The main screen after login: hosts the day's schedule (ScheduleFragment) and opens the screens
 * that ScheduleActionViewModel's actions ask for, each on the back stack over the schedule.
 */
class ScheduleActivity : BaseScheduleActivity(), MessageDialog.ResultListener {

    private val actionViewModel by viewModels<ScheduleActionViewModel>()

    /** Set by the activity component; looks up a matter's visit for the map. */
    lateinit var scheduleRepository: RouteScheduleRepository

    private val mainFooter = CommonFooterFragment.FooterButtonItem().apply { setIconResId(2131231054) }

    private val menuFooter = CommonFooterFragment.FooterButtonItem().apply {
        setIconResId(R.drawable.selector_btn_common_foot_menu)
        setClickListener { startActivity(Intent(applicationContext, MenuActivity::class.java)) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FCM registration (or its polling fallback), as the Solsania main screen starts it
        sendBroadcast(Intent(applicationContext, FCMRegisterBroadcastReceiver::class.java).setAction("biz.sysazo.fleet.fcm.register.START"))
        setContentView(R.layout.activity_common)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.twende_fragment_container, ScheduleFragment(), ScheduleFragment::class.java.simpleName)
                .commit()
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                actionViewModel.actionsFlow.collect { onAction(it as ScheduleAction) }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun onAction(action: ScheduleAction) {
        when (action) {
            // a save of custom fields (reached from the schedule, or through the code scan and its list) returns to the schedule
            is ScheduleAction.ClearState -> supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            // the scan screens hand on their scanned field changes and results as the lists these screens read
            is ScheduleAction.ShowMatterCustomField ->
                show(CustomFieldFragment.newMergeInstance(action.matterId, action.mergeItemList as List<CustomFieldGroupListItemUiModel>))
            is ScheduleAction.ShowDeliveryCustomField ->
                show(CustomFieldFragment.newInstance(action.targetDate, action.deliveryOrder))
            is ScheduleAction.ShowMatterCustomFieldScannedList ->
                show(CodeScanResultFragment.newInstance(action.matterId, action.scanResultList as List<CodeScanCustomFieldResultUiModel>))
            is ScheduleAction.ShowCodeScan -> show(CodeScanCustomFieldFragment.newInstance(action.matterId))
            is ScheduleAction.ShowMatterDetail -> show(MatterVisitDetailFragment.newInstance(action.matterId))
            is ScheduleAction.ShowMatterMemo -> show(MatterMemoFragment.createWithLongId(MatterId(action.matterId), true))
            is ScheduleAction.ShowEditMatterMemo ->
                show(EditMatterMemoFragment.newInstance(action.matterId, action.matterMemo))
            is ScheduleAction.ShowSpecialInstruction -> show(SpecialInstructionFragment.newInstance(action.visitId))
            is ScheduleAction.ShowEditSpecialInstruction ->
                show(EditSpecialInstructionFragment.newInstance(action.visitId, action.specialInstruction))
            is ScheduleAction.ShowSignature -> show(SignatureSignFragment.newInstance(action.matterId))
            is ScheduleAction.GoToTel ->
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + action.phoneNumber)))
            is ScheduleAction.ShowFile ->
                FileOpener.openFile(this, action.filePath, getString(R.string.file_provider_authority))
            is ScheduleAction.ShowModifyVisitMap ->
                startActivity(ModifyMapActivity.newVisitIntent(this, action.visitId))
            is ScheduleAction.ShowModifyParkingMap ->
                startActivity(ModifyMapActivity.newParkingIntent(this, action.visitId, action.hasParking))
            is ScheduleAction.ShowMatterVisitSpotMap -> showMatterVisitOnMap(action.matterId)
            is ScheduleAction.ShowStreetView ->
                StreetViewLauncher(this).launch(action.coordinate.latitude, action.coordinate.longitude, 0)
            is ScheduleAction.ShowDeliveryMap -> show(DeliveryMapFragment.newInstance(action.targetDate, action.deliveryOrder))
            // quick go and route search, to a matter's visit (with the run's following matters) or to the run's arrival office
            is ScheduleAction.ShowMatterVisitSpotNavigation -> storedMatter(action.matterId)?.let { openSpotDetail(it, action.needsSequenceNavi) }
            is ScheduleAction.ShowMatterVisitSpotRouteSearch -> storedMatter(action.matterId)?.let { // a designated-route run's matter (its route set) to its route lines
                startActivity(if (it.hasRank()) biz.sysazo.fleet.app.cyvarex.ui.activity.CyvaRexActivity.newIntent(this, it)
                    else RouteMapActivity.createIntentFromSpot(this, it, if (action.needsSequenceNavi) StopType.SEQUENCE_NAVI else StopType.GOAL))
            }
            is ScheduleAction.ShowArrivalOfficeNavigation -> arrivalOffice(action.targetDate, action.deliveryOrder)?.let { openSpotDetail(it, false) }
            is ScheduleAction.ShowArrivalOfficeRouteSearch -> arrivalOffice(action.targetDate, action.deliveryOrder)?.let {
                startActivity(RouteMapActivity.createIntentFromSpot(this, it, StopType.GOAL))
            }
            else -> Unit
        }
    }

    override fun onStart() {
        super.onStart()
        (supportFragmentManager.findFragmentById(R.id.twende_footer_container) as? CommonFooterFragment)?.run {
            setLeftButtonItem(mainFooter)
            setRightButtonItem(menuFooter)
        }
    }

    /** A pending intent aimed at this screen (a push's or a link's tap, through the launcher) becomes its intent, not a start of itself again. */
    override fun handleIntentAction(): Boolean {
        val app = application as TWDApplication
        if (app.pendingIntent.component?.className != ScheduleActivity::class.java.name) {
            return super.handleIntentAction()
        }
        intent = app.pendingIntent
        app.clearPendingIntent()
        return false
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    /**
     * A schedule push's tap (through the launcher) hands on the day it assigned: the schedule turns to it once.
     * A change-matter-status link hands on a matter's code and a status's name: that status is sent for that matter once.
     */
    override fun onPostResume() {
        super.onPostResume()
        intent.getStringExtra(getString(R.string.custom_url_param_matter_code))?.let { matterCode ->
            val status = AppDataStore.getInstance().findTelvaNiaByCode(intent.getStringExtra(getString(R.string.custom_url_param_matter_status_name)))
            intArrayOf(R.string.custom_url_host, R.string.custom_url_param_matter_code, R.string.custom_url_param_matter_status_name)
                .forEach { intent.removeExtra(getString(it)) }
            // the launcher's way here passes login, which clears the stored schedule: the matter is sought once the day is in
            if (status != null) lifecycleScope.launch {
                @Suppress("UNCHECKED_CAST")
                (scheduleRepository.observeDay(LocalDate.now()) as Flow<ScheduleSummary?>).first { !it?.deliveryList.isNullOrEmpty() }
                val matter = ScheduleStore.getInstance().loadMatterByCode(matterCode)?.use { it.peek() }
                if (matter == null) Toast.makeText(this@ScheduleActivity, getString(R.string.toast_error_receive_external_intent), Toast.LENGTH_LONG).show()
                else TelvaNiaSendManager.getInstance(this@ScheduleActivity).sendManualStatus(status.id, matter.matterId)
            }
        }
        (intent.getSerializableExtra("assignDate") as? Date)?.let { assigned ->
            intent.removeExtra("assignDate")
            (supportFragmentManager.findFragmentByTag(ScheduleFragment::class.java.simpleName) as? ScheduleFragment)
                ?.selectDate(assigned.toInstant().atZone(ZoneId.systemDefault()).toLocalDate())
        }
    }

    /** A screen's leave warning (the code scan's codes not registered, the custom fields not saved): OK leaves that screen. */
    override fun onConfirm() = supportFragmentManager.popBackStack()

    override fun onCancel() {
        (supportFragmentManager.findFragmentById(R.id.twende_fragment_container) as? CodeScanCustomFieldFragment)?.restartScan()
    }

    // TwdBaseActivity takes up before the screens' menu providers see it; the memo and special-instruction
    // editors save on up (their BackPressHandler), so there it goes to the providers first.
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        !(item.itemId == android.R.id.home && supportFragmentManager.findFragmentById(R.id.twende_fragment_container)
            .let { it is EditMatterMemoFragment || it is EditSpecialInstructionFragment }) && super.onOptionsItemSelected(item)

    /** Opens the map on the matter's visit, as the other screens open a visit on NormalMapActivity. */
    private fun showMatterVisitOnMap(matterId: Long) {
        lifecycleScope.launch {
            @Suppress("UNCHECKED_CAST")
            val detail = (scheduleRepository.observeTrip(matterId) as Flow<ScheduleMatterVisitDetail?>).first()
                ?: return@launch
            // a matter of a designated-route run carries its run's car type and route lines (the map shows them; none, none shown)
            val matter = storedMatter(matterId)
            startActivity(NormalMapActivity.createVisitRouteIntent(this@ScheduleActivity, Visit.FACTORY.fromScheduleVisit(detail.visit),
                matter?.subtitle, matter?.contentValues?.let { ArrayList(it) }))
        }
    }

    private fun storedMatter(matterId: Long): MatterValue? = ScheduleStore.getInstance().loadMatterById(matterId.toString())?.use { it.peek() }

    private fun arrivalOffice(targetDate: LocalDate, deliveryOrder: Int): OfficeValue? =
        ScheduleStore.getInstance().loadDeliveryByOrder(targetDate.format(DateTimeFormatter.BASIC_ISO_DATE), deliveryOrder.toString())
            ?.use { handle -> handle.takeIf { it.moveToFirst() }?.peek()?.dnvOffice }

    private fun show(fragment: Fragment) {
        val tag = fragment.javaClass.simpleName
        supportFragmentManager.beginTransaction()
            .replace(R.id.twende_fragment_container, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }
}
