/*
 * A bottom sheet lets the user pick an origin office and a destination office for one delivery
 * order on a target date. onCreate reads the arguments that showDialog packed. onViewCreated wires
 * the clicks and then starts the office list request. A successful response stores the list and
 * sets both sides to the default office. Tapping either side fills the shared RecyclerView with a
 * callback that writes the picked name and code back into this dialog. The OK button may save a
 * preference, then dismisses the sheet and passes all values to the host if it implements
 * OfficeSelectListener.
 */
package app.dialog6

import api.ApiException
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import planning.office.OfficeListAdapter
import planning.office.OfficeListItem
import biz.sysazo.fleet.R
import biz.sysazo.fleet.value.OfficeListValue
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.AllocationOfficeAddBinding
import app.network.ResponseListener
import fleet.request.OfficeListRequest
import app.dialog5.ForceLogoutDialog
import app.dialog5.ForceUpdateDialog
import app.core.SchedulePrefs

/**
 * 発地・着地の事業所を選択するBottomSheetダイアログ。
 *
 * [OfficeListRequest]で取得した事業所一覧から発地・着地をそれぞれ選択し、
 * 決定時に[OfficeSelectListener]へ通知する。
 */
class OfficeSelectDialog : BottomSheetDialogFragment() {

    // ========================================
    // インターフェース
    // ========================================

    /**
     * 発着地選択完了を通知するコールバック。
     * Fragmentから親Activityへイベントを伝播するために使用する。
     */
    interface OfficeSelectListener {
        /**
         * 発着地の選択が完了したことを通知する。
         * @param targetDate 対象日
         * @param deliveryOrder 配送順
         * @param originName 発地名
         * @param originCode 発地コード
         * @param destinationName 着地名
         * @param destinationCode 着地コード
         */
        fun onOfficeSelected(
            targetDate: String,
            deliveryOrder: Int,
            originName: String,
            originCode: String,
            destinationName: String,
            destinationCode: String
        )
    }

    // ========================================
    // フィールド
    // ========================================

    /** ViewBinding（onDestroyView()でnullにクリアしてリークを防ぐ） */
    private var binding: AllocationOfficeAddBinding? = null

    /** コールバックを通じて親Activityと通信 */
    private var listener: OfficeSelectListener? = null

    /** 対象の配送順番 */
    private var deliveryOrder = 0

    /** APIから取得した事業所一覧（選択リストの生成に使用） */
    private var selectedOffice: OfficeListValue? = null

    /** 対象の月日 */
    private var targetDate = ""
    /**
     * Both name/code pairs start empty and are filled by bindOffices or by the two callback
     * classes. An empty name shows the no-office text, while an empty code is passed on unchanged.
     */
    private var originName = ""
    private var originCode = ""
    private var destinationName = ""
    private var destinationCode = ""

    /** リクエスト日時（引数から取得） */
    private var requestDatetime = ""

    // ========================================
    // ライフサイクル
    // ========================================

