/*
 * Shows one message in detail. The on-screen data comes from MessageDataResolver through a cursor
 * loader keyed by messageId. Separately, once the root view is attached to a window, a
 * MessageDetailRequest is started over the network, and its result is written into
 * MessageDataResolver rather than bound directly. The cursor carries a notification URI for the
 * item, so a change stored there can make the loader deliver again and bindMessageDetail refresh
 * the views. The visibility of the scroll, loading and retry layouts acts as the screen state:
 * startLoading, showRetry and bindMessageDetail read and switch that state. detailLoader is shared
 * under lock between startLoading and cancelLoading.
 */
package biz.sysazo.fleet.app.message;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;
import biz.sysazo.fleet.content.MessageDataResolver;
import biz.sysazo.fleet.value.MessageDetailValue;
import biz.sysazo.fleet.value.MessageValue;
import biz.sysazo.fleet.value.VisitValue;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import app.util2.AnalyticsLogger;
import app.util2.DateFormatUtils;

import fleet.request.MessageDetailRequest;

import app.base.MainScreenCallback;

import app.network.ResponseListener;

import java.util.Date;

import androidx.loader.content.Loader;

public class MessageDetailFragment extends LimitedWhileDrivingFragment {

    @InjectView(R.id.message_detail_status)
    ImageView mStatusImageView;
    @InjectView(R.id.message_detail_sender_name)
    TextView mMessageSenderNameTextView;
    @InjectView(R.id.message_detail_datetime)
    TextView mMessageSendDateTextView;
    @InjectView(R.id.message_detail_reply_layout)
    RelativeLayout mMessageReplyLayout;
    @InjectView(R.id.message_detail_scroll)
    ScrollView mMessageDetailScroll;
    @InjectView(R.id.message_detail_text)
    TextView mMessageDetailTextView;
    @InjectView(R.id.message_detail_loading)
    LinearLayout mMessageDetailLoadingLayout;
    @InjectView(R.id.message_detail_retry)
    LinearLayout mMessageDetailRetryLayout;

    @InjectView(R.id.message_attached_visiting_place_layout)
    LinearLayout mMessageAttachedVisitingPlaceLayout;
    @InjectView(R.id.message_attached_visiting_place_name)
    TextView mVisitingPlaceNameTextView;
    @InjectView(R.id.message_attached_visiting_place_address)
    TextView mVisitingPlaceAddressTextView;
    @InjectView(R.id.message_attached_visiting_place_detail)
    RelativeLayout mVisitingPlaceDetailLayout;

    /**
     * Set in onAttach; the force-logout and force-update callbacks use it to notify the host.
     */
    private MainScreenCallback listener = null;

    /**
     * Read in onCreate from the "MessageId" argument. It is the key for the loader query, the
     * notification URI, the network request and the reply screen.
     */
    private String messageId = null;

