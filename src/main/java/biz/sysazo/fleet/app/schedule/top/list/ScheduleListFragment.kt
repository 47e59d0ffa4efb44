/*
 * Shows one day's schedule as a RecyclerView built from the state in listViewModel: one Section
 * per delivery, with a list header first and a spacer footer last. Taps on items go to the
 * activity-scoped ScheduleActionViewModel for navigation, or open dialogs whose choices come back
 * through fragment result listeners. Photos for a matter come from the gallery or the camera, pass
 * permission checks, and then go to listViewModel.uploadFile. Progress, toast and error dialogs
 * follow loadingFlow and uiStateFlow. Between onResume and onPause the fragment is registered with
 * two event sources, and some of their events reload the list.
 */
package biz.sysazo.fleet.app.schedule.top.list

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.schedule.ScheduleActionViewModel
import biz.sysazo.fleet.app.schedule.top.ScheduleViewModel
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import actions.DeliveryStatusPermissionHolder
import app.matter.description.MatterMenuType
import app.ui.binding.ScheduleBinding
import app.ui.binding.ScheduleDeliveryBinding
import schedule.ScheduleSummaryMergeMatter
import app.flow2.filterTrue
import java.time.LocalDate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.upload.UploadSource
import app.upload.dialog.EditSaveLoadingDialog
import app.upload.dialog.FileUploadErrorDialog
import app.upload.dialog.FileUploadSelectDialog
import ui.lifecycle.collectInLifecycle
import delivery2.DeliveryStatus
import app.dialog5.ConnectErrorDialog
import app.dialog5.UpdateErrorDialog
import app.schedule.list.DateHeaderScrollListener
import app.recyclerheader.StickyHeaderScrollListener
import app.dialog7.DeliveryStatusDialog
import app.dialog7.TelvaNiaDialog
import app.dialog7.IxroVikListDialog
import app.dialog7.ProgressDialogFragment
import app.schedule.items.ArrivalOfficeGroupieItem
import app.schedule.items.DeliveryGroupieItem
import app.schedule.items.ScheduleStartMatterItem
import app.schedule.items.MatterGroupieItem
import app.schedule.items.ScheduleHeaderGroupieItem
import app.schedule.items.ScheduleOfficeItem
import app.schedule.items.SpacerFooterItem
import app.util2.AnalyticsLogger
import app.matter.menu.DefaultDeliveryUiModel
import app.matter.menu.DeliveryUiModel
import app.matter.menu.RalsaVanDeliveryUiModel
import app.matter.menu.MatterCardMenu
import app.matter.menu.MatterItemUiModel
import app.matter.menu.IxroVikListItemUiModel
import app.matter.menu.ScheduleDisplayMode
import app.matter4.MatterId
import app.uistate.UploadState
import app.core.DeliveryScheduler
import app.core.TelvaNiaSendManager

/** スケジュール */
class ScheduleListFragment : HiltBaseFragment(R.layout.fragment_schedule_list) {

  /**
   * listViewModel belongs to this fragment, scheduleViewModel is shared with the host activity,
   * and parentViewModel is shared with the parent fragment, so date changes and loading signals
   * come from outside this list.
   */
  private val listViewModel: ScheduleListViewModel by viewModels()
  private val scheduleViewModel: ScheduleActionViewModel by activityViewModels()
  private val parentViewModel: ScheduleViewModel by viewModels({ requireParentFragment() })

  /**
   * binding and adapter exist only from onViewCreated until onDestroyView. Every use null-checks
   * them, so callbacks that arrive after the view is gone do nothing.
   */
  private var binding: ScheduleBinding? = null
  private var adapter: GroupieAdapter? = null
  /**
   * This holds the StickyHeaderScrollListener made in setupRecyclerView. It stays null until the
   * first applyState, so an earlier adapter change refreshes nothing.
   */
  internal var itemDecoration: RecyclerView.OnScrollListener? = null
  private lateinit var openGallery: ActivityResultLauncher<Intent>
  private lateinit var cameraLauncher: ActivityResultLauncher<Uri>
  /**
   * This is the MediaStore entry the camera writes into. It is saved in onSaveInstanceState so
   * that a capture result arriving after the fragment is recreated still finds it.
   */
  private var photoUri: Uri? = null

