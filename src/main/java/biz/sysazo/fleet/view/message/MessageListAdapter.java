/*
 * Adapts a MessageListValue.MessageListCursor to message rows. newView inflates a row and attaches
 * a ButterKnife-filled holder. bindView reads the current row's MessageListValue with peek and
 * fills the icon, date, text and sender, and getView gives the last row a different background.
 * Every non-null cursor that enters through swapCursor or a filter query is first checked to be a
 * ValueCursor, and the typed getters cast the stored cursor back to MessageListCursor.
 */
package biz.sysazo.fleet.view.message;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.value.MessageListValue;
import biz.sysazo.fleet.value.MessageValue;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.Date;

import app.util2.DateFormatUtils;
import app.cursor.ValueCursor;

public class MessageListAdapter extends CursorAdapter {

    private final LayoutInflater inflater;

    public MessageListAdapter(Context context, MessageListValue.MessageListCursor cursor) {
        // The false argument turns off auto-requery, so new data reaches the adapter only by
        // swapping in a cursor.
        super(context, cursor, false);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MessageListValue.MessageListCursor getCursor() {
        return toMessageCursor(super.getCursor());
    }

    @Override
    public MessageListValue getItem(int position) {
        // super.getItem moves the cursor to the position and returns it, or returns null when
        // there is no valid cursor; peek then reads the value there.
        MessageListValue.MessageListCursor cursor = toMessageCursor(super.getItem(position));
        return (cursor != null) ? cursor.peek() : null;
    }

    @Override
    public MessageListValue.MessageListCursor runQueryOnBackgroundThread(CharSequence constraint) {
        Cursor c = super.runQueryOnBackgroundThread(constraint);
        // Rejects a filter result that is not a ValueCursor before the cast below; a null result
        // passes through.
        checkCursorType(c);
        return toMessageCursor(c);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View returnView = super.getView(position, convertView, parent);
        // The background is set on every call because a recycled view may come from any position;
        // with 5 rows, only position 4 gets the last-item drawable.
        if (position == (getCount() - 1)) {
            returnView.setBackgroundResource(R.drawable.bg_list_item_last_white);
        } else {
            returnView.setBackgroundResource(R.drawable.bg_list_item_white);
        }
        return returnView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // CursorAdapter has already moved the cursor to this row before calling bindView, and the
        // view's tag is the holder set in newView.
        MessageListValue messageItem = toMessageCursor(cursor).peek();

        final ViewHolder holder = (ViewHolder) view.getTag();

        // Unread and replied states each get their own icon. Every other state hides the icon with
        // INVISIBLE, which keeps its space so the row text does not shift.
        if (messageItem.getReadingState() == MessageValue.ReadingState.UNREAD) {
            holder.mStatusImageView.setImageResource(R.drawable.icon_message_unread);
            holder.mStatusImageView.setVisibility(View.VISIBLE);
        } else if (messageItem.getReadingState() == MessageValue.ReadingState.REPLIED) {
            holder.mStatusImageView.setImageResource(R.drawable.icon_message_read);
            holder.mStatusImageView.setVisibility(View.VISIBLE);
        } else {
            holder.mStatusImageView.setVisibility(View.INVISIBLE);
        }
        holder.mDateTextView.setText(formatDateTime(context, messageItem.getSendingDate()));
        holder.mFirstMessageTextView.setText(messageItem.getFirstMessage());
        holder.mFromNameTextView.setText(messageItem.getFromUserName());
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_message, parent, false);
        final ViewHolder holder = new ViewHolder();
        ButterKnife.inject(holder, view);
        view.setTag(holder);
        return view;
    }

    private MessageListValue.MessageListCursor toMessageCursor(Object cursor) {
        // This is a plain cast, not a conversion: null stays null, and any object that is not a
        // MessageListCursor throws ClassCastException.
        return cursor == null ? null : (MessageListValue.MessageListCursor) cursor;
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        // The type check runs before the cast in the next line; null is allowed and goes on to the
        // comparison.
        checkCursorType(newCursor);

        // When the new cursor wraps the same underlying cursor, nothing is rebound and null is
        // returned instead of the current cursor.
        if (isSameCursor((MessageListValue.MessageListCursor) newCursor)) {
            return null;
        }
        return super.swapCursor(newCursor);
    }

    /**
     * Two nulls count as the same, and one null with one non-null do not. Otherwise the cursors
     * match when they wrap the identical underlying cursor object, compared by reference, so two
     * different wrappers over one cursor count as the same.
     */
    private boolean isSameCursor(MessageListValue.MessageListCursor cursor) {
        final CursorWrapper current = getCursor();
        if (current == null || cursor == null) {
            return cursor == null && current == null;
        }
        return current.getWrappedCursor() == cursor.getWrappedCursor();
    }

    private void checkCursorType(Cursor cursor) {
        // null is accepted, so a cursor can be cleared. Any other type must be a ValueCursor, or
        // an IllegalArgumentException naming both classes is thrown.
        if (cursor == null) {
            return;
        }
        if (!(cursor instanceof ValueCursor)) {
            throw new IllegalArgumentException(
                    cursor.getClass().getName() + " is not an " + ValueCursor.class.getName());
        }
    }

    static class ViewHolder {

        @InjectView(R.id.MessageListStatus)
        ImageView mStatusImageView;

        @InjectView(R.id.MessageListDateTime)
        TextView mDateTextView;

        @InjectView(R.id.MessageListFirstMessage)
        TextView mFirstMessageTextView;

        @InjectView(R.id.MessageListFromName)
        TextView mFromNameTextView;
    }

    /**
     * Returns an empty string when context or date is null. Otherwise it passes a year-month-day
     * part with the weekday and a 24-hour H:mm part, for example 9:05, as the two format arguments
     * of message_list_item_date_format.
     */
    private String formatDateTime(Context context, Date date) {
        if (context == null || date == null) {
            return "";
        }

        return context.getString(
                R.string.message_list_item_date_format,
                DateFormatUtils.formatDateOrBlank(date, "y'年'M'月'd'日('E')'"),
                DateFormatUtils.formatDateOrBlank(date, "H':'mm")
        );
    }
}