    /**
     * FragmentがActivityにアタッチされた時に呼ばれる。
     * Activityを [OfficeSelectListener] にキャストして通知先を確立する。
     * @param context アタッチ先のActivity
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast leaves listener null when the host does not implement the interface, so the
        // OK button then only dismisses the sheet.
        listener = context as? OfficeSelectListener
    }

    /**
     * Fragment生成時に呼ばれる。引数取得。
     * @param savedInstanceState 保存されたインスタンス状態
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or missing keys fall back to an empty string and 0.
        targetDate = arguments?.getString("targetDate") ?: ""
        deliveryOrder = arguments?.getInt("deliveryOrder") ?: 0
        requestDatetime = arguments?.getString("requestDatetime") ?: ""
    }

    /**
     * ダイアログ表示時にBottomSheetを展開状態にする。
     *
     * @param savedInstanceState 保存されたインスタンス状態
     * @return BottomSheetBehavior を構成済みの Dialog
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The bottom sheet view exists only once the dialog is shown, so its behavior is set
        // inside the show listener.
        dialog.setOnShowListener { _ ->
            val sheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
            sheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                // Opening fully expanded with isHideable false means the user cannot drag the
                // sheet into the hidden state. The cancel text still closes it.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isHideable = false
            }
        }
        return dialog
    }

    /**
     * Fragmentビューを生成して返す。ViewBindingを初期化する。
     * @param inflater LayoutInflater
     * @param container 親ViewGroup
     * @param savedInstanceState 保存されたインスタンス状態（未使用）
     * @return inflateされたルートView
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the dialog fragment attaches the returned root itself.
        binding = AllocationOfficeAddBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Fragmentビューが破棄された時にViewBindingをnullにクリアする。
     * メモリリークを防ぐため、onDestroyView()でnull代入する。
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Every later access uses binding?., so a response that arrives after this point changes
        // no views.
        binding = null
    }

    // ========================================
    // セットアップ
    // ========================================

    /**
     * Viewが生成された後に呼ばれる。
     * ClickListenerを設定し、最後にAPIから事業所一覧を取得する。
     * @param view 生成されたView
     * @param savedInstanceState 保存されたインスタンス状態（未使用）
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { b ->
            // キャンセルボタン
            b.planningCancelText.setOnClickListener {
                dialog?.cancel()
            }

            // 発地の選択リストを開く
            b.orvOfficeContainer.setOnClickListener {
                // Until bindOffices has stored a list, selectedOffice is null and taps on this
                // container do nothing.
                val selected = selectedOffice ?: return@setOnClickListener
                // Each tap rebuilds the items and replaces the adapter. Both sides share one
                // RecyclerView, so the callback passed here decides that a pick is written to the
                // origin fields.
                val items = OfficeListItem.buildItems(
                    context,
                    selected,
                    OfficeNameCallback(this, b)
                )
                b.planningRecyclerView.adapter = OfficeListAdapter(items)
                b.planningRecyclerView.visibility = View.VISIBLE
            }
            // At this point originName is still empty, so the label shows the no-office text until
            // the request succeeds.
            b.orvOfficeText.text = getOriginLabel()

            // 着地の選択リストを開く
            b.dnvOfficeContainer.setOnClickListener {
                val selected = selectedOffice ?: return@setOnClickListener
                // This is the same flow as the origin side, but DestinationNameCallback routes the
                // pick to the destination fields.
                val items = OfficeListItem.buildItems(
                    context,
                    selected,
                    DestinationNameCallback(this, b)
                )
                b.planningRecyclerView.adapter = OfficeListAdapter(items)
                b.planningRecyclerView.visibility = View.VISIBLE
            }
            b.dnvOfficeText.text = getDestinationLabel()

            // 割当事業所編集チェックボックス
            b.allocationOfficeEditCheckbox.setOnClickListener {
                // The toast appears only when the box becomes checked. Its state is read again
                // when OK is pressed.
                if (b.allocationOfficeEditCheckbox.isChecked) {
                    Toast.makeText(
                        context,
                        R.string.planning_toast_message_allocation_office_edit,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            // 決定ボタン
            b.planningOkButton.setOnClickListener {
                notifyListenerAndDismiss()
            }
        }

        // APIから事業所一覧を取得
        loadOffices()
    }

    // ========================================
    // API通信・UI表示
    // ========================================

    /**
     * APIから事業所一覧をロードする。
     * 成功時は [bindOffices] で表示し、失敗時はエラーメッセージを表示する。
     */
    private fun loadOffices() {
        // This local listener shadows the field of the same name and only receives the request's
        // results.
        val listener = object : ResponseListener<Any?> {
            override fun onSuccess(result: Any?) {
                // The result is cast to OfficeListValue?, and bindOffices ignores a null result.
                bindOffices(result as OfficeListValue?)
            }
            override fun onError(exception: Exception) {
                // On error the spinner is hidden and the message is shown. selectedOffice stays
                // null, so both containers stay inert.
                binding?.let { b ->
                    b.planningProgress.visibility = View.GONE
                    b.planningError.text = getErrorMessage(exception)
                    b.planningError.visibility = View.VISIBLE
                }
            }
            override fun onForceLogout() {
                ForceLogoutDialog.show(fragmentManager, false);
            }
            override fun onForceUpdate() {
                ForceUpdateDialog.show(fragmentManager, false);
            }
        }
        // The spinner becomes visible before the request starts. bindOffices or onError hides it
        // again.
        binding?.planningProgress?.visibility = View.VISIBLE

        OfficeListRequest(context, listener).execute()
    }

    /**
     * 事業所一覧の取得成功時の処理。
     * 一覧を保持し、初期事業所を発地・着地の初期値として表示する。
     */
    private fun bindOffices(result: OfficeListValue?) {
        // A null result leaves all fields and views unchanged.
        if (result == null) return

        selectedOffice = result
        // Both sides start at the same default office. For example, a default office named Central
        // with id text 12 gives origin and destination both as Central/12 unless the user changes
        // one. A null defaultOffice leaves empty names and codes.
        originName = selectedOffice?.defaultOffice?.officeName ?: ""
        originCode = selectedOffice?.defaultOffice?.officeIdText ?: ""
        destinationName = selectedOffice?.defaultOffice?.officeName ?: ""
        destinationCode = selectedOffice?.defaultOffice?.officeIdText ?: ""

        binding?.let { b ->
            b.orvOfficeText.text = getOriginLabel()
            b.dnvOfficeText.text = getDestinationLabel()
            b.planningProgress.visibility = View.GONE
            // The layout manager is set in the same step that makes selectedOffice non-null, so
            // the list can only open after both are in place.
            b.planningRecyclerView.layoutManager = LinearLayoutManager(context)
        }
    }

