/*
 * Shows an editable, grouped list of custom fields and drives the screen from one view-model state
 * flow. onViewCreated subscribes to separate slices of that state: loading, group list, title,
 * save result, fetch and update errors, and unsaved changes. Each slice is deduplicated and
 * collected only while the view is at least STARTED. Edits travel back through callbacks on
 * FieldItem and GroupHeaderItem, and the save menu action hides the keyboard before calling
 * submit. The back callback from onCreate is enabled only while hasChanges is true, and onStart
 * and onStop hide and show a dialog on the activity-shared view model.
 */
package app.codescan3

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.codescan4.CustomFieldGroupListItemUiModel
import app.codescan4.CustomFieldListItemUiModel
import app.codescan4.CustomFieldListUtils
import app.dialog3.ConnectingDialogFragment
import app.dialog3.ErrorDialogFragment
import app.dialog3.ErrorMessageDialogFragment
import app.dialog5.MessageDialog
import app.flow2.filterTrue
import app.ui.binding.CustomFieldBinding
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.TWDCommonSharedViewModel
import biz.sysazo.fleet.app.customfield.CustomFieldViewModel
import biz.sysazo.fleet.app.schedule.ScheduleActionViewModel
import java.time.LocalDate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import scanresult.FieldItem
import scanresult.GroupHeaderItem
import ui.lifecycle.collectInLifecycle

class CustomFieldFragment : HiltFragment(R.layout.fragment_custom_field) {

    private val customFieldViewModel : CustomFieldViewModel by viewModels()

    private val sharedViewModel: TWDCommonSharedViewModel by activityViewModels()

    private val scheduleViewModel : ScheduleActionViewModel by activityViewModels()

    /**
     * Stays null if the activity is not a ComponentActivity, in which case the hasChanges
     * collector changes nothing.
     */
    private var onBackPressedCallback: OnBackPressedCallback? = null

