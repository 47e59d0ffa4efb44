/*
 * Shows one chat group's messages from a Firebase database reference and writes new, rewritten and
 * read-marked messages back to it. onCreate reads the group id, name and avatar map from the
 * arguments and derives the member maps and the message reference. onStart builds the list adapter
 * over a key-ordered query and onStop releases it, so the adapter exists only between those calls.
 * Typed text, tapped predefined sentences and accepted emergency allocations all end in setValue
 * calls on children of chatReference, each carrying a member map chosen by the same two-entry
 * rule.
 */
package biz.sysazo.fleet.app.chat;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.ListFragment;

import app.chat.dialog.EmergencyMatterConfirmDialog;
import app.chat.dialog.EmergencyMatterLoadingDialog;
import app.chat.dialog.MaxSentenceDialog;
import com.google.firebase.database.ValueEventListener;
import app.util2.AnalyticsLogger;
import app.util2.FirebaseUtils;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.chat.adaptor.ChatTalkListAdaptor;
import biz.sysazo.fleet.app.schedule.VisitDetailFragment;
import biz.sysazo.fleet.value.ChatTalkValue;
import biz.sysazo.fleet.value.FirebaseChatValue;
import biz.sysazo.fleet.value.WorkerValue;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTouch;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat screen for one group. It lists the group's messages, sends typed or predefined text, and
 * writes the emergency-allocation acceptance back into the chat. It is also the adapter's
 * ChatTalkActionListener.
 */
public class ChatTalkListFragment extends ListFragment implements ChatTalkListAdaptor.ChatTalkActionListener, EmergencyMatterLoadingDialog.OnMatterAssignedListener {
    @InjectView(R.id.chat_talk_defined_sentence_view)
    HorizontalScrollView mDefinedSentencesScrollView;
    @InjectView(R.id.defined_sentences_layout_input)
    LinearLayout mDefinedSentencesLayout;
    @InjectView(R.id.chat_talk_input_text)
    EditText mEditText;
    private ChatTalkListAdaptor chatAdapter;
    /**
     * Runs on every adapter change: the adapter is set on the list again and the selection jumps
     * to the last row so the newest message stays in view; with no rows the index passed is -1.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            getListView().setAdapter(chatAdapter);
            getListView().setSelection(chatAdapter.getCount() - 1);
        }
    };
    private String groupId;
    private ValueEventListener chatListener;
    private DatabaseReference chatReference;
    /**
     * Filled in onCreate with the same keys as members, each mapped to the group name instead of
     * the value FirebaseUtils supplied.
     */
    private Map userNames;
    private Map members;
    private HashMap userImageMap;
    private ChatTalkListAdaptor.ChatTalkActionListener adapterListener;
    /**
     * Message whose allocation the user asked to accept; set in onAllocateRequested, given an
     * assign id in onMatterAssigned, and cleared once acceptEmergencyAllocation has written it.
     */
    private ChatTalkValue pendingEmergency;

    private String getEmergencyAcceptedByText() {
        return getContext().getString(R.string.chat_talk_emergency_accepted_by);
    }

