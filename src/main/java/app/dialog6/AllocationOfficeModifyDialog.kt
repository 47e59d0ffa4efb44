/*
 * Shows a bottom sheet where the user picks an orv office and a dnv office for one delivery,
 * identified by target date and delivery order, and sends the change to the server. The
 * companion's show packs the delivery's values into arguments, and onCreate copies them into
 * fields. onViewCreated wires the two office pickers and both save buttons, then starts loading
 * the office list that the pickers depend on. submit either closes at once when nothing was
 * picked, or sends UpdateAllocationOfficeRequest, saves the returned schedules to ScheduleStore
 * and then notifies the host through ScheduleListener.
 */
package app.dialog6

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import api.ApiException
import app.dialog5.ForceLogoutDialog
import app.dialog5.ForceUpdateDialog
import app.network.ResponseListener
import app.ui.binding.PlanningAllocationOfficeModifyBinding
import biz.sysazo.fleet.R
import biz.sysazo.fleet.content.ScheduleStore
import biz.sysazo.fleet.value.DeliveryValue
import biz.sysazo.fleet.value.OfficeListValue
import biz.sysazo.fleet.value.ScheduleValue
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fleet.request.OfficeListRequest
import fleet.request.UpdateAllocationOfficeRequest
import planning.office.OfficeListAdapter
import planning.office.OfficeListItem

/**
 * 拠点選択ボトムシートダイアログクラス
 */
