/*
 * Shows a text field whose hint and starting text come from the arguments, and treats shrinking of
 * its own view height as the soft keyboard opening. While the keyboard is open it hides the
 * activity's shared footer fragment and a spacer. While the view exists, the window resizes for
 * the keyboard. Destroying the view shows the footer again, switches the window back to pan mode
 * and drops the binding. Every keyboard show or hide goes through setKeyboardVisible, which acts
 * only while the field has focus.
 */
package app.schedule.di

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Space
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ui.binding.FragmentEditTextBinding
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.footer.CommonFooterFragment
import biz.sysazo.fleet.widget.ImeExtractedTextView

class EditTextFragment : Fragment(R.layout.fragment_edit_text) {

    private var binding: FragmentEditTextBinding? = null
    /**
     * Height taken on the first layout, when the old height was 0. Any later height below it is
     * read as the keyboard being open.
     */
    private var beforeHeight: Int = 0

    companion object {

        /**
         * A null defaultText is stored as null, and onViewCreated then leaves the field empty.
         */
        fun newInstance(
            editHint: String,
            defaultText: String?,
        ): EditTextFragment {
            return EditTextFragment().apply {
                arguments = bundleOf(
                    "editHint" to editHint,
                    "defaultText" to defaultText,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resize mode makes the window shrink when the keyboard opens, which is the height change
        // onLayoutChanged watches for. onDestroyView restores pan mode.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )

        binding = FragmentEditTextBinding.bind(view)
        view.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            onLayoutChanged(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
        binding?.editText?.let { editText ->
            arguments?.getString("editHint")?.also { editText.hint = it }
            // An empty default leaves the field blank. Otherwise the cursor goes after the last
            // character, so "abc" puts the selection at 3.
            arguments?.getString("defaultText")?.also { defaultText ->
                if (defaultText.isNotEmpty()) {
                    editText.setText(defaultText)
                    editText.setSelection(defaultText.length)
                }
            }
            editText.setOnImeClosedListener {
                clearFocusAction(editText)
            }
        }
    }

    private fun onLayoutChanged(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        val height = bottom - top
        val oldHeight = oldBottom - oldTop
        // On the first layout the old bounds are all 0. For example, a 0→800 layout stores 800 and
        // asks for the keyboard, which only opens if the field is focused.
        if (oldHeight == 0) {
            beforeHeight = height
            setKeyboardVisible(true)
            return
        }
        // With beforeHeight 800, a layout to 500 hides the footer, and a layout back to 800 shows
        // it. Equal or taller heights always count as visible.
        updateFooterVisibility(if (beforeHeight > height) false else true)
    }

    private fun clearFocusAction(view: ImeExtractedTextView) {
        view.clearFocus()
    }

    private fun updateFooterVisibility(isVisible: Boolean) {
        val footerFragment = requireActivity().supportFragmentManager
            .findFragmentById(R.id.twende_footer_container) as? CommonFooterFragment
        // A missing footer, or one of another type, makes this a no-op.
        if (footerFragment == null) {
            return
        }
        // Returns early when the footer is already in the wanted state, so repeated layout passes
        // do not start new transactions.
        if (footerFragment.isHidden == !isVisible) {
            return
        }
        requireActivity().supportFragmentManager
            .beginTransaction()
            .apply {
                if (isVisible) show(footerFragment)
                else hide(footerFragment)
            }
            .apply {
                // Outside the resumed state, the commit allows state loss, so a transaction made
                // after the state is saved does not throw.
                if (isResumed) {
                    commit()
                } else {
                    commitAllowingStateLoss()
                }
            }
            .also {
                // The spacer change is posted to run after the current layout pass rather than
                // inside it.
                binding?.footerSpacer?.root?.also { spacer ->
                    spacer.handler.post {
                        setSpacerVisibility(spacer, isVisible)
                    }
                }
            }
    }

    private fun setSpacerVisibility(spacer: Space, visible: Boolean) {
        spacer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setKeyboardVisible(visible: Boolean) {
        val editText = binding?.editText ?: return
        // Without focus, neither show nor hide happens, and focus is not cleared.
        if (!editText.isFocused) {
            return
        }
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (visible) {
            imm.showSoftInput(editText, 0)
            return
        }
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
        editText.clearFocus()
    }

    /**
     * 入力内容取得
     *
     * @return 入力内容
     */
    val inputText: String
        get() = binding?.editText?.text?.toString() ?: ""

    fun hideKeyboard() {
        setKeyboardVisible(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Re-shows the footer if the keyboard had hidden it, so leaving the screen mid-edit does
        // not leave the footer hidden.
        setKeyboardVisible(false)
        (requireActivity().supportFragmentManager
            .findFragmentById(R.id.twende_footer_container) as CommonFooterFragment?)?.also {
            if (!it.isHidden) {
                return@also
            }
            it.parentFragmentManager.beginTransaction()
                .show(it)
                .commitAllowingStateLoss()
        }
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
        // After this, inputText is an empty string and keyboard calls do nothing.
        binding = null
    }

    /**
     * Closes the keyboard whenever the fragment pauses, for example when another screen covers it.
     */
    override fun onPause() {
        super.onPause()

        setKeyboardVisible(false)
    }

}
