/*
 * Adapts the given list of IxroVikUiModel items for an AdapterView. It inflates one row layout for
 * each new view and sets the name and description text again on every getView call. The adapter
 * keeps the list reference it was given rather than a copy.
 */
package ixrovik;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import biz.sysazo.fleet.R;

import app.ui.binding.ScheduleIxroVikBinding;

import app.ui.ext.TextViewExtKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class IxroVikAdapter extends BaseAdapter {

   private final List<IxroVikUiModel> items;

   public IxroVikAdapter(List<IxroVikUiModel> itemList) {
      super();
      Intrinsics.checkNotNullParameter(itemList, "itemList");
      items = itemList;
   }

   @Override
   public IxroVikUiModel getItem(int position) {
      return items.get(position);
   }

   @Override
   public int getCount() {
      return items.size();
   }

   @Override
   public long getItemId(int position) {
      // The position doubles as the id, so ids do not follow an item if the list is reordered.
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      Intrinsics.checkNotNullParameter(parent, "parent");

      View view = convertView;
      // Recycled views are reused as they are; a new row is inflated only when convertView is
      // null.
      if (view == null) {
         view = createItemView(parent);
      }
      bindView(view, getItem(position));
      return view;
   }

   private View createItemView(ViewGroup parent) {
      View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.list_item_schedule_merged_matter, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026ed_matter, parent, false)");
      return view;
   }

   private void bindView(View view, IxroVikUiModel item) {
      // The binding is looked up from the view on each call instead of being cached on the row.
      ScheduleIxroVikBinding binding = ScheduleIxroVikBinding.bind(view);
      Intrinsics.checkNotNullExpressionValue(binding, "bind(view)");
      binding.name.setText(item.getMatterName());
      TextView description = binding.description;
      Intrinsics.checkNotNullExpressionValue(description, "binding.scheduleIxroVikDescription");
      // The description is a TextResource, which the extension helper turns into text on the view.
      TextViewExtKt.setTextResource(description, item.getDescription());
   }
}
