/*
 * Hosts a child scanner fragment and turns each barcode it reports into a register-or-skip dialog
 * backed by CodeScanCustomFieldViewModel. A scanned barcode arrives as a fragment result; scanning
 * is stopped and the barcode goes to the view model, whose resultFlow opens
 * RegisterDialogFragment. That dialog's answer either adds the result or clears the error, and
 * scanning then restarts. Flows from the view model's UI state drive the loading dialog, error
 * dialogs and whether back is intercepted. The Next menu item and the list button pass the
 * collected values to ScheduleActionViewModel.
 */
package app.codescan3

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.barcode.Barcode
import app.codescan.MenuHandler
import app.confirm.ConfirmDialogFragment
import app.dialog3.ConnectingDialogFragment
import app.dialog3.RegisterDialogFragment
import app.dialog5.MessageDialog
import app.ui.binding.CodeScanBinding
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.TWDCommonSharedViewModel
import biz.sysazo.fleet.app.codescan.CodeScanCoreFragment
import biz.sysazo.fleet.app.customfield.CodeScanCustomFieldViewModel
import biz.sysazo.fleet.app.schedule.ScheduleActionViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import ui.lifecycle.collectInLifecycle

class CodeScanCustomFieldFragment :
    CodeScanCustomFieldHiltFragment(R.layout.fragment_code_scan_custom_field) {

    /**
     * Set in onViewCreated, so any scan call made before then, or when the container holds no
     * fragment, is skipped by the null-safe calls.
     */
    private var coreFragment: CodeScanCoreFragment? = null
    private var backPressedCallback: OnBackPressedCallback? = null

    private val customFieldViewModel by viewModels<CodeScanCustomFieldViewModel>()
    private val sharedViewModel by activityViewModels<TWDCommonSharedViewModel>()
    private val scheduleViewModel by activityViewModels<ScheduleActionViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as owner, so it is removed when the fragment is destroyed;
        // observeFlows toggles isEnabled, so back is only intercepted once something has been
        // scanned.
        backPressedCallback = activity?.onBackPressedDispatcher?.addCallback(this) {
            coreFragment?.stopScanning()
            MessageDialog.show(
                childFragmentManager,
                R.string.code_scan_alert_not_register,
                isResumed,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = CodeScanBinding.bind(view)
        binding.scanListButton.setOnClickListener {
            // 一覧表示
            onRegisterClicked()
        }
        coreFragment = binding.previewView.getFragment()

        // 読み取り結果画面からの戻り値を受け取る
        registerResultListeners()
        // ViewModelの状態変化を取得
        observeFlows()
        // メニューを登録する
        registerBackPressed()
    }

    override fun onStart() {
        super.onStart()
        // Hides the shared dialog while this screen is started; onStop shows it again, so the two
        // calls must stay paired.
        sharedViewModel.hideDialog()
        // タイトルの変更
        activity?.actionBar?.setTitle(R.string.actionbar_code_scan_title)
    }

    override fun onStop() {
        super.onStop()
        sharedViewModel.showDialog()
    }

    override fun onResume() {
        super.onResume()
        // 画面を縦向きに固定する
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onPause() {
        super.onPause()
        // Releases the portrait lock from onResume so other screens in the same activity can
        // rotate again.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    /**
     * 読み取りを再開する
     */
    fun restartScan() {
        // Public entry point that resumes the camera scan without changing any view model state.
        coreFragment?.startScanning()
    }

    /**
     * ViewModelのFlowを監視する
     */
    private fun observeFlows() {
        // ローディング表示の変更
        customFieldViewModel.uiStateFlow.map { it.isLoading }
            .distinctUntilChanged()
            .onEach { isLoading ->
                if (isLoading) {
                    // distinctUntilChanged means show and dismiss only run when isLoading flips,
                    // not on every state emission.
                    ConnectingDialogFragment.show(childFragmentManager)
                } else {
                    ConnectingDialogFragment.dismiss(childFragmentManager)
                }
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // エラーダイアログの表示
        customFieldViewModel.uiStateFlow.map { it.scanningBarcodeErrorMessage }
            .distinctUntilChanged()
            .filterNotNull()
            .onEach { message ->
                showErrorDialog(message)
                // distinctUntilChanged runs before filterNotNull, so a sequence of "A", null, "A"
                // shows the dialog twice, while "A", "A" shows it only once.
                customFieldViewModel.showScanning()
            }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // バックボタンの有効化
        customFieldViewModel.uiStateFlow.map { it.hasAnyBarcodeScanned }
            .distinctUntilChanged()
            .onEach { hasAny ->
                backPressedCallback?.isEnabled = hasAny
            }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // 結果の表示
        customFieldViewModel.resultFlow.filterNotNull()
            .onEach { result ->
                RegisterDialogFragment.show(
                    childFragmentManager,
                    result,
                    REQUEST_RESULT_DIALOG
                )
            }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
    }

    /**
     * Sends the current matterId together with the results collected so far to the list screen.
     */
    private fun onRegisterClicked() {
        // 一覧画面へ遷移
        scheduleViewModel.showMatterCustomFieldScannedList(
            customFieldViewModel.matterId.value,
            customFieldViewModel.resultList
        )
    }

    /**
     * 次へボタン押下時の処理
     */
    private fun onClickNextButton() {
        // Called from the menu item added in registerBackPressed. It hands over scannedCodeValues
        // for merging into the matter's custom fields.
        scheduleViewModel.mergeMatterCustomField(
            customFieldViewModel.matterId.value,
            customFieldViewModel.scannedCodeValues
        )
    }

    /**
     * ダイアログからの値を受け取る
     */
    private fun registerResultListeners() {
        // バーコード読み取り結果を受け取る
        childFragmentManager.setFragmentResultListener(
            REQUEST_RESULT,
            viewLifecycleOwner
        ) { _, result ->
            val barcode = result.getParcelable<Barcode>("TWDBarcode") ?: return@setFragmentResultListener
            // Scanning stops before the barcode is handed over, so no further reads arrive while
            // the result dialog is pending. It restarts in the dialog or error listeners below.
            coreFragment?.stopScanning()
            customFieldViewModel.onCodeScanned(barcode)
        }
        // 結果ダイアログ
        childFragmentManager.setFragmentResultListener(
            REQUEST_RESULT_DIALOG,
            viewLifecycleOwner
        ) { _, result ->
            val isRegistered = result.getBoolean("SelectRegister")
            // getBoolean returns false when the key is absent, so a result without
            // "SelectRegister" is treated like declining and only clears the error.
            if (isRegistered) {
                customFieldViewModel.addScanResult()
            } else {
                customFieldViewModel.clearError()
            }
            coreFragment?.startScanning()
        }
        // エラーダイアログのボタン処理
        childFragmentManager.setFragmentResultListener(
            REQUEST_ERROR_DIALOG,
            viewLifecycleOwner
        ) { _, _ ->
            coreFragment?.startScanning()
        }
    }

    /**
     * The MenuHandler is bound to viewLifecycleOwner, so the Next item is removed again when the
     * view is destroyed.
     */
    private fun registerBackPressed() {
        // 次へボタンのメニューを追加する
        activity?.addMenuProvider(
            MenuHandler(::onClickNextButton),
            viewLifecycleOwner
        )
    }

    /**
     * エラーダイアログの表示
     */
    private fun showErrorDialog(message: String) {
        // REQUEST_ERROR_DIALOG is passed as the request key, so pressing OK reaches the listener
        // that restarts scanning.
        ConfirmDialogFragment.showDialog(
            childFragmentManager,
            resources.getString(R.string.error),
            message,
            resources.getString(R.string.common_ok),
            REQUEST_ERROR_DIALOG,
            null,
            null,
            isResumed
        )
    }

    companion object {
        /**
         * MATTER_ID_KEY is the argument key written by newInstance.
         */
        private const val MATTER_ID_KEY: String = "MatterId"
        /**
         * Each of these three request keys must match the key the child component posts with; they
         * are only heard on childFragmentManager.
         */
        private const val REQUEST_RESULT: String = "CodeScanResultRequest"
        private const val REQUEST_RESULT_DIALOG: String = "ResultDialogRequest"
        private const val REQUEST_ERROR_DIALOG: String = "ErrorDialogPositiveButtonRequest"

        /**
         * インスタンスの作成
         */
        fun newInstance(matterId: Long) = CodeScanCustomFieldFragment().apply {
            // The matter ID travels in the arguments bundle, so it survives the fragment being
            // recreated.
            arguments = bundleOf(MATTER_ID_KEY to matterId)
        }
    }
}
