/*
 * Shows the list of code-scan results for one matter, and its menu action merges the scanned codes
 * into that matter's custom fields. Rows come from the list view model's item flow, which is
 * converted and submitted to the adapter only while the view is at least STARTED. The shared view
 * model's dialog is hidden while this screen is started and shown again when it stops. Arguments
 * must come from newInstance, because matterId is read from the "MatterId" key.
 */
package app.codescan3

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ScanResultAdapter
import app.codescan.MenuHandler
import app.codescan4.CodeScanCustomFieldResultUiModel
import app.matter4.MatterId
import scanresult.CodeScanResultItem
import app.ui.binding.CodeScanResultBinding
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.TWDCommonSharedViewModel
import biz.sysazo.fleet.app.customfield.CodeScanResultListViewModel
import biz.sysazo.fleet.app.schedule.ScheduleActionViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.mapLatest
import ui.lifecycle.collectInLifecycle

@AndroidEntryPoint
class CodeScanResultFragment : CustomFieldHiltFragment(R.layout.fragment_code_scan_result_list) {

    private val sharedViewModel: TWDCommonSharedViewModel by activityViewModels()
    private val customFieldViewModel: CodeScanResultListViewModel by viewModels()
    private val scheduleViewModel: ScheduleActionViewModel by activityViewModels()

    /**
     * Lazy, so the bundle is read on first use rather than at construction; requireArguments
     * throws if no arguments were set, and a missing key yields 0.
     */
    private val matterId: MatterId by lazy {
        MatterId(requireArguments().getLong("MatterId"))
    }

    override fun onStart() {
        super.onStart()
        // Paired with showDialog in onStop, so the dialog is hidden only while this screen is
        // visible.
        sharedViewModel.hideDialog()
        activity?.actionBar?.setTitle(R.string.actionbar_code_scan_result_list_title)
    }

    override fun onStop() {
        super.onStop()
        sharedViewModel.showDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val codeScanResultAdapter = ScanResultAdapter()

        CodeScanResultBinding.bind(view).apply {
            codeScanResultRecycler.adapter = codeScanResultAdapter
            codeScanResultRecycler.layoutManager = LinearLayoutManager(context)
            backToCodeScanButton.setOnClickListener {
                parentFragmentManager.popBackStack()
            }
        }

        // mapLatest cancels an unfinished conversion when a newer list arrives, so the adapter
        // gets the most recent list.
        customFieldViewModel.itemsFlow
            .mapLatest { list ->
                codeScanResultAdapter.submitList(list.map { result -> result.toUiModel() })
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // Tied to viewLifecycleOwner so the provider is removed with the view and not added twice
        // when the fragment returns from the back stack.
        activity?.addMenuProvider(
            MenuHandler {
                // Reads scannedCodes when the menu item is clicked, so the merge uses the codes
                // held at that moment.
                scheduleViewModel.mergeMatterCustomField(
                    matterId.value,
                    customFieldViewModel.scannedCodes
                )
            },
            viewLifecycleOwner
        )
    }

    companion object {
        fun newInstance(matterId: Long, scanResultList: List<CodeScanCustomFieldResultUiModel>) =
            CodeScanResultFragment().apply {
                arguments = bundleOf(
                    "MatterId" to matterId,
                    "CustomFieldCodeScanResult" to ArrayList(scanResultList)
                )
            }
    }

}

/**
 * Each row keeps the raw barcodeValue beside its display text from buildDisplayText.
 */
private fun CodeScanCustomFieldResultUiModel.toUiModel() =
    CodeScanResultItem(barcodeValue, buildDisplayText())
