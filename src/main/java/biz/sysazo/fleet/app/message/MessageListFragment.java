/*
 * Shows the message list from a local cursor loader and keeps it in step with the server through
 * two requests. One fetches messages newer than the latest stored id and is started on resume and
 * by the refresh menu item; the other fetches older messages and is started by tapping the list
 * footer. Each request's results are written to MessageDataResolver, whose URI the loaded cursor
 * is registered on, and the adapter is built once and afterwards only swaps cursors. newLock and
 * pastLock guard the two task fields, so at most one request of each kind runs and the completion
 * handlers clear their field. The refreshing flag picks between the plain refresh icon and a
 * progress view, and hasMore decides whether the load-more footer stays in the list.
 */
package biz.sysazo.fleet.app.message;

import android.app.Activity;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import app.util2.AnalyticsLogger;

import fleet.request.MessageListRequest;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.LimitedWhileDrivingSupportFragment;
import biz.sysazo.fleet.content.MessageDataResolver;
import biz.sysazo.fleet.value.MessageListValue;
import biz.sysazo.fleet.view.message.MessageListAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;

import app.base.MainScreenCallback;

import app.dialog5.ConnectErrorDialog;

import java.util.List;

import androidx.loader.content.Loader;

import app.network.ResponseListener;

import app.core.ReceiveMessageManager;

public class MessageListFragment extends LimitedWhileDrivingSupportFragment {

    /**
     * Set in onCreateOptionsMenu; setRefreshing skips the icon update while it is still null.
     */
    private MenuItem refreshMenuItem;
    /**
     * Null before onCreateView, after onDestroyView, and after updateFooter(false) removes the
     * footer; updateFooter checks for this.
     */
    private FooterViewHolder footerHolder;

    /**
     * Callbacks for loader 0: the loader comes from MessageDataResolver.queryAll and each loaded
     * cursor goes to onCursorLoaded.
     */
    private LoaderManager.LoaderCallbacks loaderCallbacks = new LoaderManager.LoaderCallbacks() {
        @Override
        public void onLoaderReset(Loader loader) {
            // On reset the adapter is given no cursor, so it stops reading the loader's data.
            CursorAdapter adapter = (MessageListAdapter) getListAdapter();
            if (adapter != null) {
                adapter.changeCursor(null);
            }
        }

        // Null data is ignored. Otherwise the cursor is registered for change notifications on the
        // resolver's URI, and then it either builds the first adapter or replaces the current
        // adapter's cursor, wrapped in MessageListCursor each time.
        public void onCursorLoaded(Loader loader, Cursor data) {
            if (data == null) {
                return;
            }
            data.setNotificationUri(getActivity().getContentResolver(), MessageDataResolver.getInstance().getUri());
            // An empty cursor builds no adapter and leaves the footer as it is; an existing adapter
            // still takes it, so the previous cursor is not kept.
            if (data.getCount() == 0) {
                CursorAdapter current = (MessageListAdapter) getListAdapter();
                if (current != null) {
                    current.changeCursor(new MessageListValue.MessageListCursor(data));
                }
                return;
            }
            CursorAdapter adapter = (MessageListAdapter) getListAdapter();
            if (adapter == null) {
                initAdapter(data);
                // The footer stays only if the first non-empty load holds 50 or more rows: 50 rows
                // keep it, 49 remove it. Later loads go through changeCursor and leave the footer
                // alone.
                updateFooter(data.getCount() >= 50);
            } else {
                adapter.changeCursor(new MessageListValue.MessageListCursor(data));
            }
        }

        @Override
        public void onLoadFinished(Loader loader, Object data) {
            // The callbacks are raw-typed, so data arrives as Object and is cast to Cursor here.
            onCursorLoaded(loader, (Cursor) data);
        }

        @Override
        public Loader onCreateLoader(int i, Bundle bundle) {
            return MessageDataResolver.getInstance().queryAll();
        }
    };

    /**
     * Separate locks let a new-message request and a past-message request be started, finished or
     * cancelled independently of each other.
     */
    private final Object newLock = new Object();
    private final Object pastLock = new Object();
    private MainScreenCallback listener = null;
    /**
     * true means the refresh item shows its plain icon; false means it shows the progress action
     * view. It starts true and is kept so onCreateOptionsMenu can reapply it.
     */
    private boolean refreshing = true;