    /**
     * Packs the arguments that onCreate reads back under the same keys; a null group id throws at
     * once because the member maps and message reference are all derived from it.
     */
    public static ChatTalkListFragment newInstance(String groupId, String groupName, HashMap userImageMap) {
        if (groupId == null) {
            throw new IllegalStateException("Not set show chat groupId.");
        }
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        args.putString("groupName", groupName);
        args.putSerializable("userImageMap", userImageMap);
        ChatTalkListFragment fragment = new ChatTalkListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Wraps text from the current user as a new message with empty visit and assign fields, an
     * empty read list and the current time in milliseconds.
     */
    private FirebaseChatValue buildTalkChatValue(String messageId, String text) {
        WorkerValue worker = AppDataStore.getInstance().getCurrentUser();
        ChatTalkValue newTalkValue = new ChatTalkValue(worker.getUserId(),
                worker.getUserName(),
                messageId,
                text,
                new Date().getTime(), "","","", new ArrayList<String>());
        // With exactly two entries in userNames the members map is sent, otherwise userNames; both
        // share the same keys, so only the values differ. For other members a and b, members is
        // sent; with three other members every id maps to the group name.
        Map members = userNames.size() == 2 ? this.members : this.userNames;
        return new FirebaseChatValue(newTalkValue, members, worker.getUserName());
    }

    /**
     * Like buildTalkChatValue, but the author, visit id and assign id come from the caller, so an
     * existing message can be rewritten under its original author's name.
     */
    private FirebaseChatValue buildAllocationChatValue(String userId, String userName, String messageId, String text, String visitId, String assignId) {
        ChatTalkValue newTalkValue = new ChatTalkValue(userId,
                userName,
                messageId,
                text,
                new Date().getTime(), visitId,"", assignId, new ArrayList<String>());
        Map members = userNames.size() == 2 ? this.members : this.userNames;
        return new FirebaseChatValue(newTalkValue, members, userName);
    }

    private void sendInputText() {
        String inputText = mEditText.getText().toString();
        if (inputText.isEmpty()) {
            return;
        }
        // 空白のみの文章はおくらないようにする
        inputText = inputText.replaceAll("^[\\s　]*", "").replaceAll("[\\s　]*$", "").trim();
        if (inputText.isEmpty()) {
            mEditText.setText("");
            return;
        }
        // Trimmed text longer than 300 characters opens a dialog and leaves the field untouched so
        // the user can shorten it; exactly 300 is still sent.
        if (inputText.length() > 300){
            MaxSentenceDialog.show5(getFragmentManager(), false);
            return;
        }
        // push allocates the child key first, so the message id stored inside the value equals its
        // database key.
        DatabaseReference newMessagePostRef = chatReference.push();
        newMessagePostRef.setValue(buildTalkChatValue(newMessagePostRef.getKey(), inputText));
        mEditText.setText("");

        // This check runs before handleClickTalkSend hides the predefined-sentence bar, so replies
        // sent while the bar is open are logged as quick replies.
        if (mDefinedSentencesScrollView.getVisibility() == View.VISIBLE){
            AnalyticsLogger.logEvent(getContext(), getString(R.string.firebase_analytics_chat_quick_reply));
        }else{
            AnalyticsLogger.logEvent(getContext(), getString(R.string.firebase_analytics_chat_reply));
        }
    }

    /**
     * Puts the text in the input and reuses the send-button path, so predefined sentences get the
     * same trimming, length limit, keyboard hiding and bar closing. After ButterKnife.reset,
     * mEditText is null and nothing is sent.
     */
    private void sendText(String text){
        if (mEditText == null || TextUtils.isEmpty(text)){
            return;
        }
        mEditText.setText(text);
        handleClickTalkSend();
    }

    /**
     * Keeps the keyboard hidden by default and lets the window resize when it appears; it is
     * applied again each time the keyboard is hidden.
     */
    private void setAdjustResizeMode() {
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getArguments().getString("groupId");
        String groupName = getArguments().getString("groupName");
        userImageMap = (HashMap) getArguments().getSerializable("userImageMap");
        members = FirebaseUtils.buildOtherMembersMap(groupId);
        userNames = new HashMap();
        for (Object objectId : members.keySet()) {
            String id = (String) objectId;
            userNames.put(id, groupName);
        }
        chatReference = FirebaseUtils.getChatGroupMessageRef(groupId);
        // The adapter built in onStart calls back into this fragment through this listener.
        adapterListener = this;
        setAdjustResizeMode();
        // Must be set before any focus or click on the input, since handleFocusInputTextArea uses
        // it without a null check.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        RelativeLayout view = (RelativeLayout) inflater
                .inflate(R.layout.fragment_chat_talk_list, container, false);
        // Injection has to come before the loop below, which adds views to
        // mDefinedSentencesLayout.
        ButterKnife.inject(this, view);

        // Adds one tappable view per entry of the plan list to the horizontal bar; tapping one
        // sends that view's text through sendText.
        List<String> list = AppDataStore.getInstance().getPlanList();
        for (final String s : list) {
            TextView sentenceView = (TextView) inflater.inflate(R.layout.text_predefined_sentence, mDefinedSentencesLayout, false);
            sentenceView.setText(s);
            sentenceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendPredefinedSentence(ChatTalkListFragment.this, sentenceView.getText().toString());
                }
            });
            mDefinedSentencesLayout.addView(sentenceView);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Resetting before super nulls the view fields, so later sendText calls stop at their null
        // check.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listener and adapter are rebuilt on every start because onStop removes and releases
        // them.
        chatListener = FirebaseUtils.addConnectionListener(chatReference, getActivity());
        Query chatQuery = chatReference.orderByKey();
        chatAdapter = new ChatTalkListAdaptor(getActivity(), chatQuery, userImageMap, adapterListener);
        chatAdapter.registerDataSetObserver(dataSetObserver);

    }

    @Override
    public void onStop() {
        super.onStop();
        FirebaseUtils.removeConnectionListener(chatReference, chatListener);
        chatAdapter.unregisterDataSetObserver(dataSetObserver);
        chatAdapter.release();
        // Drops any pending delayed scroll so it cannot run after the adapter has been released.
        handler.removeCallbacks(scrollRunnable);
    }

    /**
     * Needs pendingEmergency to be non-null. First it overwrites the original message at its own
     * key, keeping its author, text and visit but adding the new assign id. Then it pushes a new
     * message from the current user with the accepted-by text and empty visit and assign ids.
     */
    private void acceptEmergencyAllocation() {
        WorkerValue worker = AppDataStore.getInstance().getCurrentUser();
        DatabaseReference targetRef = chatReference.child(pendingEmergency.getMessageId());
        targetRef.setValue(buildAllocationChatValue(pendingEmergency.getUserId(),
                pendingEmergency.getUserName(),
                pendingEmergency.getMessageId(),
                pendingEmergency.getMessage(),
                pendingEmergency.getVisitId(),
                pendingEmergency.getAssignId()));

        DatabaseReference messageRef = chatReference.push();
        messageRef.setValue(buildAllocationChatValue(worker.getUserId(),
                worker.getUserName(),
                messageRef.getKey(),
                getEmergencyAcceptedByText(),
                "",
                ""));

        pendingEmergency = null;

        AnalyticsLogger.logEvent(getContext(), getString(R.string.firebase_analytics_chat_accept_emergency_allocate));
    }

    @Override
    public void onMatterAssigned(String visitId, String assignId) {
        Toast.makeText(getContext(), R.string.toast_create_allocation_success, Toast.LENGTH_SHORT).show();
        // The toast shows for any assignment, but the chat is only updated when a request is
        // pending for the same visit id and a non-empty assign id came back.
        if (pendingEmergency != null
                && TextUtils.equals(pendingEmergency.getVisitId(), visitId)
                && !TextUtils.isEmpty(assignId)) {
            pendingEmergency.setAssignId(assignId);
            acceptEmergencyAllocation();
        }
    }

    @Override
    public void onAllocateRequested(ChatTalkValue item) {
        pendingEmergency = item;
        if (!TextUtils.isEmpty(item.getAssignId())) {
            return;
        }
        EmergencyMatterConfirmDialog.show(getChildFragmentManager(), item.getMessageId(),
                item.getVisitId(), isResumed());
    }

    /**
     * The back stack entry's breadcrumb title is what ChatTopActivity.onBackStackChanged shows in
     * the action bar. executePendingTransactions applies the replacement immediately instead of on
     * a later loop pass.
     */
    @Override
    public void onVisitDetailRequested(ChatTalkValue item) {
        VisitDetailFragment fragment = VisitDetailFragment.newInstance(item.getVisitId());
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.twende_chat_container, fragment)
                .setBreadCrumbTitle(R.string.actionbar_visit_detail_title)
                .addToBackStack(VisitDetailFragment.class.getSimpleName())
                .commit();
        fragmentManager.executePendingTransactions();

        AnalyticsLogger.logEvent(getContext(), getString(R.string.firebase_analytics_chat_visit_detail));
    }

    @OnClick(R.id.chat_talk_defined_sentence_button)
    void handleClickDefinedSentence() {
        if (mDefinedSentencesScrollView.getVisibility() == View.VISIBLE) {
            mDefinedSentencesScrollView.setVisibility(View.GONE);
        } else {
            mDefinedSentencesScrollView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.chat_talk_input_text)
    void handleClickEditText() {
        handleFocusInputTextArea(true);
    }

    @OnClick(R.id.chat_talk_send_button)
    void handleClickTalkSend() {
        sendInputText();
        // 入力エリアのフォーカス切り替え
        handleFocusInputTextArea(false);
        // 定型文テキスト非表示
        mDefinedSentencesScrollView.setVisibility(View.GONE);
    }

    @OnFocusChange(R.id.chat_talk_input_text)
    void handleFocusInputTextArea(boolean hasFocus) {
        if (hasFocus) {
            inputMethodManager.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        } else {
            inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            setAdjustResizeMode();
        }
        handler.postDelayed(scrollRunnable, 500);
    }

    /**
     * Returning true consumes touches on the empty view.
     */
    @OnTouch(android.R.id.empty)
    boolean handleTouchChatTalkEmptyView(MotionEvent event) {
        return true;
    }

    /**
     * Returning true consumes touches on the footer.
     */
    @OnTouch(R.id.chat_talk_footer)
    boolean handleTouchChatTalkFooter(MotionEvent event) {
        return true;
    }

    private InputMethodManager inputMethodManager = null;
    /**
     * A Handler built without a Looper binds to the thread that creates the fragment, so the
     * scroll runs on that thread.
     */
    private Handler handler = new Handler();
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // ListFragment.getListView throws IllegalStateException while the content view does
            // not exist; a scroll arriving then is skipped.
            try {
                getListView().smoothScrollToPosition(chatAdapter.getCount() - 1);
            } catch (IllegalStateException ex) {
                // do nothing
            }
        }
    };

    @Override
    public void markAsRead(ChatTalkValue item) {
        List<String> reads = new ArrayList<String>();
        if (item.getRead() != null && item.getRead().size() > 0) {
            reads = item.getRead();
        }
        String userId = AppDataStore.getInstance().getCurrentUser().getUserId();
        if (reads.contains(userId)) {
            return;
        }
        reads.add(userId);
        item.setRead(reads);
        Map members = userNames.size() == 2 ? this.members : this.userNames;
        chatReference.child(item.getMessageId()).setValue(new FirebaseChatValue(item, members, item.getUserName()));
    }

    private static void sendPredefinedSentence(ChatTalkListFragment fragment, String str){
        fragment.sendText(str);
    }
}
