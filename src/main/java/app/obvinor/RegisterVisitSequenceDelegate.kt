package app.obvinor

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.dialog2.VisitMassUpdateErrorDialogFragment
import app.dialog5.ConnectErrorDialog
import app.schedule2.ScheduleException
import app.visit3.VisitMassUpdateException
import app.visit3.VisitRouteException
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.spotdetail.RegisterVisitSequenceViewModel
import dialog3.DeliveryNumberSelectDialogFragment
import dialog3.ErrorDialogFragment
import dialog3.LegacySaveLoadingDialogFragment
import dialog3.ProgressDialogFragment
import dialog3.RegisterVisitDialogFragment
import dialog3.RegisterVisitSequenceDialog
import dialog3.ConfirmRegisterMatterDialog
import dialog3.MatterSaveLoadingDialogFragment
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import util.collectInLifecycle
import visit.ObviNorArgs

/**
 * Binds a fragment to a RegisterVisitSequenceViewModel held in the fragment's own ViewModelStore.
 * It forwards registration args to that view model and turns its stateFlow into dialogs and toasts
 * shown on the fragment's childFragmentManager.
 */
class RegisterVisitSequenceDelegate(
    private val fragment: Fragment,
) : RegisterVisitSequenceCallback {

    /**
     * Resolves to the fragment itself, so the store, extras and factory below all come from the
     * same fragment.
     */
    private val owner by lazy(LazyThreadSafetyMode.NONE) {
        fragment
    }

    /**
     * Nothing is created here; the view model is built or fetched on the first read of viewModel,
     * which must happen after the fragment is attached because Fragment.viewModelStore throws
     * before that.
     */
    private val viewModelLazy = fragment.createViewModelLazy(
        RegisterVisitSequenceViewModel::class,
        { owner.viewModelStore },
        {
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        },
        {
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        }
    )

    /**
     * Every read goes through the same lazy, so all collectors and callbacks below talk to one
     * instance.
     */
    val viewModel: RegisterVisitSequenceViewModel
        get() = viewModelLazy.value

    /**
     * Remembers the view lifecycle owner whose collectors are already running, compared by
     * identity; a recreated view has a new owner, so collectors are registered again for it.
     */
    private var collectingLifecycleOwner: LifecycleOwner? = null

    override fun onVisitRegistered(args: ObviNorArgs) {
        // Hands the args to the view model; no UI work happens on this path.
        viewModel.setSearchArgs(args)
    }

    // Reacts to view model state changes while the fragment's view is at least started.
    override fun onRegisterCanceled() {
        // Collectors are registered once per view lifecycle, so calling this twice for the same
        // view does not show any dialog or toast twice.
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        // Reading fragment.viewLifecycleOwner throws when the fragment has no view, so this method
        // must run between view creation and view destruction.
        if (collectingLifecycleOwner === viewLifecycleOwner) return
        collectingLifecycleOwner = viewLifecycleOwner
        // Each collector maps the state to one field and applies distinctUntilChanged, so it
        // reacts only to changes; for example, states with isLoading true, true, false produce
        // just true and then false.
        collectInLifecycle(
            flow = viewModel.stateFlow
                .map { it.shouldShowEditVisitNameDialog }
                .distinctUntilChanged()
                .onEach { shouldShow ->
                    if (shouldShow) {
                        RegisterVisitDialogFragment.show(fragment.childFragmentManager)
                        // Called right after the dialog is shown, and only when the mapped flag
                        // changes to true.
                        viewModel.onBack()
                    }
                },
            lifecycleOwner = fragment.viewLifecycleOwner,
            minActiveState = Lifecycle.State.STARTED
        )

        // Shows the save loading dialog on true and dismisses it on false, so the dialog's
        // visibility follows isLoading.
        collectInLifecycle(
            flow = viewModel.stateFlow
                .map { it.isLoading }
                .distinctUntilChanged()
                .onEach { isLoading ->
                    if (isLoading) {
                        LegacySaveLoadingDialogFragment.show(fragment.childFragmentManager)
                    } else {
                        LegacySaveLoadingDialogFragment.dismiss(fragment.childFragmentManager)
                    }
                },
            lifecycleOwner = fragment.viewLifecycleOwner,
            minActiveState = Lifecycle.State.STARTED
        )

        // The null check comes after distinctUntilChanged, so a sequence A, null, A still delivers
        // error A twice, while A, A delivers it once.
        collectInLifecycle(
            flow = viewModel.stateFlow
                .map { it.requestError }
                .distinctUntilChanged()
                .filterNotNull()
                .onEach { error ->
                    when (error) {
                        is VisitMassUpdateException -> {
                            // Mass update failures get their own dialog through showIfAbsent
                            // rather than a plain show.
                            VisitMassUpdateErrorDialogFragment.showIfAbsent(
                                fragment.childFragmentManager,
                                false
                            )
                        }

                        is VisitRouteException -> {
                            // The exception's message is passed as the dialog text.
                            RegisterVisitSequenceDialog.companion.show(
                                fragment.childFragmentManager,
                                error.message
                            )
                        }

                        is ScheduleException -> {
                            ErrorDialogFragment.companion.show(
                                fragment.childFragmentManager,
                                error.message
                            )
                        }

                        else -> {
                            // Any non-null error that is none of the three types above lands here.
                            ConnectErrorDialog.show(
                                fragment.childFragmentManager,
                                false
                            )
                        }
                    }
                    // Runs after whichever branch matched, once for each error that gets through
                    // the filters.
                    viewModel.onCancel()
                },
            lifecycleOwner = fragment.viewLifecycleOwner,
            minActiveState = Lifecycle.State.STARTED
        )

        collectInLifecycle(
            flow = viewModel.stateFlow
                .map { it.validationErrorCause }
                .distinctUntilChanged()
                .filterNotNull()
                .onEach { cause ->
                    when (cause) {
                        // Only EMPTY is handled; any other cause is emitted but shows nothing and
                        // makes no view model call.
                        SearchResultState.EMPTY -> {
                            // The text comes from a string resource here, not from an exception.
                            val message = fragment.getString(R.string.dialog_visit_name_input_error_dialog)
                            RegisterVisitSequenceDialog.companion.show(fragment.childFragmentManager, message)
                            // Called after the dialog is shown, only in the EMPTY branch.
                            viewModel.onSelectAll()
                        }
                    }
                },
            lifecycleOwner = fragment.viewLifecycleOwner,
            minActiveState = Lifecycle.State.STARTED
        )

        // The filter keeps only true, so the toast appears on each change from false to true; for
        // example, false, true, true shows it once, and true, false, true shows it twice.
        collectInLifecycle(
            flow = viewModel.stateFlow
                .map { it.shouldShowRegisterVisitSuccessToast }
                .distinctUntilChanged()
                .filter { it }
                .onEach {
                    Toast.makeText(
                        fragment.context,
                        R.string.toast_on_completed_save_visit,
                        Toast.LENGTH_SHORT
                    ).show()
                    // Called after the toast is shown, once per emitted true.
                    viewModel.onConfirm()
                },
            lifecycleOwner = fragment.viewLifecycleOwner,
            minActiveState = Lifecycle.State.STARTED
        )

        // Shows the confirmation dialog on each change of the flag to true; a change back to false
        // does nothing here.
        collectInLifecycle(
            flow = viewModel.stateFlow
                .map { it.shouldConfirmAddMatter }
                .distinctUntilChanged()
                .filter { it }
                .onEach {
                    ConfirmRegisterMatterDialog.show(fragment.childFragmentManager)
                },
            lifecycleOwner = fragment.viewLifecycleOwner,
            minActiveState = Lifecycle.State.STARTED
        )

        // This works like the save loading collector, but it uses the generic progress dialog
        // while the delivery order list is being fetched.
        collectInLifecycle(
            flow = viewModel.stateFlow
                .map { it.isLoadingToGetMatterAssignableDeliveryOrderList }
                .distinctUntilChanged()
                .onEach { isLoadingToGetDeliveryOrderList ->
                    if (isLoadingToGetDeliveryOrderList) {
                        ProgressDialogFragment.show(fragment.childFragmentManager)
                    } else {
                        ProgressDialogFragment.dismiss(fragment.childFragmentManager)
                    }
                },
            lifecycleOwner = fragment.viewLifecycleOwner,
            minActiveState = Lifecycle.State.STARTED
        )

        // A list is shown again only when a non-null list differs by equals from the previous
        // value, or comes after a null.
        collectInLifecycle(
            flow = viewModel.stateFlow
                .map { it.matterAssignableDeliveryOrderListToSelect }
                .distinctUntilChanged()
                .filterNotNull()
                .onEach { deliveryOrders ->
                    DeliveryNumberSelectDialogFragment.show(
                        fragment.childFragmentManager,
                        deliveryOrders
                    )
                },
            lifecycleOwner = fragment.viewLifecycleOwner,
            minActiveState = Lifecycle.State.STARTED
        )

        // This is the matter save dialog, separate from the two loading dialogs above, so several
        // can be driven by independent flags.
        collectInLifecycle(
            flow = viewModel.stateFlow
                .map { it.isLoadingToRegisterMatter }
                .distinctUntilChanged()
                .onEach { isLoadingToRegisterMatter ->
                    if (isLoadingToRegisterMatter) {
                        MatterSaveLoadingDialogFragment.show(fragment.childFragmentManager)
                    } else {
                        MatterSaveLoadingDialogFragment.dismiss(fragment.childFragmentManager)
                    }
                },
            lifecycleOwner = fragment.viewLifecycleOwner,
            minActiveState = Lifecycle.State.STARTED
        )

        // The delivery order number is formatted into the string resource with String.format, so
        // the resource is expected to carry a matching placeholder.
        collectInLifecycle(
            flow = viewModel.stateFlow
                .map { it.deliveryOrderToShowMatterRegisterSucceeded }
                .distinctUntilChanged()
                .filterNotNull()
                .onEach { deliveryOrderNumber ->
                    val message = fragment.getString(R.string.toast_on_completed_save_matter)
                        .format(deliveryOrderNumber)
                    // A long toast is used here, unlike the short toast for a saved visit.
                    Toast.makeText(
                        fragment.context,
                        message,
                        Toast.LENGTH_LONG
                    ).show()
                    // Called after the toast is shown, once per new non-null delivery order
                    // number.
                    viewModel.onRetry()
                },
            lifecycleOwner = fragment.viewLifecycleOwner,
            minActiveState = Lifecycle.State.STARTED
        )
    }
}
