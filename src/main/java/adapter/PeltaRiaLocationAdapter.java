/*
 * Section with a single location row whose clicks go to an optional listener, and whose enabled
 * state and title color follow the current worker from AppDataStore, read again on every getView
 * call.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.value.WorkerStatusValue;

public class PeltaRiaLocationAdapter extends BaseListAdapter {
   private final Context context;
   private final LayoutInflater inflater;
   private PeltaRiaLocationAdapter.OnLocationClickListener listener = null;

   public PeltaRiaLocationAdapter(Context context) {
      this.context = context.getApplicationContext();
      this.inflater = LayoutInflater.from(this.context);
   }

   private void bindStatus(View view, WorkerStatusValue currentWorker) {
      // The row is enabled only when a current worker exists and is not inactive; otherwise the
      // title takes the gray text color, and in the enabled case the fixed default color value is
      // kept.
      view.setEnabled(currentWorker != null && !currentWorker.isInactive());
      int textColor = -16777216;
      if (currentWorker == null || currentWorker.isInactive()) {
         textColor = ContextCompat.getColor(this.context, R.color.common_gray_text_color);
      }

      ((TextView)view.findViewById(R.id.spot_search_list_item_title)).setTextColor(textColor);
   }

   @Override
   public int getItemViewType(int position) {
      return 0;
   }

   @Override
   public int getCount() {
      return 1;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View view = convertView;
      if (convertView == null) {
         view = this.inflater.inflate(R.layout.list_item_spot_search_location_container, parent, false);
         // The listener is attached once per created view and reads the field at click time, so a
         // later setListener still takes effect; with a null listener the click does nothing.
         view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (PeltaRiaLocationAdapter.this.listener != null) {
                  PeltaRiaLocationAdapter.this.listener.onLocationClick();
               }

            }
         });
      }

      // This also runs for reused views, so a change in the worker's status shows on the next
      // bind.
      this.bindStatus(view, AppDataStore.getInstance().getCurrentWorker());
      return view;
   }

   public void setListener(PeltaRiaLocationAdapter.OnLocationClickListener listener) {
      this.listener = listener;
   }

   public interface OnLocationClickListener {
      void onLocationClick();
   }
}
