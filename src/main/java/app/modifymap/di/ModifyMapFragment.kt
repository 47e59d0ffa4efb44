/*
 * Hosts the screen for editing a map location. newInstance packs a visit id and a ModifyMapMode
 * into the arguments, and the mode then sets the button label, the title and whether a delete menu
 * item appears. Once the view exists, three collectors watch the view model's state while the view
 * is at least STARTED. They drive a loading dialog, a completion toast that also marks the
 * activity-scoped shared view model busy, and an error dialog chosen by exception type. The view
 * binding is cached on the root view, so every access after the first reuses one instance.
 */
package app.modifymap.di

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.dialog.CoordinateDialogFragment
import app.dialog.MessageDialogFragment
import app.dialog.ModifyMapDeleteDialogFragment
import app.dialog.SaveErrorDialogFragment
import app.dialog2.OldSpecialInstructionErrorDialogFragment
import app.dialog2.VisitMassUpdateErrorDialogFragment
import app.dialog5.ConnectErrorDialog
import app.map.modify.ModifyMapMode
import app.modifymap.ModifyMapSharedViewModel
import biz.sysazo.fleet.app.modifymap.ui.fragment.ModifyMapViewModel
import app.result.OldInstructionException
import app.ui.binding.MapModifyDecideBinding
import app.visit3.VisitUploadException
import app.visit3.VisitMassUpdateException
import app.visit3.VisitId
import biz.sysazo.fleet.R
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import ui.lifecycle.collectInLifecycle

class ModifyMapFragment : HiltBaseFragment(R.layout.fragment_modify_map) {

    companion object {

        private const val KEY_VISIT_ID = "visit_id"
        private const val KEY_MODIFY_TYPE = "modify_type"

        /**
         * The raw Long is wrapped in VisitId before it is stored, so the argument is held as that
         * type rather than as a bare number.
         */
        fun newInstance(visitId: Long, modifyType: ModifyMapMode): ModifyMapFragment {
            val args = bundleOf(
                    KEY_VISIT_ID to VisitId(visitId),
                    KEY_MODIFY_TYPE to modifyType
            )
            val fragment = ModifyMapFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Usable only while the fragment has a view, because the delegate calls requireView, which
     * throws before onViewCreated and after the view is destroyed.
     */
    private val binding by BindingDelegate()

    private val viewModel by viewModels<ModifyMapViewModel>()

    private val sharedViewModel by activityViewModels<ModifyMapSharedViewModel>()

    /**
     * Builds a new provider on each call; setupActionBar registers it once per view.
     */
    private fun menuProvider() = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            val modifyType = viewModel.modifyType
            // Only parking-modify mode inflates any items, so in other modes the delete item never
            // exists and cannot be selected.
            if (modifyType == ModifyMapMode.MODIFY_PARKING) {
                menuInflater.inflate(R.menu.menu_modify_map, menu)
                menu.findItem(R.id.menu_delete_parking)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            }
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            if (menuItem.itemId == R.id.menu_delete_parking) {
                ModifyMapDeleteDialogFragment.show(childFragmentManager)
                return true
            }
            // Only the delete item is reported as consumed; items this provider did not
            // inflate are passed on.
            return false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // distinctUntilChanged stops state emissions that change other fields from showing or
        // dismissing the dialog again.
        viewModel.state.map { it.isLoading }
                .distinctUntilChanged()
                .onEach {
                    if (it) {
                        MessageDialogFragment.companion.showIfNotShown(childFragmentManager)
                    } else {
                        MessageDialogFragment.companion.dismissIfShown(childFragmentManager)
                    }
                }
                .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // 保存完了時
        viewModel.state.map { it.isCompleted }
                .distinctUntilChanged()
                .filter { it }
                .onEach {
                    // Because filter follows distinctUntilChanged, this runs once per
                    // false-to-true change. For isCompleted values false, true, true, false, true
                    // it shows two toasts and calls markBusy twice.
                    Toast.makeText(requireContext(), getString(R.string.toast_save_completed), Toast.LENGTH_LONG).show()
                    sharedViewModel.markBusy()
                }
                .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // リクエストエラー時
        viewModel.state.map { it.requestError }
                .distinctUntilChanged()
                .filterNotNull()
                .onEach {
                    // The branches are tested in order, so an exception that matched more than one
                    // type would get the first matching dialog. Any type not listed gets the
                    // connection error dialog. distinctUntilChanged keeps the same error from
                    // being shown again when an unrelated field changes.
                    when (it) {
                        is OldInstructionException -> {
                            OldSpecialInstructionErrorDialogFragment.showIfAbsent(childFragmentManager, isResumed)
                        }
                        is VisitMassUpdateException -> {
                            VisitMassUpdateErrorDialogFragment.showIfAbsent(childFragmentManager, isResumed)
                        }
                        is VisitUploadException -> {
                            SaveErrorDialogFragment.show(childFragmentManager)
                        }
                        else -> {
                            ConnectErrorDialog.show(childFragmentManager, isResumed)
                        }
                    }
                }
                .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        binding.decideButton.setOnClickListener { onParkingButtonClick(it) }
        // The label comes from the mode and is resolved against the current context.
        binding.decideButton.text = viewModel.modifyType.decideText.resolve(requireContext())

        setupActionBar()
    }

    private fun onParkingButtonClick(view: View) {
        // The coordinate dialog starts from the view model's current location.
        CoordinateDialogFragment.show(childFragmentManager, viewModel.currentLocation)
    }

    private fun setupActionBar() {
        // Passing viewLifecycleOwner removes the provider when the view's lifecycle is destroyed,
        // so recreated views do not stack up menu items.
        requireActivity().addMenuProvider(menuProvider(), viewLifecycleOwner)
        // actionBar is the framework action bar and may be null; in that case the title is not
        // set.
        requireActivity().actionBar?.apply {
            setDisplayShowTitleEnabled(true)
            title = viewModel.modifyType.title.resolve(requireContext())
        }
    }

    private class BindingDelegate : ReadOnlyProperty<Fragment, MapModifyDecideBinding> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): MapModifyDecideBinding {
            // The key is derived from the property name. The first access binds the root view and
            // stores the binding as a tag, and later accesses read that tag back. A recreated view
            // has no tag yet, so it gets a fresh binding.
            val key = property.name.hashCode()
            return thisRef.requireView().getTag(key) as? MapModifyDecideBinding
                    ?: MapModifyDecideBinding.bind(thisRef.requireView()).also {
                        thisRef.requireView().setTag(key, it)
                    }
        }
    }
}