  /**
   * Each holder is registered in onCreate and is asked again when a result returns, before
   * anything is uploaded.
   */
  private val galleryPermission = DeliveryStatusPermissionHolder(DeliveryStatusPermissionHolder.Permission.GALLERY)
  private val cameraPermission = DeliveryStatusPermissionHolder(DeliveryStatusPermissionHolder.Permission.CAMERA)
  private val cameraStoragePermission = DeliveryStatusPermissionHolder(DeliveryStatusPermissionHolder.Permission.CAMERA_STORAGE)

  /**
   * This runs only while registered (onResume to onPause). Only the NONE status reloads the list;
   * every other status is ignored.
   */
  fun onEvent(event: TelvaNiaSendManager.SendOutcomeFlagged) {
    if (event.status == TelvaNiaSendManager.SendStatusCode.NONE) {
      reloadItems()
    }
  }

  /**
   * Same rule as above: a DeliveryResult reloads the list only when its status is NONE.
   */
  fun onEvent(event: DeliveryScheduler.DeliveryResult) {
    if (event.status == DeliveryScheduler.ResultStatus.NONE) {
      reloadItems()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // photoUri is restored before the camera launcher is registered, so a pending TakePicture
    // result can delete or upload the right entry.
    photoUri = savedInstanceState?.getParcelable("photoUri")
    galleryPermission.register(this)
    cameraStoragePermission.register(this)
    cameraPermission.register(this)
    // The Activity Result API needs launchers registered before the fragment is started, which is
    // why both are created in onCreate. A cancelled pick, or a result with no data Uri, is
    // dropped.
    openGallery = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      if (result.resultCode == Activity.RESULT_OK) {
        result.data?.data?.let { onImagePicked(it) }
      }
    }
    // TakePicture writes into the Uri given to launch, and reports true once the image is saved
    // there.
    cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { isSucceeded ->
      if (isSucceeded) {
        uploadCapturedPhoto()
      } else {
        // 撮影に失敗した場合は作成済みの保存先を削除する
        photoUri?.let { requireActivity().contentResolver.delete(it, null, null) }
        // Cleared so that a later capture cannot reuse the deleted entry.
        photoUri = null
      }
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // The key must match the one read back in onCreate.
    outState.putParcelable("photoUri", photoUri)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
    adapter = null
  }

  override fun onPause() {
    super.onPause()
    // Unregistering here mirrors onResume, so reloads are only triggered while the fragment is
    // resumed.
    TelvaNiaSendManager.getInstance(context).unregisterBus(this)
    DeliveryScheduler.getInstance(context).unregister(this)
  }

  override fun onResume() {
    super.onResume()
    TelvaNiaSendManager.getInstance(context).registerBus(this)
    DeliveryScheduler.getInstance(context).register(this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // This is collected in the view lifecycle scope without a STARTED gate, so listViewModel keeps
    // receiving the parent's date for as long as the view exists.
    parentViewModel.currentDateStream
      .onEach { currentDate -> listViewModel.saveCurrentDate(currentDate) }
      .launchIn(viewLifecycleOwner.lifecycleScope)

    val binding = ScheduleBinding.bind(view)
    this.binding = binding
    binding.dateText.text = listViewModel.dateLabel
    setOnClickListeners(binding)

    // An adapter still attached to the list is reused; otherwise a new one is made.
    // setupRecyclerView later skips setup whenever taskList already has an adapter.
    val adapter = binding.taskList.adapter as? GroupieAdapter ?: GroupieAdapter()
    this.adapter = adapter
    // Passing a zero scroll makes the sticky header listener recompute which delivery header to
    // show, without moving the list.
    adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
      override fun onChanged() {
        // データ更新時に固定ヘッダーの表示を更新する
        itemDecoration?.onScrolled(binding.taskList, 0, 0)
      }
    })

    // A missing id reads as -1 and fails the positive check, so a result without a matter or
    // without an UploadSource is ignored.
    childFragmentManager.setFragmentResultListener(
      "NewFileUploadSelectDialogFragment_request",
      viewLifecycleOwner
    ) { _, result ->
      val matterId = result.getLong("matterIdResult", -1L)
      val uploadSource = result.getSerializable("uploadSourceResult") as? UploadSource
      if (0L < matterId && uploadSource != null) {
        onUploadSourceSelected(MatterId(matterId), uploadSource)
      }
    }
    // A pick from the multi-matter list dialog arrives here. It runs only when both the matter and
    // the menu type are present.
    childFragmentManager.setFragmentResultListener(
      "IxroVikScheduleListDialogFragment_request",
      viewLifecycleOwner
    ) { _, result ->
      val selectedMatter = result.getParcelable<ScheduleSummaryMergeMatter>("selectedMatter")
      val menuType = result.getSerializable("menuType") as? MatterMenuType
      if (selectedMatter != null && menuType != null) {
        handleMenuItem(menuType, selectedMatter)
      }
    }

    // Equal consecutive states are skipped, so the list is rebuilt only when the state really
    // changes, and only while the view is at least STARTED.
    listViewModel.scheduleSummaryState
      .filterNotNull()
      .distinctUntilChanged()
      .onEach { applyState(it) }
      .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

    // updateSelection expands the matter card with this id and collapses the others.
    listViewModel.selectedTimeFlow
      .filterNotNull()
      .onEach { updateSelection(it) }
      .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

    // After mapping to a Boolean, repeated LOADING values are merged. The progress dialog is shown
    // once when loading starts and dismissed once when it ends; a first emission of false also
    // calls dismiss.
    listViewModel.loadingFlow
      .map { it == UploadState.LOADING }
      .distinctUntilChanged()
      .onEach { isLoading ->
        if (isLoading) {
          ProgressDialogFragment.companion.show(childFragmentManager)
        } else {
          ProgressDialogFragment.companion.dismiss(childFragmentManager)
        }
      }
      .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

    // filterTrue after distinctUntilChanged fires only when the state turns into SUCCESS from
    // another value. A long run of SUCCESS values gives one toast.
    listViewModel.loadingFlow
      .map { it == UploadState.SUCCESS }
      .distinctUntilChanged()
      .filterTrue()
      .onEach {
        Toast.makeText(activity, R.string.toast_update_completed, Toast.LENGTH_SHORT).show()
        listViewModel.clearLoading()
      }
      .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

    // On ERROR an update error dialog is shown with false, and the loading state is then reset
    // through resetLoading.
    listViewModel.loadingFlow
      .map { it == UploadState.ERROR }
      .distinctUntilChanged()
      .filterTrue()
      .onEach {
        UpdateErrorDialog.show(childFragmentManager, false)
        listViewModel.resetLoading()
      }
      .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

    // Collected only while RESUMED. Each true from the parent's loading stream scrolls to the
    // current matter, but only when the shown date is today.
    parentViewModel.loadingStream
      .filterTrue()
      .onEach {
        if (listViewModel.isToday) {
          scrollToCurrentMatter()
        }
      }
      .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.RESUMED)

