/*
 * Lists today's deliveries from ScheduleStore. onActivityCreated loads a cursor keyed by today's
 * date and hands it to the inner CursorAdapter, and onDestroy detaches it again. For each row the
 * adapter shows the delivery order, the route name matched by template id, the preferred-time
 * range of the first and last matters, a started marker, and gray styling for finished deliveries.
 * The up button pops this page off the activity's back stack.
 */
package biz.sysazo.fleet.app.solsania;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.fragment.app.ListFragment;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.value.DeliveryValue;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.value.TemplateValue;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import app.util2.DateFormatUtils;

public class SolsaniaTodayScheduleFragment extends ListFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The key is a yyyyMMdd string, so deliveries are looked up by calendar day.
        String today = DateFormatUtils.formatNowWithOffset("yyyyMMdd");
        DeliveryValue.DeliveryCursor cursor = ScheduleStore.getInstance().loadDeliveries(today);
        // When the view is recreated while the fragment lives on, the existing adapter is kept and
        // only its cursor swapped; changeCursor closes the old cursor.
        SolsaniaTodayScheduleAdaptor adapter = (SolsaniaTodayScheduleAdaptor) getListAdapter();
        if (adapter == null) {
            adapter = new SolsaniaTodayScheduleAdaptor(getActivity(), cursor, false);
            setListAdapter(adapter);
        } else {
            adapter.changeCursor(cursor);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_solsania_today_schedule, container, false);
        ListView listView = (ListView) view.findViewById(android.R.id.list);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Reset before super so the bindings made in onCreateView are cleared along with the view.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        SolsaniaTodayScheduleAdaptor adapter = (SolsaniaTodayScheduleAdaptor) getListAdapter();
        if (adapter != null) {
            // Passing null closes the current cursor and leaves the adapter empty.
            adapter.changeCursor(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Popping here triggers the activity's back stack listener, which restores the solsania
            // title and footer.
            getFragmentManager().popBackStack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads DeliveryValue objects from a DeliveryValue.DeliveryCursor and caches each row's views
     * in a ViewHolder kept as the view tag.
     */
    class SolsaniaTodayScheduleAdaptor extends CursorAdapter {

        class ViewHolder {
            @InjectView(R.id.solsania_today_schedule_imageView)
            ImageView mImageView;

            @InjectView(R.id.solsania_today_schedule_order)
            TextView mOrderTextView;
            @InjectView(R.id.solsania_today_schedule_time)
            TextView mTimeTextView;
            @InjectView(R.id.solsania_today_schedule_name)
            TextView mNameTextView;

        }

        private final LayoutInflater inflater;

        /**
         * Start and end times joined with a full-width tilde, for example "09:30 ～ 17:00".
         */
        private final String timeRangeFormat = "%s \uff5e %s";

        public SolsaniaTodayScheduleAdaptor(Context context, Cursor c, boolean autoRequery) {
            super(context, c, autoRequery);
            inflater = LayoutInflater.from(context);
        }

        /**
         * Accepts digit groups separated by two colons, such as "09:30:00"; null or empty fails.
         * Callers take the first five characters, so "09:30:00" is shown as "09:30".
         */
        private boolean isTimeString(String str) {
            if (TextUtils.isEmpty(str) || !str.matches("\\d*:\\d*:\\d*")) {
                return false;
            }
            return true;
        }

        /**
         * アイテムViewにCursor値をバインドする.
         *
         * @param view     アイテムView
         * @param schedule データ項目
         */
        private void bindItem(View view, DeliveryValue schedule) {
            ViewHolder holder = (ViewHolder) view.getTag();
            holder.mOrderTextView.setText(getString(R.string.schedule_list_item_delivery_order_format,
                    schedule.getDeliveryOrder()));

            // Cleared first because recycled rows keep their last text; it stays empty when no
            // route template matches the template id, and the first match wins.
            holder.mNameTextView.setText("");
            List<TemplateValue> list = AppDataStore.getInstance().getRouteList();
            for (TemplateValue value : list) {
                if (TextUtils.equals(schedule.getTemplateId(), value.getId())) {
                    holder.mNameTextView.setText(value.getName());
                    break;
                }
            }
            String startTime = "";
            String endTime = "";
            // The range spans the first and last matter in list order; with a single matter both
            // ends are the same time.
            List<MatterValue> matters = schedule.getMatterList();
            if (matters != null && !matters.isEmpty()) {
                startTime = matters.get(0).getMatterPreferTime();
                int matterSize = matters.size();
                endTime = matters.get(matterSize - 1).getMatterPreferTime();
            }
            // If only one end is a valid time the other side is blank, for example a start of
            // "09:30:00" with an empty end gives "09:30 ～ ".
            if (isTimeString(startTime) || isTimeString(endTime)) {
                holder.mTimeTextView.setVisibility(View.VISIBLE);
                holder.mTimeTextView.setText(String.format(timeRangeFormat, isTimeString(startTime) ? startTime.substring(0, 5) : "", isTimeString(endTime) ? endTime.substring(0, 5) : ""));
            } else {
                // INVISIBLE keeps the view's space in the row.
                holder.mTimeTextView.setVisibility(View.INVISIBLE);
            }

            // 配送開始フラグ
            holder.mImageView.setVisibility(TextUtils.equals(String.valueOf(DeliveryValue.DeliveryStatus.DELIVERY_START.ordinal()), schedule.getDeliveryStatus()) ? View.VISIBLE : View.INVISIBLE);

            // Status is held as a string of the enum ordinal, so each check turns the ordinal into
            // its decimal string first. Finished rows turn gray; the else branch sets white and
            // black explicitly so a recycled row that was gray does not keep those colors.
            if (TextUtils.equals(String.valueOf(DeliveryValue.DeliveryStatus.DELIVERY_FINISH.ordinal()), schedule.getDeliveryStatus())) {
                view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.solsania_background_color_gray));
                holder.mOrderTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.solsania_today_schedule_color_gray));
                holder.mNameTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.solsania_today_schedule_color_gray));
            } else {
                view.setBackgroundColor(Color.WHITE);
                holder.mOrderTextView.setTextColor(Color.BLACK);
                holder.mNameTextView.setTextColor(Color.BLACK);
            }
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // The cursor must be a DeliveryValue.DeliveryCursor; peek gives the value for the row
            // the cursor is on, which CursorAdapter has already moved to.
            DeliveryValue delivery = ((DeliveryValue.DeliveryCursor) cursor).peek();
            bindItem(view, delivery);
        }

        /**
         * 再利用Viewはカーソルを該当位置へ移動して直接バインドする.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row goes through CursorAdapter.getView, which moves the cursor, calls newView
            // and then bindView.
            if (convertView == null) {
                return super.getView(position, convertView, parent);
            } else {
                DeliveryValue.DeliveryCursor cursor = (DeliveryValue.DeliveryCursor) getCursor();
                // peek reads the current row, so the cursor is moved to the position first.
                cursor.moveToPosition(position);
                bindItem(convertView, cursor.peek());
                return convertView;
            }
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View view = inflater.inflate(R.layout.list_item_solsania_today_schedule, parent, false);
            // The holder is bound once per inflated row and kept as the tag, so bindItem finds its
            // views without searching the layout.
            ViewHolder holder = new ViewHolder();
            ButterKnife.inject(holder, view);
            view.setTag(holder);
            return view;
        }
    }

}