    private MessageListRequest newMessageTask = null;
    private MessageListRequest pastMessageTask = null;

    /**
     * Whether the load-more footer should show; set by updateFooter and read when the footer is
     * inflated again in onCreateView.
     */
    private boolean hasMore = false;

    @Override
    public boolean isDrivingRestricted() {
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (MainScreenCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_message_list, container, false);

        // The parents of the progress bar and of the list get ids taken from integer resources,
        // replacing whatever ids the layout gave them.
        Resources res = getResources();
        ((View) ((ProgressBar) rootView.findViewById(android.R.id.progress)).getParent())
                .setId(res.getInteger(R.integer.list_progress_container_id));
        ListView listView = (ListView) rootView.findViewById(android.R.id.list);
        ((View) listView.getParent()).setId(res.getInteger(R.integer.list_container_id));

        View headerView = inflater.inflate(R.layout.list_header_message, listView, false);
        // The header is added as not selectable, so it takes no list clicks.
        listView.addHeaderView(headerView, null, false);

        View footerView = inflater.inflate(R.layout.list_footer_message, listView, false);
        footerHolder = new FooterViewHolder(footerView);
        // Visibility follows the recorded hasMore, which is false on a new fragment, so the footer
        // stays hidden until a load decides.
        footerHolder.mFooterContentView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        // Tapping the footer asks for older messages; loadPastMessages makes it unclickable while
        // that request runs.
        footerHolder.mFooterContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPastMessages();
            }
        });
        listView.addFooterView(footerView, null, false);

        View spacerFooterView = inflater.inflate(R.layout.view_spacer_footer, listView, false);
        // A spacer footer follows the load-more footer and is not selectable either.
        listView.addFooterView(spacerFooterView, null, false);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Drops the footer views with the view hierarchy, so later updateFooter calls return at
        // once.
        footerHolder = null;
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LoaderManager manager = getLoaderManager();
        // initLoader reuses an existing loader with id 0 if there is one; otherwise it creates one
        // through onCreateLoader.
        manager.initLoader(0, null, loaderCallbacks);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_message_list, menu);
        refreshMenuItem = menu.findItem(R.id.menu_refresh1);
        refreshMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // Reapplies the stored state, since a request may already be running when the menu is
        // created.
        setRefreshing(refreshing);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_refresh1) {
            // loadNewMessages returns at once if a request is already running, but the event is
            // logged either way.
            loadNewMessages();
            AnalyticsLogger.logEvent(getContext(), getString(R.string.firebase_analytics_message_refresh));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        try {
            // getItemAtPosition resolves the position through the list's own adapter, so the
            // header row does not shift it. Any failure, such as a row that is not a
            // MessageListValue, is caught and printed, and nothing opens.
            MessageListValue item = (MessageListValue) l.getItemAtPosition(position);
            String messageId = item.getMessageId();

            // Replaces the list with the detail view and pushes it onto the back stack, so Back
            // returns here.
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.twende_fragment_container, MessageDetailFragment.newInstance(messageId))
                    .setBreadCrumbTitle(R.string.actionbar_message_detail_title)
                    .addToBackStack(MessageDetailFragment.class.getSimpleName())
                    .commit();
            AnalyticsLogger.logEvent(getContext(), getString(R.string.firebase_analytics_message_open));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Both requests are cancelled on pause; onResume starts a fresh new-message request.
        cancelNewMessageTask();
        cancelPastMessageTask();
    }

    @Override
    public void onResume() {
        super.onResume();

        loadNewMessages();

        ReceiveMessageManager.getInstance(getActivity()).cancelNotification();
    }

    /**
     * Cancels the request if it is still live, clears the field so loadNewMessages can start
     * again, and restores the plain refresh icon.
     */
    private void cancelNewMessageTask() {
        synchronized (newLock) {
            if (newMessageTask != null && !newMessageTask.isCancelled()) {
                newMessageTask.cancel();
            }
            newMessageTask = null;
            setRefreshing(true);
        }
    }

    /**
     * The same for older messages; the footer goes back to its request layout and is kept or
     * removed according to the recorded hasMore.
     */
    private void cancelPastMessageTask() {
        synchronized (pastLock) {
            if (pastMessageTask != null && !pastMessageTask.isCancelled()) {
                pastMessageTask.cancel();
            }
            pastMessageTask = null;
            updateFooter(hasMore);
        }
    }

    /**
     * Runs on error, forced update or forced logout of a past-message request. The footer shows
     * its error layout and becomes clickable again, so a tap retries through loadPastMessages.
     */
    private void showPastLoadError() {
        synchronized (pastLock) {
            footerHolder.mLoadingLayout.setVisibility(View.GONE);
            footerHolder.mLoadingErrorLayout.setVisibility(View.VISIBLE);
            footerHolder.mFooterContentView.setClickable(true);
            pastMessageTask = null;
        }
    }

    private void onNewMessagesLoaded(List<MessageListValue> messages) {
        synchronized (newLock) {
            // A null list counts as zero messages.
            int messageCount = messages != null ? messages.size() : 0;
            if (messageCount > 0) {
                // Results are written to MessageDataResolver, not handed to the adapter.
                MessageDataResolver.getInstance().insertAll(messages.toArray(new MessageListValue[messageCount]));
            } else {
                // With no new messages, an adapter without a cursor is still created if none
                // exists, so the list gets an adapter even when nothing arrived.
                initAdapter(null);
            }
            newMessageTask = null;
            // Every listener path of loadNewMessages ends here, so the task is always cleared and
            // the plain icon restored.
            setRefreshing(true);

            ReceiveMessageManager.getInstance(getActivity()).setHasNewMessage(false);
        }
    }

    private void onPastMessagesLoaded(List<MessageListValue> messages) {
        synchronized (pastLock) {
            int messageCount = messages != null ? messages.size() : 0;

            if (messageCount > 0) {
                MessageDataResolver.getInstance().insertAll(messages.toArray(new MessageListValue[messageCount]));
            } else {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    Toast.makeText(activity, R.string.toast_none_past_arrived_message_list, Toast.LENGTH_SHORT).show();
                }
            }
            // Fewer than 20 older messages is taken as the end of the history: 20 keep the footer
            // and 7 remove it. 0 also removes it and shows the toast above.
            updateFooter(messageCount >= 20);
            pastMessageTask = null;
        }
    }

    private void loadNewMessages() {
        synchronized (newLock) {
            // A second call while a request runs does nothing.
            if (newMessageTask != null) {
                return;
            }

            // false switches the refresh item to its progress view.
            setRefreshing(false);

            // The latest stored id is the anchor the new-message request is built on.
            String messageId = MessageDataResolver.getInstance().getLatestId();

            newMessageTask = new MessageListRequest(getActivity(), messageId, MessageListRequest.MessageType.NewMessage, new ResponseListener() {
                @Override
                public void onSuccess(Object obj) {
                    // The unchecked cast takes the response object to be a list of
                    // MessageListValue.
                    onMessagesLoaded((List<MessageListValue>) obj);
                }

                public void onMessagesLoaded(List messages) {
                    MessageListFragment.this.onNewMessagesLoaded(messages);
                }

                @Override
                public void onError(Exception e) {
                    // Error, forced update and forced logout all finish with a null list, which
                    // clears the task and restores the icon just like an empty result.
                    ConnectErrorDialog.show(getFragmentManager(), isResumed());
                    MessageListFragment.this.onNewMessagesLoaded(null);
                }

                @Override
                public void onForceUpdate() {
                    listener.onResumeRequested();
                    MessageListFragment.this.onNewMessagesLoaded(null);
                }

                @Override
                public void onForceLogout() {
                    listener.onReset();
                    MessageListFragment.this.onNewMessagesLoaded(null);
                }
            });

            newMessageTask.execute();
        }
    }

    private void loadPastMessages() {
        synchronized (pastLock) {
            // A second call while a past-message request runs does nothing.
            if (pastMessageTask != null) {
                return;
            }

            try {
                MessageListAdapter adapter = (MessageListAdapter) getListAdapter();
                // The id of the adapter's last row is the anchor for the older-message request.
                // With no adapter the resulting exception is caught and printed, and no request
                // starts.
                MessageListValue item = adapter.getItem(adapter.getCount() - 1);
                String messageId = item.getMessageId();

                // The footer switches to its loading layout and ignores taps until the request
                // ends.
                footerHolder.mRequestLayout.setVisibility(View.GONE);
                footerHolder.mLoadingErrorLayout.setVisibility(View.GONE);
                footerHolder.mLoadingLayout.setVisibility(View.VISIBLE);
                footerHolder.mFooterContentView.setClickable(false);

                pastMessageTask = new MessageListRequest(getActivity(), messageId, MessageListRequest.MessageType.PastMessage, new ResponseListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        onMessagesLoaded((List<MessageListValue>) obj);
                    }

                    public void onMessagesLoaded(List messages) {
                        MessageListFragment.this.onPastMessagesLoaded(messages);
                    }

                    @Override
                    public void onError(Exception e) {
                        showPastLoadError();
                    }

                    @Override
                    public void onForceUpdate() {
                        listener.onResumeRequested();
                        showPastLoadError();
                    }

                    @Override
                    public void onForceLogout() {
                        listener.onReset();
                        showPastLoadError();
                    }
                });

                pastMessageTask.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setRefreshing(final boolean refreshing) {
        // Nothing is stored or shown while the fragment is not added.
        if (!isAdded()) {
            return;
        }
        this.refreshing = refreshing;
        // Until the menu exists the flag is only stored.
        if (refreshMenuItem == null) {
            return;
        }
        final MenuItem item = refreshMenuItem;
        // The icon change is posted to the UI thread, so callers need not be on it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Swap between the plain refresh icon and the progress action view.
                View v = MenuItemCompat.getActionView(item);
                // Each branch acts only when the current view differs from the wanted state, so
                // repeated calls with the same value change nothing.
                if (refreshing && v != null) {
                    MenuItemCompat.collapseActionView(item);
                    MenuItemCompat.setActionView(item, null);
                } else if (!refreshing && v == null) {
                    MenuItemCompat.setActionView(item, R.layout.menu_action_refresh_progress);
                    MenuItemCompat.expandActionView(item);
                }
            }
        });
    }

    /**
     * Resets the footer to its request layout, makes it clickable and records hasMore. With false
     * the footer content view is removed from the list and the holder dropped, so later calls
     * return early until onCreateView makes a new holder.
     */
    private void updateFooter(boolean hasMore) {
        if (footerHolder == null) {
            return;
        }

        footerHolder.mLoadingLayout.setVisibility(View.GONE);
        footerHolder.mLoadingErrorLayout.setVisibility(View.GONE);
        footerHolder.mRequestLayout.setVisibility(View.VISIBLE);
        footerHolder.mFooterContentView.setClickable(true);

        this.hasMore = hasMore;
        if (hasMore) {
            footerHolder.mFooterContentView.setVisibility(View.VISIBLE);
        } else {
            // Removal only happens while a list view exists; otherwise the holder is kept.
            ListView listView = getListView();
            if (listView != null) {
                listView.removeFooterView(footerHolder.mFooterContentView);
                footerHolder = null;
            }
        }
    }

    /**
     * Creates the adapter only once; later cursors go through changeCursor. A null cursor gives an
     * adapter with no data.
     */
    private void initAdapter(Cursor c) {
        MessageListAdapter adapter = (MessageListAdapter) getListAdapter();
        if (adapter != null) {
            return;
        }
        MessageListValue.MessageListCursor cursor = c == null ? null : new MessageListValue.MessageListCursor(c);
        adapter = new MessageListAdapter(getActivity(), cursor);
        setListAdapter(adapter);
    }

    /**
     * Holds the clickable footer and its request, loading and error layouts, which the fragment
     * switches so one of the three shows at a time.
     */
    static final class FooterViewHolder {

        @InjectView(R.id.MessageListFooterContentLayout)
        View mFooterContentView;

        @InjectView(R.id.MessageListRequestLayout)
        View mRequestLayout;

        @InjectView(R.id.MessageListLoadingLayout)
        View mLoadingLayout;

        @InjectView(R.id.MessageListLoadingErrorLayout)
        View mLoadingErrorLayout;

        public FooterViewHolder(View view) {
            // Binds the four fields from the inflated footer view.
            ButterKnife.inject(this, view);
        }
    }
}