    /**
     * 着地の表示名を返す。未設定の場合は事業所なしの文言を返す。
     */
    private fun getDestinationLabel(): String {
        // Only the name decides the label. An empty destinationCode is not checked here.
        return if (destinationName.isNotEmpty()) destinationName else getString(R.string.planning_no_office_name)
    }

    /**
     * 発地の表示名を返す。未設定の場合は事業所なしの文言を返す。
     */
    private fun getOriginLabel(): String {
        return if (originName.isNotEmpty()) originName else getString(R.string.planning_no_office_name)
    }

    /**
     * 決定ボタン押下処理。
     * チェックが入っていれば設定を保存してダイアログを閉じ、
     * 親Activityにコールバック通知する。
     */
    private fun notifyListenerAndDismiss() {
        // 割当事業所編集チェックが入っていれば設定をfalseで保存
        if (binding?.allocationOfficeEditCheckbox?.isChecked == true) {
            // A checked box stores false for the allocation office edit setting before the sheet
            // closes.
            val prefs = SchedulePrefs.getInstance(context)
            prefs.setAllocationOfficeEdit(false)
        }
        // dismiss() runs before the callback. The fields live on this instance, so the values
        // passed are still the latest picks.
        dismiss()
        // The host receives the date and order from the arguments plus both name/code pairs.
        // Nothing is sent when listener is null.
        listener?.onOfficeSelected(
            targetDate,
            deliveryOrder,
            originName,
            originCode,
            destinationName,
            destinationCode
        )
    }

    /**
     * 例外を表示用メッセージに変換する。
     * API例外はそのメッセージを、それ以外は通信エラーの文言を返す。
     */
    private fun getErrorMessage(e: Exception): String? {
        // An ApiException gives its own message, which may be null. Any other exception gives the
        // generic connection error text.
        return if (e is ApiException) e.message else getString(R.string.dialog_connect_error_msg)
    }

    // ========================================
    // 表示・コールバック
    // ========================================

    /**
     * 引数を設定してダイアログを表示する。
     */
    companion object {
        /**
         * The class simple name is used as the fragment tag in show().
         */
        private val TAG = OfficeSelectDialog::class.simpleName

        @JvmStatic
        fun showDialog(fragmentManager: FragmentManager, targetDateString: String, deliveryOrder: Int, requestDatetime: String) {
            val dialog = OfficeSelectDialog()
            val args = Bundle()
            // These keys must match the ones onCreate reads, or the dialog falls back to its
            // defaults.
            args.putString("targetDate", targetDateString)
            args.putInt("deliveryOrder", deliveryOrder)
            args.putString("requestDatetime", requestDatetime)
            dialog.arguments = args
            dialog.show(fragmentManager, TAG)
        }
    }

    /**
     * 発地選択時のコールバック。
     * 選択した事業所名・事業所IDを発地としてセットし、表示を更新する。
     */
    private class OfficeNameCallback(
        private val dialog: OfficeSelectDialog,
        private val binding: AllocationOfficeAddBinding
    ) : (String, String) -> Unit {
        /**
         * The callback receives a name and id and stores them as the origin through the dialog's
         * private fields. It then refreshes the origin label and hides the list to return to the
         * form.
         */
        override fun invoke(officeName: String, officeId: String) {
            dialog.originName = officeName
            dialog.originCode = officeId
            binding.orvOfficeText.text = dialog.getOriginLabel()
            binding.planningRecyclerView.visibility = View.GONE
        }
    }

    /**
     * 着地選択時のコールバック。
     * 選択した事業所名・事業所IDを着地としてセットし、表示を更新する。
     */
    private class DestinationNameCallback(
        private val dialog: OfficeSelectDialog,
        private val binding: AllocationOfficeAddBinding
    ) : (String, String) -> Unit {
        /**
         * The callback stores the pair as the destination, leaving the origin untouched, and then
         * hides the shared list.
         */
        override fun invoke(officeName: String, officeId: String) {
            dialog.destinationName = officeName
            dialog.destinationCode = officeId
            binding.dnvOfficeText.text = dialog.getDestinationLabel()
            binding.planningRecyclerView.visibility = View.GONE
        }
    }
}