class AllocationOfficeModifyDialog : BottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. Every asynchronous callback goes
     * through binding?.also, so a response that arrives after the view is gone skips its UI
     * updates.
     */
    private var binding: PlanningAllocationOfficeModifyBinding? = null
    /**
     * Stays null when the host context does not implement ScheduleListener; submits then complete
     * without notifying anyone.
     */
    private var listener: ScheduleListener? = null

    /**
     * Becomes true once either picker's selection callback runs. submit uses it to decide whether
     * a server request is needed at all.
     */
    private var editMode: Boolean = false
    private var targetDate: String = ""
    private var deliveryOrder: Int = 0
    /**
     * The four office fields start from the arguments and are overwritten by picker selections;
     * ids go into the update request, and names are only displayed.
     */
    private var orvOfficeName: String = ""
    private var orvOfficeId: String = ""
    private var dnvOfficeName: String = ""
    private var dnvOfficeId: String = ""
    /**
     * Taken from the delivery's scheduleLatestRequestDatetime and passed unchanged to
     * UpdateAllocationOfficeRequest.
     */
    private var requestDatetime: String = ""
    /**
     * Null until loadOfficeList succeeds; while it is null, both office container clicks return
     * without opening a list.
     */
    private var officeList: OfficeListValue? = null

    /**
     * リスナーインターフェース
     */
    interface ScheduleListener {
        /**
         * スケジュール配車時
         *
         * @param targetDate   配車対象日付
         * @param deliveryOrder 配車順
         * @param isPrevious   saveAndEditButton から実行されたかどうか
         */
        fun onScheduleSubmitted(targetDate: String?, deliveryOrder: Int, isPrevious: Boolean)
    }

    /**
     * ダイアログ起動
     */
    companion object Launcher {

        // ダイアログのタグ名
        private val tag = AllocationOfficeModifyDialog::class.simpleName

        /**
         * ダイアログ起動
         *
         * @param fragmentManager フラグメントマネージャ
         * @param deliveryValue   配車情報
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager, deliveryValue: DeliveryValue) {
            val dialog = AllocationOfficeModifyDialog()
            val bundle = Bundle()
            // These keys must match the ones onCreate reads. When orvOffice or dnvOffice is null,
            // a null string is stored and onCreate turns it into "".
            bundle.putString(Key.TARGET_DATE, deliveryValue.targetDateString)
            bundle.putInt(Key.DELIVERY_ORDER, deliveryValue.deliveryOrder)
            bundle.putString(Key.ORV_OFFICE_NAME, deliveryValue.orvOffice?.officeName)
            bundle.putString(Key.ORV_OFFICE_ID, deliveryValue.orvOffice?.officeIdText)
            bundle.putString(Key.DNV_OFFICE_NAME, deliveryValue.dnvOffice?.officeName)
            bundle.putString(Key.DNV_OFFICE_ID, deliveryValue.dnvOffice?.officeIdText)
            bundle.putString(Key.REQUEST_DATETIME, deliveryValue.scheduleLatestRequestDatetime)
            dialog.arguments = bundle
            dialog.show(fragmentManager, tag)
        }
    }

    /**
     * リスナー登録
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The safe cast yields null instead of throwing when the host does not implement the
        // interface.
        listener = context as? ScheduleListener
    }

    /**
     * 生成時
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = arguments
        // A missing bundle or key becomes "". getInt already returns 0 for a missing key, so the
        // ?: 0 below only applies when arguments is null.
        targetDate = bundle?.getString(Key.TARGET_DATE) ?: ""
        deliveryOrder = bundle?.getInt(Key.DELIVERY_ORDER) ?: 0
        orvOfficeName = bundle?.getString(Key.ORV_OFFICE_NAME) ?: ""
        orvOfficeId = bundle?.getString(Key.ORV_OFFICE_ID) ?: ""
        dnvOfficeName = bundle?.getString(Key.DNV_OFFICE_NAME) ?: ""
        dnvOfficeId = bundle?.getString(Key.DNV_OFFICE_ID) ?: ""
        requestDatetime = bundle?.getString(Key.REQUEST_DATETIME) ?: ""
    }

    /**
     * ダイアログ生成
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Expansion runs in the show listener, after show, when expandBottomSheet looks up the
        // design_bottom_sheet view inside the dialog.
        dialog.setOnShowListener { dialogInterface ->
            expandBottomSheet(dialog, dialogInterface)
        }
        return dialog
    }

    /**
     * View生成
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PlanningAllocationOfficeModifyBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * View破棄時
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // バインディングの解放
        binding = null
    }

    /**
     * View生成後
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.also { binding ->
            binding.planningCancelText.setOnClickListener {
                // Cancelling sends no request and does not call the listener.
                dialog?.cancel()
            }

            // orv拠点
            binding.orvOfficeContainer.setOnClickListener {
                // Example: a tap before the office list has loaded, or after loading failed, does
                // nothing.
                val listValue = officeList ?: return@setOnClickListener
                // The lambda receives the chosen office's name and id, records them, marks the
                // dialog as edited, refreshes the label and hides the list again.
                val listItems = OfficeListItem.buildItems(context, listValue) { officeName, officeId ->
                    editMode = true
                    orvOfficeName = officeName
                    orvOfficeId = officeId
                    binding.orvOfficeText.text = orvOfficeNameOrHint()
                    binding.planningRecyclerView.visibility = View.GONE
                }
                // Both pickers share one RecyclerView. Each tap replaces its adapter, so the list
                // that was opened last decides which office field a selection updates.
                binding.planningRecyclerView.adapter = OfficeListAdapter(listItems)
                binding.planningRecyclerView.visibility = View.VISIBLE
            }
            // Initial label: the name from the arguments, or the hint text when that name is
            // empty.
            binding.orvOfficeText.text = orvOfficeNameOrHint()

            // dnv拠点
            binding.dnvOfficeContainer.setOnClickListener {
                val listValue = officeList ?: return@setOnClickListener
                val listItems = OfficeListItem.buildItems(context, listValue) { officeName, officeId ->
                    editMode = true
                    dnvOfficeName = officeName
                    dnvOfficeId = officeId
                    binding.dnvOfficeText.text = dnvOfficeNameOrHint()
                    binding.planningRecyclerView.visibility = View.GONE
                }
                binding.planningRecyclerView.adapter = OfficeListAdapter(listItems)
                binding.planningRecyclerView.visibility = View.VISIBLE
            }
            binding.dnvOfficeText.text = dnvOfficeNameOrHint()

            // 配車
            binding.saveButton.setOnClickListener {
                // false marks a submit from saveButton; saveAndEditButton passes true. The flag is
                // forwarded to onScheduleSubmitted.
                submit(false)
            }

            // 配車(saveAndEditButton)
            binding.saveAndEditButton.setOnClickListener {
                submit(true)
            }
        }

        // 事業所情報取得
        loadOfficeList()
    }

    /**
     * 配車処理
     *
     * @param isPrevious saveAndEditButton から実行されたかどうか
     */
    private fun submit(isPrevious: Boolean) {
        // Nothing was picked, so no request is sent: the dialog closes and the host is still told
        // the date and order.
        if (!editMode) {
            dismiss()
            listener?.onScheduleSubmitted(targetDate, deliveryOrder, isPrevious)
            return
        }
        // Swaps the pressed button for its progress view and clears both click listeners, so a
        // second tap cannot start another request while one is in flight.
        binding?.also { binding ->
            (if (isPrevious) binding.saveAndEditButton else binding.saveButton).visibility = View.GONE
            (if (isPrevious) binding.saveAndEditProgress else binding.saveProgress)?.visibility = View.VISIBLE
            binding.saveButton.setOnClickListener(null)
            binding.saveAndEditButton.setOnClickListener(null)
        }
        // スケジュール配車要求
        UpdateAllocationOfficeRequest(context, targetDate, deliveryOrder, orvOfficeId, dnvOfficeId, requestDatetime, object : ResponseListener<Any?> {
            override fun onSuccess(result: Any?) {
                // The schedules are stored before the listener runs, so the host sees the updated
                // data when it is notified.
                val response = result as ScheduleValue
                ScheduleStore.getInstance().saveSchedules(response)
                dismiss()
                listener?.onScheduleSubmitted(targetDate, deliveryOrder, isPrevious)
            }

            // Restores the same button and progress pair that submit swapped, shows the error, and
            // reattaches both click listeners so the user can retry.
            override fun onError(exception: Exception?) {
                binding?.also { binding ->
                    (if (isPrevious) binding.saveAndEditButton else binding.saveButton).visibility = View.VISIBLE
                    (if (isPrevious) binding.saveAndEditProgress else binding.saveProgress)?.visibility = View.GONE
                    Toast.makeText(context, toErrorMessage(exception), Toast.LENGTH_LONG).show()
                    binding.saveButton.setOnClickListener {
                        submit(false)
                    }
                    binding.saveAndEditButton.setOnClickListener {
                        submit(true)
                    }
                }
            }

            // The button stays hidden and its progress stays visible here; only the separate
            // dialog is shown.
            override fun onForceLogout() {
                ForceLogoutDialog.show(fragmentManager, false)
            }

            override fun onForceUpdate() {
                ForceUpdateDialog.show(fragmentManager, false)
            }
        }).execute()
    }

    /**
     * 事業所一覧取得
     */
    private fun loadOfficeList() {
        // On success the list is kept for the pickers, and the RecyclerView gets its layout
        // manager; its adapter is set later, when a picker is tapped. On error the message is
        // shown in planningError, and officeList stays null.
        OfficeListRequest(context, object : ResponseListener<Any?> {
            override fun onSuccess(result: Any?) {
                val value = result as OfficeListValue?
                officeList = value
                binding?.also { binding ->
                    binding.planningProgress.visibility = View.GONE
                    binding.planningRecyclerView.layoutManager = LinearLayoutManager(context)
                }
            }

            override fun onError(exception: Exception?) {
                binding?.also { binding ->
                    binding.planningProgress.visibility = View.GONE
                    binding.planningError.text = toErrorMessage(exception)
                    binding.planningError.visibility = View.VISIBLE
                }
            }

            override fun onForceLogout() {
                ForceLogoutDialog.show(fragmentManager, false)
            }

            override fun onForceUpdate() {
                ForceUpdateDialog.show(fragmentManager, false)
            }
        }).execute()
    }

    /**
     * エラーメッセージ表示用テキスト変換
     *
     * @param e Exception
     * @return エラーメッセージ
     */
    private fun toErrorMessage(e: Exception?): String? {
        // An ApiException's own message is shown as it is and may be null. Any other exception, or
        // null, gives the generic connection error string.
        return if (e is ApiException) {
            e.message
        } else {
            getString(R.string.dialog_connect_error_msg)
        }
    }

    /**
     * orv拠点名または未入力を表す文言を返す
     *
     * @return orv拠点名または未入力を表す文言
     */
    private fun orvOfficeNameOrHint(): String {
        // Example: a delivery with no orv office arrives as "", so the label shows the
        // planning_no_office_name hint.
        return if (orvOfficeName.isEmpty()) {
            getString(R.string.planning_no_office_name)
        } else {
            orvOfficeName
        }
    }

    /**
     * dnv拠点名または未入力を表す文言を返す
     *
     * @return dnv拠点名または未入力を表す文言
     */
    private fun dnvOfficeNameOrHint(): String {
        return if (dnvOfficeName.isEmpty()) {
            getString(R.string.planning_no_office_name)
        } else {
            dnvOfficeName
        }
    }

    /**
     * ボトムシートを広げる
     *
     * @param dialog          ボトムシートダイアログ
     * @param dialogInterface ダイアログ制御用I/F
     */
    private fun expandBottomSheet(dialog: BottomSheetDialog, dialogInterface: DialogInterface?) {
        // Only when the container found is a FrameLayout is its BottomSheetBehavior opened fully
        // and made non-hideable, so dragging down cannot hide the sheet; otherwise nothing
        // changes.
        val delegate = dialog.findViewById<View>(R.id.design_bottom_sheet)
        if (delegate is FrameLayout) {
            val bottomSheetBehavior = BottomSheetBehavior.from(delegate)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.isHideable = false
        }
    }

    /**
     * 引数キー
     */
    private object Key {

        // 引数 配車対象日付
        const val TARGET_DATE = "targetDate"

        // 引数 配車順
        const val DELIVERY_ORDER = "deliveryOrder"

        // 引数 orv拠点名
        const val ORV_OFFICE_NAME = "orvOfficeName"

        // 引数 orv拠点ID
        const val ORV_OFFICE_ID = "orvOfficeId"

        // 引数 dnv拠点名
        const val DNV_OFFICE_NAME = "dnvOfficeName"

        // 引数 dnv拠点ID
        const val DNV_OFFICE_ID = "dnvOfficeId"

        // 引数 リクエスト日時
        const val REQUEST_DATETIME = "requestDatetime"
    }
}
