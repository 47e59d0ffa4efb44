/*
 * Binds MessageDetailFragment's twelve view fields from a layout source through ButterKnife's
 * Finder and wires debounced click listeners on three of those views that forward to the
 * fragment's handlers. inject must run before the fragment touches any of these fields, since
 * until then they are unset. reset nulls the same twelve fields so that the fragment keeps no
 * references to views from a layout that is gone.
 */
package biz.sysazo.fleet.app.message;

import android.view.View;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The generic parameter lets the same injector serve MessageDetailFragment and any subclass of it,
 * with the handler calls resolved on the concrete target.
 */
public class MessageDetailFragment$$ViewInjector<T extends MessageDetailFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent from the source, and castView fails when
        // the found view is of another type; in both cases the description string names the field
        // in the error.
        target.mStatusImageView = (android.widget.ImageView) finder.castView((View) finder.findRequiredView(source, R.id.message_detail_status, "field 'mStatusImageView'"), R.id.message_detail_status, "field 'mStatusImageView'");
        target.mMessageSenderNameTextView = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.message_detail_sender_name, "field 'mMessageSenderNameTextView'"), R.id.message_detail_sender_name, "field 'mMessageSenderNameTextView'");
        target.mMessageSendDateTextView = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.message_detail_datetime, "field 'mMessageSendDateTextView'"), R.id.message_detail_datetime, "field 'mMessageSendDateTextView'");
        // The view is kept in a local because it serves two purposes: the reply layout field and
        // the click listener. Its description therefore names both the field and the handler.
        View view = (View) finder.findRequiredView(source, R.id.message_detail_reply_layout, "field 'mMessageReplyLayout' and method 'handleMessageReplyClick'");
        target.mMessageReplyLayout = (android.widget.RelativeLayout) finder.castView(view, R.id.message_detail_reply_layout, "field 'mMessageReplyLayout'");
        // DebouncingOnClickListener ignores a click that follows another in quick succession, so a
        // double tap calls handleMessageReplyClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.handleMessageReplyClick(clickedView);
            }
        });
        target.mMessageDetailScroll = (android.widget.ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.message_detail_scroll, "field 'mMessageDetailScroll'"), R.id.message_detail_scroll, "field 'mMessageDetailScroll'");
        target.mMessageDetailTextView = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.message_detail_text, "field 'mMessageDetailTextView'"), R.id.message_detail_text, "field 'mMessageDetailTextView'");
        target.mMessageDetailLoadingLayout = (android.widget.LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.message_detail_loading, "field 'mMessageDetailLoadingLayout'"), R.id.message_detail_loading, "field 'mMessageDetailLoadingLayout'");
        // Like the reply layout, this view both fills a field and receives a click listener, so it
        // is looked up once and reused.
        View retryView = (View) finder.findRequiredView(source, R.id.message_detail_retry, "field 'mMessageDetailRetryLayout' and method 'handleMessageDetailRetryLoadingClick'");
        target.mMessageDetailRetryLayout = (android.widget.LinearLayout) finder.castView(retryView, R.id.message_detail_retry, "field 'mMessageDetailRetryLayout'");
        // Taps on the retry layout reach handleMessageDetailRetryLoadingClick through the
        // debouncer.
        retryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.handleMessageDetailRetryLoadingClick(clickedView);
            }
        });
        target.mMessageAttachedVisitingPlaceLayout = (android.widget.LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.message_attached_visiting_place_layout, "field 'mMessageAttachedVisitingPlaceLayout'"), R.id.message_attached_visiting_place_layout, "field 'mMessageAttachedVisitingPlaceLayout'");
        target.mVisitingPlaceNameTextView = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.message_attached_visiting_place_name, "field 'mVisitingPlaceNameTextView'"), R.id.message_attached_visiting_place_name, "field 'mVisitingPlaceNameTextView'");
        target.mVisitingPlaceAddressTextView = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.message_attached_visiting_place_address, "field 'mVisitingPlaceAddressTextView'"), R.id.message_attached_visiting_place_address, "field 'mVisitingPlaceAddressTextView'");
        // The place detail view also carries the VisitValue tag that the fragment's click handler
        // reads, so the listener here sees whichever value was bound last.
        View placeDetailView = (View) finder.findRequiredView(source, R.id.message_attached_visiting_place_detail, "field 'mVisitingPlaceDetailLayout' and method 'handleVisitingPlaceDetailClick'");
        target.mVisitingPlaceDetailLayout = (android.widget.RelativeLayout) finder.castView(placeDetailView, R.id.message_attached_visiting_place_detail, "field 'mVisitingPlaceDetailLayout'");
        placeDetailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.handleVisitingPlaceDetailClick(clickedView);
            }
        });
    }

    /**
     * Clears exactly the fields that inject assigned. The click listeners stay on the old views.
     */
    @Override
    public void reset(T target) {
        target.mStatusImageView = null;
        target.mMessageSenderNameTextView = null;
        target.mMessageSendDateTextView = null;
        target.mMessageReplyLayout = null;
        target.mMessageDetailScroll = null;
        target.mMessageDetailTextView = null;
        target.mMessageDetailLoadingLayout = null;
        target.mMessageDetailRetryLayout = null;
        target.mMessageAttachedVisitingPlaceLayout = null;
        target.mVisitingPlaceNameTextView = null;
        target.mVisitingPlaceAddressTextView = null;
        target.mVisitingPlaceDetailLayout = null;
    }
}
