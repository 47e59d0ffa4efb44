/*
 * Lets the user write a reply to one message, identified by the id given to newInstance, with the
 * sender's name shown above the editor. Predefined sentences from AppDataStore become tappable
 * text views that insert their text at the caret, and the send menu item is enabled only while the
 * editor holds text. Focus on the editor shows the sentence area and hides the shared footer
 * fragment, and losing focus reverses that. Sending hands the id and text to
 * MessageSendLoadingDialogFragment, while the activity's soft input mode is set to resize on
 * attach and put back to pan when the view is destroyed.
 */
package biz.sysazo.fleet.app.message;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;
import biz.sysazo.fleet.app.footer.CommonFooterFragment;
import biz.sysazo.fleet.content.MessageDataResolver;
import biz.sysazo.fleet.widget.ImeExtractedTextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnFocusChange;

import java.util.List;

import app.messagesend.MessageSendLoadingDialogFragment;

public class MessageReplyFragment extends LimitedWhileDrivingFragment {

    /**
     * Null until onCreateOptionsMenu; updateSendEnabled does nothing before then.
     */
    private MenuItem sendMenuItem;

    @InjectView(R.id.message_delivery_name)
    TextView mSenderNameText;

    @InjectView(R.id.message_delivery_text)
    ImeExtractedTextView mEditText;

    @InjectView(R.id.predefinined_sentences_layout_input)
    LinearLayout mPredefinedSentencesLayout;

    private String messageId = null;
    /**
     * The host's footer fragment, looked up on attach; when it is null only the sentence area is
     * toggled.
     */
    private CommonFooterFragment footerFragment = null;
    private InputMethodManager inputMethodManager = null;

    /**
     * An empty editor disables sending and any text enables it; runs after every text change.
     */
    private void updateSendEnabled() {
        if (sendMenuItem == null) {
            return;
        }
        int len = mEditText.getText().length();
        sendMenuItem.setEnabled(len > 0);
    }

    /**
     * Inserts at the end of the current selection, leaving any selected text in place, and moves
     * the caret just past the insert. Example: Hello with the caret at 5 plus " OK" gives Hello OK
     * with the caret at 8. Empty text, or a combined length over 1024, changes nothing.
     */
    private void insertText(String text) {
        if (mEditText == null) {
            return;
        }

        String currentText = mEditText.getText().toString();
        int selectionStart = mEditText.getSelectionEnd();

        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (text.length() + currentText.length() > 1024) {
            return;
        }

        StringBuilder text01Builder = new StringBuilder(currentText);
        text01Builder.insert(selectionStart, text);

        mEditText.setText(text01Builder.toString());
        mEditText.setSelection(selectionStart + text.length());
    }

    @Override
    public boolean isDrivingRestricted() {
        return true;
    }

    /**
     * A null or empty id throws IllegalStateException; the id travels in the arguments under the
     * key onCreate reads.
     */
    public static MessageReplyFragment newInstance(String messageId) {
        if (messageId == null || messageId.isEmpty()) {
            throw new IllegalStateException("Not set show detail message id.");
        }

        MessageReplyFragment fragment = new MessageReplyFragment();

        Bundle bundle = new Bundle();
        bundle.putString("MessageId", messageId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        messageId = getArguments().getString("MessageId");

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_message_reply, container, false);
        ButterKnife.inject(this, rootView);

        // The sender name is looked up by the message id given to newInstance.
        String senderName = MessageDataResolver.getInstance().getSenderName(messageId);
        mSenderNameText.setText(senderName);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendEnabled();
            }
        });

        // Closing the keyboard drops the editor's focus, which hides the sentence area through
        // handleEditTextFocusChanged.
        mEditText.setOnImeClosedListener(new ImeExtractedTextView.OnImeClosedListener() {
            @Override
            public void onImeClosed() {
                mEditText.clearFocus();
            }
        });

        List<String> predefineds = AppDataStore.getInstance().getPlanList();
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                insertText(((TextView) view).getText().toString());
            }
        };
        // One view per predefined sentence, all sharing a single listener that inserts the tapped
        // view's text.
        for (String predefined : predefineds) {
            TextView text = (TextView) inflater.inflate(R.layout.text_predefined_sentence, mPredefinedSentencesLayout, false);
            text.setText(predefined);
            text.setOnClickListener(onClickListener);
            mPredefinedSentencesLayout.addView(text);
        }

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // ADJUST_RESIZE while this fragment is attached; onDestroyView switches back to
        // ADJUST_PAN.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Looks up the footer by its container id; a null result is allowed.
        footerFragment = (CommonFooterFragment) getFragmentManager().findFragmentById(R.id.twende_footer_container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The keyboard is requested and the sentence area shown once the activity is ready,
        // whether or not the editor has focus yet.
        inputMethodManager.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        setFooterVisible(true);
    }

    @Override
    public void onDestroyView() {
        // Shows the footer fragment again and closes the keyboard before the views go away.
        setFooterVisible(false);
        inputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onDestroyView();
    }

    /**
     * Bound to the editor's focus changes by the view injector.
     */
    @OnFocusChange(R.id.message_delivery_text)
    void handleEditTextFocusChanged(boolean hasFocus) {
        setFooterVisible(hasFocus);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_message_reply, menu);
        sendMenuItem = menu.findItem(R.id.menu_send);
        sendMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_send) {
            sendMessage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void sendMessage() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        // A send already in progress blocks a second one.
        if (MessageSendLoadingDialogFragment.isShowing(fragmentManager)) {
            return;
        }

        inputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        mEditText.clearFocus();

        String text = mEditText.getText().toString();

        // The text is sent as typed, and isResumed is passed on to the dialog.
        MessageSendLoadingDialogFragment.showSending(fragmentManager, messageId, text, isResumed());
    }

    private void setFooterVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;

        // Show or hide the layout holding the predefined sentences.
        View footerLayout = (View) mPredefinedSentencesLayout.getParent();
        if (footerLayout.getVisibility() != visibility) {
            footerLayout.setVisibility(visibility);
        }

        // Hide the footer fragment while the sentences are shown, show it again otherwise.
        if (footerFragment == null) {
            return;
        }
        // Example: visible while the footer shows hides it; not visible while it is hidden shows
        // it; matching states skip the transaction. commitAllowingStateLoss lets this run even
        // after the state is saved, as it can during onDestroyView.
        if (visible != footerFragment.isHidden()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (visible) {
                transaction.hide(footerFragment);
            } else if (footerFragment.isHidden()) {
                transaction.show(footerFragment);
            }
            transaction.commitAllowingStateLoss();
        }
    }
}
