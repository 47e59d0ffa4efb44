/*
 * Two-row section made of a fixed title row and a status row, which shows either a loading view or
 * a tappable error view that calls the retry listener. The status row's view type equals the
 * current state. When setState switches between 1 and 2, a host that reuses views by type sees a
 * different type and builds a new view instead of reusing the old one.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import biz.sysazo.fleet.R;

public class PeltaRiaStatusAdapter extends BaseListAdapter {
   private final Context context;
   private final LayoutInflater inflater;
   private PeltaRiaStatusAdapter.OnRetryListener listener = null;
   /**
    * Starts in state 1, so the loading view is shown first.
    */
   private int state = 1;

   public PeltaRiaStatusAdapter(Context context) {
      this.context = context.getApplicationContext();
      this.inflater = LayoutInflater.from(this.context);
   }

   @Override
   public int getItemViewType(int position) {
      // Row 0 is type 0, and row 1 takes the state, 1 or 2.
      return position == 0 ? 0 : this.state;
   }

   @Override
   public int getCount() {
      return 2;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView != null) {
         // A reused view is returned unchanged with no rebinding, so it must already match the
         // row's type.
         return convertView;
      } else if (position == 0) {
         View titleView = this.inflater.inflate(R.layout.list_item_spot_search_title_container, parent, false);
         TextView titleLabel = (TextView)titleView.findViewById(R.id.spot_search_list_item_title);
         titleLabel.setText(this.context.getString(R.string.spot_search_list_item_title_visit));
         return titleView;
      } else {
         if (this.state == 1) {
            convertView = this.inflater.inflate(R.layout.list_item_spot_search_matter_loading_container, parent, false);
         } else {
            convertView = this.inflater.inflate(R.layout.list_item_spot_search_matter_error_container, parent, false);
            convertView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  if (PeltaRiaStatusAdapter.this.listener != null) {
                     PeltaRiaStatusAdapter.this.listener.onRetry();
                  }

               }
            });
         }

         return convertView;
      }
   }

   public int getState() {
      return this.state;
   }

   // only states 1 (loading) and 2 (error) are accepted
   public void setState(int status) {
      if (this.state != status) {
         // Unchanged or unsupported values are ignored, so observers are notified only on a real
         // change.
         if (status == 1 || status == 2) {
            this.state = status;
            this.notifyDataSetChanged();
         }

      }
   }

   public void setListener(PeltaRiaStatusAdapter.OnRetryListener listener) {
      this.listener = listener;
   }

   public interface OnRetryListener {
      void onRetry();
   }
}
