/*
 * Shows a dialog with one text field bound to RegisterVisitSequenceViewModel's search text, plus a
 * register button that asks the view model to search assignable orders. The view model is taken
 * from the parent fragment, so the text lives in state shared with that fragment. The field is
 * refilled from searchTextFlow while the dialog is at least STARTED. Edits go to updateSearchText,
 * and incoming values are written back only when they differ from the field.
 */
package dialog3

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.spotdetail.RegisterVisitSequenceViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import util.collectInLifecycle

class RegisterVisitDialogFragment : HiltDeliveryFragmentBase() {

    companion object {

        private val TAG = RegisterVisitDialogFragment::class.simpleName

        fun show(fm: FragmentManager): Boolean {
            // Returns true both when a dialog with this tag already exists, which avoids a
            // duplicate, and when a new one is shown. The value from show is replaced by true, so
            // the result is never false.
            return fm.findFragmentByTag(TAG) != null || RegisterVisitDialogFragment().show(fm.beginTransaction(), TAG).let { true }
        }

        /**
         * Runs from the positive button; the search itself is done by the parent fragment's view
         * model.
         */
        private fun onRegisterConfirmed(fragment: RegisterVisitDialogFragment, dialog: DialogInterface, which: Int) {
            fragment.viewModel.searchAssignableOrders()
        }
    }

    /**
     * requireParentFragment throws if the dialog was not added through a fragment's child fragment
     * manager, so show must be given that manager.
     */
    private val viewModel: RegisterVisitSequenceViewModel by viewModels({ requireParentFragment() })

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val input = EditText(context).apply {

            addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // A null Editable is sent as an empty string.
                    viewModel.updateSearchText(s?.toString() ?: "")
                }
            })

            // Only overwrite the field when the view model's text differs, to avoid resetting the cursor
            collectInLifecycle(viewModel.searchTextFlow.distinctUntilChanged().onEach { query ->
                if (query != text.toString()) {
                    // setText fires afterTextChanged, which sends the same value back to the view
                    // model; the inequality check above stops this from looping.
                    setText(query)
                }
            }, this@RegisterVisitDialogFragment, Lifecycle.State.STARTED)
        }

        // setCanceledOnTouchOutside(false) keeps outside taps from closing it. The cancel button
        // has no listener and only dismisses.
        return AlertDialog.Builder(context)
                .setIcon(null)
                .setTitle(R.string.dialog_register_visit_title)
                .setMessage(R.string.dialog_register_visit_message)
                .setView(input)
                .setPositiveButton(R.string.common_register) { dialog, which -> onRegisterConfirmed(this, dialog, which) }
                .setNegativeButton(R.string.common_cancel, null)
                .create()
                .apply { setCanceledOnTouchOutside(false) }
    }
}