    // The upload-related collectors live in observeFlows and use the same view lifecycle.
    observeFlows()

    // 先頭が表示されている場合は日付ヘッダーを表示し、固定ヘッダーを隠す
    binding.taskList.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
      val manager = (v as RecyclerView).layoutManager as? LinearLayoutManager
      if (manager?.findFirstVisibleItemPosition() == 0) {
        binding.dateContainer.visibility = View.VISIBLE
        binding.overlayHeader.root.visibility = View.GONE
      }
    }
  }

  /**
   * Each collector maps uiStateFlow to one field and drops repeats, so a dialog or toast reacts
   * only when that field itself changes.
   */
  private fun observeFlows() {
    listViewModel.uiStateFlow
      .map { it.fileUploading }
      .distinctUntilChanged()
      .onEach { isLoading ->
        if (isLoading) {
          EditSaveLoadingDialog.show(childFragmentManager)
        } else {
          EditSaveLoadingDialog.dismiss(childFragmentManager)
        }
      }
      .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

    listViewModel.uiStateFlow
      .map { it.succeededUploadFile }
      .distinctUntilChanged()
      .filterTrue()
      .onEach {
        Toast.makeText(activity, R.string.toast_save_completed, Toast.LENGTH_SHORT).show()
        listViewModel.hideProgress()
      }
      .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

    // distinctUntilChanged comes before filterNotNull. A sequence A, null, A shows the dialog
    // twice, while A, A shows it once. The internal error dialog passes true, and the server one
    // below passes false.
    listViewModel.uiStateFlow
      .map { it.internalErrorMessage }
      .distinctUntilChanged()
      .filterNotNull()
      .onEach { error ->
        FileUploadErrorDialog.show(childFragmentManager, error.getString(requireContext()), true)
        listViewModel.dismissDialog()
      }
      .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

    listViewModel.uiStateFlow
      .map { it.serverErrorMessage }
      .distinctUntilChanged()
      .filterNotNull()
      .onEach { warning ->
        FileUploadErrorDialog.show(childFragmentManager, warning.getString(requireContext()), false)
        listViewModel.dismissDialog()
      }
      .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
  }

  /**
   * applyState calls this every time. Only the first call configures the list: it attaches the
   * adapter at the end, and later calls return at the check below. This keeps the decoration and
   * scroll listeners from being added twice.
   */
  private fun setupRecyclerView(binding: ScheduleBinding) = binding.run {
    if (taskList.adapter != null) {
      return@run
    }
    // The default divider is kept if the drawable resource cannot be loaded.
    val dividerDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    AppCompatResources.getDrawable(requireContext(), R.drawable.shape_schedule_divider)?.let {
      dividerDecoration.setDrawable(it)
    }
    // The callback fills overlayHeader with the delivery header for position pos. The view's tag
    // holds the DeliveryGroupieItem last bound, so binding happens only when the covering delivery
    // changes.
    itemDecoration = StickyHeaderScrollListener(R.layout.list_item_schedule_delivery, overlayHeader) { viewDataBinding, pos ->
      val itemCount = adapter?.itemCount ?: 0
      if (itemCount <= pos) {
        viewDataBinding.root.tag = null
        return@StickyHeaderScrollListener
      }
      viewDataBinding.root.apply {
        // 先頭位置では非表示にする
        visibility = if (pos > 0) View.VISIBLE else View.GONE

        // headerが非表示の場合は作成しない
        if (visibility != View.VISIBLE) {
          tag = null
          return@StickyHeaderScrollListener
        }

        // Item 0 of a delivery Section is its DeliveryGroupieItem. For the list header or the
        // footer the cast gives null, which clears the tag without binding.
        val bundle = adapter?.getGroupAtAdapterPosition(pos)?.getItem(0) as? DeliveryGroupieItem
        if (tag != bundle) {
          tag = bundle
          bundle?.bindContent(requireContext(), viewDataBinding as ScheduleDeliveryBinding)
        }
      }
    }

    // Once the adapter is attached, later calls to setupRecyclerView return early.
    taskList.adapter = adapter
    taskList.layoutManager = LinearLayoutManager(taskList.context)
    taskList.addItemDecoration(dividerDecoration)
    // Two scroll listeners run together: one moves the date container, and the other drives the
    // sticky delivery header.
    taskList.addOnScrollListener(DateHeaderScrollListener(requireContext(), dateContainer))
    taskList.addOnScrollListener(checkNotNull(itemDecoration))
  }

  private fun setOnClickListeners(binding: ScheduleBinding) = binding.run {
    calendarButton.setOnClickListener { parentViewModel.clearSelection() }
    prevButton.setOnClickListener { parentViewModel.enableTodayAction() }
    nextButton.setOnClickListener { parentViewModel.onActionRequested() }
  }

  /**
   * The offset is the pixel value of schedule_auto_scroll_offset. Nothing happens without a view
   * or a LinearLayoutManager.
   */
  private fun scrollToPosition(pos: Int) {
    val binding = this.binding ?: return

    val linearLayoutManager = binding.taskList.layoutManager as? LinearLayoutManager ?: return
    // ヘッダーを考慮して少しずらす
    linearLayoutManager.scrollToPositionWithOffset(pos, resources.getDimensionPixelSize(R.dimen.schedule_auto_scroll_offset))
  }

  /**
   * 選択中の案件の展開状態を更新する
   */
  private fun updateSelection(matterId: MatterId) {
    // Every adapter position is scanned. Only MatterGroupieItems whose expanded flag differs from
    // the wanted value are changed and notified. Example: for selected id 5, with id 3 expanded
    // and id 5 collapsed, exactly two items are notified.
    val adapter = adapter ?: return

    for (position in 0 until adapter.itemCount) {
      val item = adapter.getItem(position)
      if (item !is MatterGroupieItem) {
        continue
      }

      val expanded = item.matterId == matterId.value
      if (item.expanded != expanded) {
        item.expanded = expanded
        adapter.notifyItemChanged(position)
      }
    }
  }

  /**
   * 配達詳細へ
   */
  private fun openDetail(pos: Int) {
    // pos is passed on as given, together with the list's target date.
    scheduleViewModel.showDeliveryCustomField(
      listViewModel.targetDate,
      pos
    )
    AnalyticsLogger.logEvent(context, getString(R.string.firebase_analytics_schedule_delivery_detail))
  }

  /**
   * 配達地図へ
   */
  private fun openMap(pos: Int) {
    scheduleViewModel.showDeliveryMap(
      listViewModel.targetDate,
      pos
    )
    AnalyticsLogger.logEvent(context, getString(R.string.firebase_analytics_schedule_delivery_map))
  }

  private fun notifyUploadState(deliveryOrder: Int, status: DeliveryStatus) {
    // Nothing is shown while a connection error dialog is up. A dialog appears only for today's
    // list.
    if (ConnectErrorDialog.isShowing(parentFragmentManager, isResumed)) return
    viewLifecycleOwner.lifecycleScope.launch {
      if (listViewModel.isToday) {
        // The dialog offers the next status: a delivery that is STARTED is offered FINISHED, and
        // any other status is offered STARTED.
        val showStatus = if (status == DeliveryStatus.STARTED) {
          DeliveryStatus.FINISHED
        } else {
          DeliveryStatus.STARTED
        }
        DeliveryStatusDialog.companion.show(
          childFragmentManager,
          deliveryOrder,
          showStatus
        )
      }
    }
  }

  /**
   * 訪問詳細へ
   */
  private fun openVisitDetail(matterId: Long) {
    scheduleViewModel.showMatterDetail(
      matterId
    )
    AnalyticsLogger.logEvent(context, getString(R.string.firebase_analytics_schedule_visit_detail))
  }

  private fun markVisit(matterId: Long) {
    listViewModel.setSelectedTime(matterId)
  }

  private fun handleAction(menu: MatterCardMenu) {
    // The event is logged for every menu, including merged sources that go on to open the picker.
    AnalyticsLogger.logEvent(context, getString(menu.analyticsRes))

    // A merged source holding more than one matter opens a picker first. The choice comes back
    // through the "IxroVikScheduleListDialogFragment_request" listener and goes to
    // handleMenuItem. A source with one matter or none falls through to the direct action.
    if (menu is MatterCardMenu.IxroVikSource && menu.ixroVikList.size > 1) {
      // 複数含まれる場合は選択ダイアログを表示する
      val list = menu.ixroVikList.map { IxroVikListItemUiModel(it) }
      // The picker is shown with this menu's type and with one list row per matter.
      IxroVikListDialog.companion.show(childFragmentManager, menu.type, list)
      return
    }
    // メニュー実行
    when (menu) {
      is MatterCardMenu.Navigation -> scheduleViewModel.showMatterVisitSpotNavigation(menu.matterId, true)
      is MatterCardMenu.RouteSearch -> scheduleViewModel.showMatterVisitSpotRouteSearch(menu.matterId, true)
      is MatterCardMenu.Sign -> scheduleViewModel.showSignature(menu.matterId)
      is MatterCardMenu.CodeScan -> scheduleViewModel.showCodeScan(menu.matterId)
      is MatterCardMenu.Visit -> scheduleViewModel.showModifyVisitMap(menu.visitId)
      is MatterCardMenu.Parking -> scheduleViewModel.showModifyParkingMap(menu.visitId, menu.hasParking())
      is MatterCardMenu.Tel -> scheduleViewModel.goToTel(menu.phoneNumber)
      is MatterCardMenu.StreetView -> scheduleViewModel.showStreetView(menu.coordinate)
      is MatterCardMenu.MatterMemo -> scheduleViewModel.showMatterMemo(menu.matterId)
      is MatterCardMenu.AdditionalInfo -> scheduleViewModel.mergeMatterCustomField(menu.matterId, emptyList<Any>())
      is MatterCardMenu.Photo -> FileUploadSelectDialog.companion.show(childFragmentManager, menu.matterId)
      is MatterCardMenu.SpecialInstruction -> scheduleViewModel.showSpecialInstruction(menu.visitId)
    }
  }

  private fun showTelvaNiaDialog(matterId: Long) {
    // This is skipped while a connection error dialog is up. The cards are loaded in the view
    // lifecycle scope, so destroying the view cancels the load before the dialog would open.
    if (ConnectErrorDialog.isShowing(childFragmentManager, isResumed)) return
    viewLifecycleOwner.lifecycleScope.launch {
      val list = listViewModel.loadCards()
      TelvaNiaDialog.companion.show(parentFragmentManager, matterId, list)
    }
  }

  private fun showIxroVikList(matter: MatterItemUiModel) {
    // MATTER_DETAIL is the type that handleMenuItem maps to showMatterDetail.
    IxroVikListDialog.companion.show(childFragmentManager, MatterMenuType.MATTER_DETAIL, matter.matterList)
    AnalyticsLogger.logEvent(context, getString(R.string.firebase_analytics_schedule_matter_merge))
  }

  private fun openQuickGo(deliveryOrder: Int) {
    scheduleViewModel.showArrivalOfficeNavigation(listViewModel.targetDate, deliveryOrder)
    AnalyticsLogger.logEvent(context, getString(R.string.firebase_analytics_schedule_quick_go))
  }

  private fun openRouteSearch(deliveryOrder: Int) {
    scheduleViewModel.showArrivalOfficeRouteSearch(listViewModel.targetDate, deliveryOrder)
    AnalyticsLogger.logEvent(context, getString(R.string.firebase_analytics_schedule_route_search))
  }

  private fun openMatterMap(matterId: Long) {
    scheduleViewModel.showMatterVisitSpotMap(matterId)
    AnalyticsLogger.logEvent(context, getString(R.string.firebase_analytics_schedule_map))
  }

  private fun onUploadSourceSelected(matterId: MatterId, uploadSource: UploadSource) {
    // The matter is recorded before the picker or camera opens, because uploadFile later receives
    // only a Uri. Sources other than GALLERY and CAMERA only record it.
    listViewModel.setPendingTime(matterId.value)
    when (uploadSource) {
      UploadSource.GALLERY -> openGallery()
      UploadSource.CAMERA -> requestCameraPermission()
      else -> Unit
    }
  }

  /**
   * This is the counterpart of handleAction for a matter picked from a merged list. Fields come
   * from the chosen ScheduleSummaryMergeMatter, and unlisted types do nothing.
   */
  private fun handleMenuItem(type: MatterMenuType, menu: ScheduleSummaryMergeMatter) {
    when (type) {
      MatterMenuType.SIGN -> scheduleViewModel.showSignature(menu.matterId)
      MatterMenuType.CODE_SCAN -> scheduleViewModel.showCodeScan(menu.matterId)
      MatterMenuType.VISIT -> scheduleViewModel.showModifyVisitMap(menu.visitId)
      MatterMenuType.PARKING -> scheduleViewModel.showModifyParkingMap(menu.visitId, menu.isParkingAvailable)
      MatterMenuType.TEL -> scheduleViewModel.goToTel(menu.phoneNumber)
      MatterMenuType.ADDITIONAL_INFO -> scheduleViewModel.mergeMatterCustomField(menu.matterId, emptyList<Any>())
      MatterMenuType.PHOTO -> FileUploadSelectDialog.companion.show(childFragmentManager, menu.matterId)
      MatterMenuType.MATTER_MEMO -> scheduleViewModel.showMatterMemo(menu.matterId)
      MatterMenuType.SPECIAL_INSTRUCTION -> scheduleViewModel.showSpecialInstruction(menu.visitId)
      MatterMenuType.MATTER_DETAIL -> scheduleViewModel.showMatterDetail(menu.matterId)
      else -> Unit
    }
  }

  /**
   * 現在の案件までスクロールする
   */
  private fun scrollToCurrentMatter() {
    // Finds the first MatterGroupieItem whose id matches the loaded summary. If the id is null or
    // not in the list, the list neither scrolls nor changes its selection.
    viewLifecycleOwner.lifecycleScope.launch {
      val matterId = listViewModel.loadSummary()?.value
      val position = adapter?.let { adapter ->
        (0 until adapter.itemCount).firstOrNull {
          (adapter.getItem(it) as? MatterGroupieItem)?.matterId == matterId
        }
      }
      if (matterId != null && position != null) {
        scrollToPosition(position)
        listViewModel.updateSelectedTime(matterId)
      }
    }
    // launch returns at once, so hideLoading runs before the summary is loaded and the scroll
    // happens.
    parentViewModel.hideLoading()
  }

  /**
   * カメラウィンドウを開く
   */
  private fun requestCameraPermission() {
    // The camera permission is requested only from within the storage request's callback, so the
    // capture target is created after both steps.
    cameraStoragePermission.request(requireActivity(), {
      cameraPermission.request(requireActivity(), {
        // 撮影先のUriを作成してカメラを起動する
        val uri = requireActivity().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())
        photoUri = uri
        // If insert returns null, the camera is not launched and photoUri stays null.
        uri?.let { cameraLauncher.launch(it) }
      })
    })
  }

  /**
   * ギャラリーウィンドウを開く
   */
  private fun openGallery() {
    galleryPermission.request(requireActivity(), {
      // The picked image comes back through the openGallery launcher registered in onCreate and
      // then goes to onImagePicked.
      val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
      openGallery.launch(intent)
      AnalyticsLogger.logEvent(context, getString(R.string.firebase_analytics_attach_file_from_camera_roll))
    })
  }

  /**
   * A delivery whose isCompletionVisible is true adds no Section. Each other delivery becomes a
   * Section whose header is its DeliveryGroupieItem, wired to the status, map and detail actions.
   */
  private fun buildItems(value: ScheduleListUiState): List<Section> {
    return value.visibleDeliveryList.mapNotNull { delivery ->
      if (delivery.isCompletionVisible) {
        null
      } else {
        val header = DeliveryGroupieItem(
          delivery.header,
          { pos, status -> notifyUploadState(pos, status) },
          { pos -> openMap(pos) },
          { pos -> openDetail(pos) }
        )
        Section(header).also { section ->
          addRowItems(section, delivery)
        }
      }
    }
  }

  /**
   * Rows follow the delivery's order: departure office, then matters, then arrival office. A
   * RalsaVan delivery gets its start matter and an optional goal matter. Any other DeliveryUiModel
   * adds no rows.
   */
  private fun addRowItems(section: Section, item: DeliveryUiModel) {
    if (item is DefaultDeliveryUiModel) {
      item.departureOffice?.let {
        section.add(ScheduleOfficeItem(it))
      }
      item.matterList.forEach { matter ->
        section.add(createMatterItem(matter))
      }
      item.arrivalOffice?.let {
        section.add(
          ArrivalOfficeGroupieItem(
            it,
            { openRouteSearch(item.deliveryOrder) },
            { openQuickGo(item.deliveryOrder) })
        )
      }
    } else if (item is RalsaVanDeliveryUiModel) {
      section.add(ScheduleStartMatterItem(item.startMatter))
      item.visibleGoalMatter?.let {
        section.add(createMatterItem(it))
      }
    }
  }

  /**
   * A card starts expanded when it matches the current selectedTimeFlow value, so a rebuilt list
   * keeps the expansion set by updateSelection.
   */
  private fun createMatterItem(matter: MatterItemUiModel) = MatterGroupieItem(
    matter,
    matter.matterId == listViewModel.selectedTimeFlow.value?.value,
    { markVisit(it.value) },
    { showTelvaNiaDialog(it.value) },
    { openVisitDetail(it.value) },
    { openMatterMap(it.value) },
    { showIxroVikList(it) },
    { handleAction(it) }
  )

  /**
   * The three background views are toggled independently from the mode flags. Only isShowList
   * decides between filling the list and clearing it.
   */
  private fun applyState(state: ScheduleListUiState) {
    val mode: ScheduleDisplayMode = state.scheduleListState
    binding?.noTaskBackground?.visibility = if (mode.isShowEmptySchedule) View.VISIBLE else View.GONE
    binding?.hiddenAllTaskBackground?.visibility = if (mode.isAllHidden) View.VISIBLE else View.GONE
    binding?.restrictedBackground?.visibility = if (mode.isPastRestricted) View.VISIBLE else View.GONE

    if (mode.isShowList) {
      // The list date is brought up to the parent's current date before the items are built.
      listViewModel.updateCurrentDate(parentViewModel.currentDateStream.value)
      val items = listOf(ScheduleHeaderGroupieItem()) + buildItems(state) + SpacerFooterItem()
      // Header first, then the delivery Sections, then the footer. The sticky header logic relies
      // on position 0 being this header.
      adapter?.update(items)
    } else {
      adapter?.clear()
      binding?.dateContainer?.run {
        // When the list is emptied, the date container is moved back to the top and shown.
        y = 0F
        visibility = View.VISIBLE
      }
    }
    // This is called after the adapter is filled, so the first call attaches an adapter that
    // already holds items.
    binding?.let { setupRecyclerView(it) }
  }

  private fun reloadItems() {
    viewLifecycleOwner.lifecycleScope.launch {
      // A null result from the one-shot fetch leaves the current list as it is.
      listViewModel.getScheduleOnce()?.let { applyState(it) }
    }
  }

  /**
   * 撮影した写真のアップロード
   */
  private fun uploadCapturedPhoto() {
    // Both permissions are checked again when the capture returns; if either is denied, its dialog
    // is shown and nothing is uploaded.
    if (cameraStoragePermission.isDenied(requireContext())) {
      cameraStoragePermission.showDeniedDialog(context)
      return
    }
    if (cameraPermission.isDenied(requireContext())) {
      cameraPermission.showDeniedDialog(context)
      return
    }
    val uri = photoUri ?: return
    listViewModel.uploadFile(uri)
  }

  private fun onImagePicked(uri: Uri) {
    // A pick is uploaded only if the gallery permission is not denied at the moment the result
    // arrives.
    if (galleryPermission.isDenied(requireContext())) {
      galleryPermission.showDeniedDialog(context)
      return
    }
    listViewModel.uploadFile(uri)
  }

  companion object {

    /**
     * The date is stored as text, formatted by ScheduleListViewModel.dateFormatter, under the
     * "list_date" argument.
     */
    fun newInstance(date: LocalDate): ScheduleListFragment {
      return ScheduleListFragment().apply {
        arguments = Bundle().apply {
          putString("list_date", ScheduleListViewModel.dateFormatter.format(date))
        }
      }
    }
  }
}