    /**
     * The keyboard is hidden only when a view has focus and the input service is available; submit
     * runs either way.
     */
    private val saveMenuProvider = SaveMenuProvider {

        activity?.currentFocus?.let {
            (context?.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as? InputMethodManager)?.hideSoftInputFromWindow(
                it.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
        customFieldViewModel.submit()
    }

    companion object {

        /**
         * The date is stored as an epoch-day Long, for example 1970-01-02 becomes 1, so any reader
         * of "TargetDate" must convert it back with the same unit.
         */
        fun newInstance(targetDate: LocalDate, sortedIndex: Int): CustomFieldFragment {
            return CustomFieldFragment().apply {
                arguments = bundleOf(
                    "TargetDate" to targetDate.toEpochDay(),
                    "DeliveryOrder" to sortedIndex
                )
            }
        }

        fun newMergeInstance(
            matterId: Long,
            mergeItemList: List<CustomFieldGroupListItemUiModel>
        ): CustomFieldFragment {
            // The list is copied into an ArrayList because bundleOf accepts that Serializable type
            // but rejects a plain List.
            return CustomFieldFragment().apply {
                arguments = bundleOf(
                    "MatterId" to matterId,
                    "CustomFieldMergeItemList" to ArrayList(mergeItemList)
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Warns about unsaved changes when leaving with back
        onBackPressedCallback = (activity as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(
            this
        ) {

            // While enabled, this callback consumes back and only shows the message, so the
            // fragment stays; once disabled, back passes to the next handler.
            MessageDialog.show(
                parentFragmentManager,
                R.string.custom_field_alert_non_saving,
                false)
        }
    }

    override fun onStart() {
        super.onStart()
        sharedViewModel.hideDialog()
    }

    override fun onStop() {
        super.onStop()
        sharedViewModel.showDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        (activity as? ComponentActivity)?.addMenuProvider(saveMenuProvider, viewLifecycleOwner)

        val adapter = com.xwray.groupie.GroupieAdapter()
        val binding = CustomFieldBinding.bind(view)
        binding.customFieldRecycler.also {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(it.context)
        }

        // Deduplication keeps the connecting dialog from being shown or dismissed twice for the
        // same loading value.
        customFieldViewModel.state.map { it.isLoading }
            .distinctUntilChanged()
            .onEach { isLoading ->
                if (isLoading) ConnectingDialogFragment.show(childFragmentManager)
                else ConnectingDialogFragment.dismiss(childFragmentManager)
            }
            .collectInLifecycle(viewLifecycleOwner, state = Lifecycle.State.STARTED)

        // The adapter is rebuilt only when areSameContent reports a difference, and empty lists
        // are dropped, so an empty state leaves the previous groups on screen.
        customFieldViewModel.state
            .map { it.customFieldGroupList as List<CustomFieldGroupListItemUiModel> }
            .distinctUntilChanged { old, new ->
                CustomFieldListUtils.areSameContent(old, new)
            }
            .filter { it.isNotEmpty() }
            .onEach { items -> adapter.update(items.toFieldItems()) }
            .collectInLifecycle(viewLifecycleOwner, state = Lifecycle.State.STARTED)

        // Uses the framework action bar; when the activity has none, the title is not set.
        customFieldViewModel.state
            .map { it.titleResId }
            .distinctUntilChanged()
            .onEach { res -> activity?.actionBar?.setTitle(res) }
            .collectInLifecycle(viewLifecycleOwner, state = Lifecycle.State.STARTED)

        // Because of distinctUntilChanged, a second success only triggers the toast again after
        // the flag has gone back to false.
        customFieldViewModel.state
            .map { it.isUpdateSucceeded }
            .distinctUntilChanged()
            .filterTrue()
            .onEach {
                val message = getString(R.string.toast_save_completed)
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                // Runs after the toast, so the success message is shown before the schedule view
                // model dismisses anything.
                scheduleViewModel.dismissAll()
            }
            .collectInLifecycle(viewLifecycleOwner, state = Lifecycle.State.STARTED)

        customFieldViewModel.state
            .map { it.fetchErrorMessage }
            .distinctUntilChanged()
            .filterNotNull()
            .onEach { message ->
                ErrorDialogFragment.Companion(null).show(
                    childFragmentManager,
                    message.resolve(requireContext())
                )

                // Because of distinctUntilChanged, the same message arriving twice in a row opens
                // only one dialog.
                customFieldViewModel.dismissDialog()
            }
            .collectInLifecycle(viewLifecycleOwner, state = Lifecycle.State.STARTED)

        customFieldViewModel.state
            .map { it.updateErrorMessage }
            .distinctUntilChanged()
            .filterNotNull()
            .onEach { message ->
                ErrorMessageDialogFragment.Companion(null).show(
                    childFragmentManager,
                    message.resolve(requireContext())
                )

                // After an update error the dialog is shown first, then the edit is cancelled in
                // the view model.
                customFieldViewModel.cancelEdit()
            }
            .collectInLifecycle(viewLifecycleOwner, state = Lifecycle.State.STARTED)

        customFieldViewModel.state
            .map { it.hasChanges }
            .distinctUntilChanged()
            .onEach { hasChanges -> onBackPressedCallback?.isEnabled = hasChanges }
            .collectInLifecycle(viewLifecycleOwner, state = Lifecycle.State.STARTED)
    }

    /**
     * Builds one ExpandableGroup per group. The index i is passed to setItemFlagAt, so header
     * callbacks depend on the list order staying the same. Field values are read from the view
     * model when the items are built, and typed changes go back through updateValueText.
     */
    private fun List<CustomFieldGroupListItemUiModel>.toFieldItems() =
        mapIndexed { i, group ->

            val fields = (group.customFieldList as List<CustomFieldListItemUiModel>).map { field ->
                FieldItem(
                    customField = field,
                    value = customFieldViewModel.getValueText(field.definition)
                ) { value ->
                    customFieldViewModel.updateValueText(field.definition, value)
                }
            }

            val header = GroupHeaderItem(title = group.groupName) { expanded ->
                customFieldViewModel.setItemFlagAt(i, expanded)
            }

            // The initial expanded state comes from the model, and header toggles report it back,
            // so a rebuild restores it.
            com.xwray.groupie.ExpandableGroup(header, group.isExpanded).apply {
                addAll(fields)
            }
        }
}
