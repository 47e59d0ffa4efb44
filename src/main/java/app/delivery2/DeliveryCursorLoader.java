/*
 * Loads a DeliveryCursor for one delivery id on a worker thread through ScheduleStore and passes
 * it to the loader framework. The loader owns the cursor it holds: setCursor closes the old cursor
 * once a new one replaces it, and cancel, abandonment and reset close cursors that will not be
 * kept. Each loaded cursor gets a ForceLoadContentObserver, so a change in its data starts a new
 * load.
 */
package app.delivery2;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.value.DeliveryValue;

public class DeliveryCursorLoader extends AsyncTaskLoader {

    private DeliveryValue.DeliveryCursor cursor;
    private final Loader.ForceLoadContentObserver observer;
    private String deliveryId;

    public DeliveryCursorLoader(Context context, String deliveryId) {
        super(context);
        this.deliveryId = deliveryId;
        observer = new Loader.ForceLoadContentObserver();
    }

    @Override
    public void onCanceled(Object cursor) {
        closeCursor((DeliveryValue.DeliveryCursor) cursor);
    }

    public void setCursor(DeliveryValue.DeliveryCursor cursor) {
        // After abandonment nothing will receive the result, so the incoming cursor is closed
        // instead of kept.
        if (this.isAbandoned()) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }

        final DeliveryValue.DeliveryCursor oldCursor = this.cursor;
        this.cursor = cursor;
        if (this.isStarted()) {
            super.deliverResult(cursor);
        }

        // Closed only after delivery, so the consumer has already moved to the new cursor. The
        // identity check keeps the redelivery in onStartLoading from closing the cursor it passes
        // again.
        if (oldCursor != null && oldCursor != cursor && !oldCursor.isClosed()) {
            oldCursor.close();
        }
    }

    @Override
    public DeliveryValue.DeliveryCursor loadInBackground() {
        DeliveryValue.DeliveryCursor cursor = ScheduleStore.getInstance()
                .loadDeliveries(deliveryId);
        if (cursor != null) {
            // Called on the worker thread, so any work getCount does finishes before the cursor is
            // delivered.
            cursor.getCount();
            cursor.registerContentObserver(observer);
        }
        return cursor;
    }

    public void closeCursor(DeliveryValue.DeliveryCursor cursor) {
        if ((cursor != null) && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    @Override
    public void deliverResult(Object data) {
        setCursor((DeliveryValue.DeliveryCursor) data);
    }

    @Override
    public void onAbandon() {
        super.onAbandon();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        cursor = null;
        // After a reset, a new load queries with a null id unless setDeliveryId is called first.
        deliveryId = null;
    }

    @Override
    protected void onStartLoading() {
        if (cursor != null) {
            setCursor(cursor);
        }
        // A load starts when the observer flagged a change while the loader was stopped, or when
        // no cursor is cached yet.
        if (takeContentChanged() || (cursor == null)) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }
}