    // Starts fetching the message detail once the view is attached to a window.
    private final View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
            // This runs on every attach. The guards in startLoading keep a repeated attach from
            // issuing a second request.
            startLoading();
        }

        // Nothing is stopped here; any pending request is cancelled in onDestroyView.
        @Override
        public void onViewDetachedFromWindow(View view) {
        }
    };

    /**
     * Set by startLoading and cleared only by cancelLoading. While it is non-null, startLoading
     * issues no new request.
     */
    private MessageDetailRequest detailLoader = null;
    /**
     * Guards detailLoader so that the check and assignment in startLoading and the cancel and
     * clear in cancelLoading do not interleave.
     */
    private final Object lock = new Object();

    private final ResponseListener detailCallback = new ResponseListener() {

        @Override
        public void onSuccess(Object data) {
            final MessageDetailValue message = (MessageDetailValue) data;
            // The fetched value only goes into the store; the views change through the cursor
            // loader path, not from this object.
            saveMessage(message);
        }

        private void saveMessage(final MessageDetailValue message) {
            MessageDataResolver.getInstance().updateMessage(message);
        }

        @Override
        public void onError(final Exception ex) {
            // showRetry also cancels and clears detailLoader, so a later retry can build a fresh
            // request.
            showRetry();
        }

        @Override
        public void onForceLogout() {
            // The host is told first, then the retry layout is shown, so the screen never stays on
            // the loading indicator.
            listener.onReset();
            showRetry();
        }

        @Override
        public void onForceUpdate() {
            listener.onResumeRequested();
            showRetry();
        }
    };

    private final LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

        @Override
        public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
            // The id and args are ignored; every loader made here queries the single message named
            // by messageId.
            return MessageDataResolver.getInstance().queryById(messageId);
        }

        @Override
        public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
            // With no row, the views keep their current loading or retry state.
            if ((cursor == null) || (cursor.getCount() == 0)) {
                return;
            }

            // Registers the item's URI on the cursor so that later store updates for this message
            // notify the loader.
            cursor.setNotificationUri(getActivity().getContentResolver(), MessageDataResolver.getInstance().buildItemUri(messageId));

            final MessageDetailValue.MessageDetailCursor msgCursor = new MessageDetailValue.MessageDetailCursor(cursor);
            // Only the value returned by peek() is bound.
            bindMessageDetail(msgCursor.peek());
        }

        @Override
        public void onLoaderReset(final Loader<Cursor> loader) {
        }
    };

    private void cancelLoading() {
        synchronized (lock) {
            // Cancel is skipped when the request is already cancelled.
            if ((detailLoader != null) && !detailLoader.isCancelled()) {
                detailLoader.cancel();
            }
            // Cleared in every case, so that startLoading's null check passes on the next attempt.
            detailLoader = null;
        }
    }

    /**
     * Returns "" for a null date. Otherwise it formats a date part with weekday and a time part
     * with pattern H':'mm, where 9:05 stays 9:05 because the hour is unpadded, and combines them
     * through the string resource.
     */
    private String formatSendDate(final Date date) {
        if (date == null) {
            return "";
        }
        final String sendDatePart = DateFormatUtils.formatDateOrBlank(date, "y'年'M'月'd'日('E')'");
        final String sendTimePart = DateFormatUtils.formatDateOrBlank(date, "H':'mm");
        return getString(R.string.message_list_item_date_format, sendDatePart, sendTimePart);
    }

    public static MessageDetailFragment newInstance(final String messageId) {
        // Null or empty ids are rejected up front, because the id is the only key for the query,
        // the request and the reply screen.
        if ((messageId == null) || messageId.isEmpty()) {
            throw new IllegalStateException("Not set show detail message id.");
        }

        final MessageDetailFragment fragment = new MessageDetailFragment();
        final Bundle args = new Bundle();
        // The key must match the one onCreate reads back.
        args.putString("MessageId", messageId);
        fragment.setArguments(args);
        return fragment;
    }

    private void showRetry() {
        cancelLoading();
        mMessageDetailLoadingLayout.setVisibility(View.GONE);
        // The retry handler makes the view unclickable on tap; this restores it so the user can
        // try again.
        mMessageDetailRetryLayout.setClickable(true);
        mMessageDetailRetryLayout.setVisibility(View.VISIBLE);
    }

    private void startLoading() {
        synchronized (lock) {
            // When the message text is already shown, no fetch is needed.
            if (mMessageDetailScroll.getVisibility() == View.VISIBLE) {
                return;
            }

            if (detailLoader != null) {
                return;
            }

            // Swaps the retry layout for the loading indicator only when retry is currently
            // showing.
            if (mMessageDetailRetryLayout.getVisibility() == View.VISIBLE) {
                mMessageDetailRetryLayout.setVisibility(View.GONE);
                mMessageDetailLoadingLayout.setVisibility(View.VISIBLE);
            }

            detailLoader = new MessageDetailRequest(getActivity(), messageId, detailCallback);
            // The outcome arrives through detailCallback; onSuccess stores the data and the error
            // paths switch to retry.
            detailLoader.execute();
        }
    }

    private void bindMessageDetail(final MessageDetailValue message) {
        final MessageValue.ReadingState readingState = message.getReadingState();

        // REPLIED chooses one icon and every other state chooses the other.
        mStatusImageView.setImageResource(readingState == MessageValue.ReadingState.REPLIED ? 2131231353 : 2131231354);
        // A READ message hides the icon with INVISIBLE, which keeps its space in the layout.
        mStatusImageView.setVisibility(readingState == MessageValue.ReadingState.READ ? View.INVISIBLE : View.VISIBLE);

        mMessageSenderNameTextView.setText(message.getFromUserName());
        mMessageSendDateTextView.setText(formatSendDate(message.getSendingDate()));

        final String messageBody = message.getMessage();
        boolean hasMessage = !messageBody.isEmpty();
        // Reply is enabled only when the body is non-empty and the message is not yet REPLIED. For
        // example, a READ message with body "Hi" enables it, and a REPLIED one disables it.
        boolean replyVisibility = hasMessage && readingState != MessageValue.ReadingState.REPLIED;
        mMessageReplyLayout.setEnabled(replyVisibility);
        // The first child is enabled or disabled together with the layout.
        mMessageReplyLayout.getChildAt(0).setEnabled(replyVisibility);

        // All three panels are hidden first, then exactly one of scroll or loading is shown, so
        // the retry layout is always hidden after a bind.
        mMessageDetailScroll.setVisibility(View.GONE);
        mMessageDetailLoadingLayout.setVisibility(View.GONE);
        mMessageDetailRetryLayout.setVisibility(View.GONE);

        if (hasMessage) {
            mMessageDetailTextView.setText(messageBody);
            mMessageDetailScroll.setVisibility(View.VISIBLE);
        } else {
            // An empty body keeps the loading indicator up, and because the scroll stays hidden,
            // startLoading will still fetch.
            mMessageDetailLoadingLayout.setVisibility(View.VISIBLE);
        }
        mMessageDetailTextView.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);

        final VisitValue visitValue = message.getVisitValue();
        mMessageAttachedVisitingPlaceLayout.setVisibility(visitValue == null ? View.GONE : View.VISIBLE);

        // The tag holds the visit value or null, and handleVisitingPlaceDetailClick reads it back.
        mVisitingPlaceDetailLayout.setTag(visitValue);
        if (visitValue != null) {
            mVisitingPlaceNameTextView.setText(visitValue.getVisitNameText());
            mVisitingPlaceAddressTextView.setText(visitValue.getAddress());
        }
    }

    @Override
    public boolean isDrivingRestricted() {
        return true;
    }

    @OnClick(R.id.message_detail_retry)
    void handleMessageDetailRetryLoadingClick(final View buttonView) {
        // Blocks further taps until showRetry makes the view clickable again.
        buttonView.setClickable(false);
        startLoading();
    }

    @OnClick(R.id.message_detail_reply_layout)
    void handleMessageReplyClick(final View buttonView) {
        buttonView.setClickable(false);

        FragmentManager fm = getFragmentManager();
        // Replaces this screen with the reply screen and pushes the change on the back stack, so
        // Back returns here.
        fm.beginTransaction()
                .replace(R.id.twende_fragment_container, MessageReplyFragment.newInstance(messageId))
                .setBreadCrumbTitle(R.string.actionbar_message_reply_title)
                .addToBackStack(MessageReplyFragment.class.getSimpleName())
                .commit();
        // Runs the transaction right away instead of waiting for the next main-loop pass.
        fm.executePendingTransactions();
    }

    @OnClick(R.id.message_attached_visiting_place_detail)
    void handleVisitingPlaceDetailClick(final View buttonView) {
        final VisitValue visitValue = (VisitValue) buttonView.getTag();
        // Without a bound visit, the tap does nothing and the view stays clickable.
        if (visitValue == null) {
            return;
        }

        buttonView.setClickable(false);
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.twende_fragment_container, MessageVisitDetailFragment.newInstance(visitValue))
                .setBreadCrumbTitle(R.string.actionbar_visit_detail_title)
                .addToBackStack(MessageVisitDetailFragment.class.getSimpleName())
                .commit();
        fm.executePendingTransactions();

        // The analytics event is logged only after navigation has been carried out.
        AnalyticsLogger.logEvent(getContext(), getString(R.string.firebase_analytics_message_visit_detail));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loader id 0 with no args, since onCreateLoader takes the message from the messageId
        // field.
        getLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // The host activity must implement MainScreenCallback. Otherwise the cast error is
        // rethrown with the activity's description.
        try {
            listener = (MainScreenCallback) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on newInstance having set the arguments; startLoading and the loader both need
        // this value.
        messageId = getArguments().getString("MessageId");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_message_detail, container, false);
        // Injection must happen before the attach listener is added, because startLoading reads
        // the injected views when the view attaches.
        ButterKnife.inject(this, view);
        view.addOnAttachStateChangeListener(attachStateListener);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels any pending request and clears detailLoader before the views are torn down.
        cancelLoading();
        super.onDestroyView();
    }
}
