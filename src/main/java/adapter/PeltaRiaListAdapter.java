/*
 * Turns a list of section adapters into RecyclerView rows, with one row per section plus a
 * trailing spacer row. Each section row holds a LinearLayout that bindSection fills with the
 * section's views, putting dividers between them and reusing existing children while their stored
 * view type still matches. View type 0 yields the container for sections and type 1 the spacer.
 * Binding the spacer row does nothing because its position lies past the end of the list. setItem
 * replaces one section and asks RecyclerView to rebind that row.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import biz.sysazo.fleet.R;

import java.util.List;

public class PeltaRiaListAdapter extends RecyclerView.Adapter<PeltaRiaListAdapter.PeltaRiaViewHolder> {
   private final LayoutInflater inflater;
   private final Object lock = new Object();
   private final List<BaseListAdapter> items;

   public PeltaRiaListAdapter(Context context, List<BaseListAdapter> items) {
      this.inflater = LayoutInflater.from(context.getApplicationContext());
      this.items = items;
   }

   /**
    * Matches the exact runtime class, so a subclass of type is not returned; gives null when no
    * section matches.
    */
   public BaseListAdapter findFirstOfType(Class<? extends BaseListAdapter> type) {
      for (BaseListAdapter item : this.items) {
         if (item.getClass().equals(type)) {
            return item;
         }
      }

      return null;
   }

   public BaseListAdapter getItem(int position) {
      // A position past the end gives null rather than throwing.
      return this.items.size() - 1 < position ? null : this.items.get(position);
   }

   public int indexOf(BaseListAdapter sectionAdapter) {
      return this.items.indexOf(sectionAdapter);
   }

   public void bindSection(PeltaRiaListAdapter.PeltaRiaViewHolder holder, int section) {
      if (section >= this.items.size()) {
         return;
      }

      BaseListAdapter sectionAdapter = this.items.get(section);
      // A container last bound to a different section adapter is emptied, so views are never
      // reused across sections; the tag set at the end of this method records which section owns
      // the container.
      if (holder.container.getTag() != sectionAdapter) {
         holder.container.removeAllViews();
      }

      int childCount = sectionAdapter.getCount();
      int position = 0;

      // child views alternate between item views and dividers
      for(int i = 0; i < childCount; ++i) {
         // Every row after the first is preceded by a divider slot: for three rows the children
         // become row0, divider, row1, divider, row2, and position ends at 5.
         if (i > 0) {
            if (holder.container.getChildAt(position) == null) {
               View divider = this.inflater.inflate(R.layout.list_item_spot_search_divider, holder.container, false);
               holder.container.addView(divider);
            }

            ++position;
         }

         View view = holder.container.getChildAt(position);
         View converted;
         // A child goes back to getView for rebinding only when the type tag stored at creation
         // equals the row's current type; otherwise it is removed, and a fresh view is created,
         // tagged and inserted at the same slot.
         if (view != null && (Integer)view.getTag(R.id.spot_search_list_item_view_type_tag) == sectionAdapter.getItemViewType(i)) {
            converted = sectionAdapter.getView(i, view, holder.container);
         } else {
            if (view != null) {
               holder.container.removeView(view);
            }

            converted = sectionAdapter.getView(i, (View)null, holder.container);
            converted.setTag(R.id.spot_search_list_item_view_type_tag, sectionAdapter.getItemViewType(i));
            holder.container.addView(converted, position);
         }

         ++position;
      }

      // Children beyond the last bound slot are left over from an earlier, longer binding and are
      // removed.
      int leftOverViews = holder.container.getChildCount() - position;
      if (leftOverViews > 0) {
         holder.container.removeViews(position, leftOverViews);
      }

      holder.container.setTag(sectionAdapter);
   }

   @Override
   public PeltaRiaListAdapter.PeltaRiaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      int layoutID = viewType == 0 ? R.layout.layout_spot_search_frame_container : R.layout.list_item_spot_search_space_container;
      FrameLayout root = (FrameLayout)this.inflater.inflate(layoutID, parent, false);
      return new PeltaRiaListAdapter.PeltaRiaViewHolder(root);
   }

   public void setItem(BaseListAdapter sectionAdapter, int section) {
      synchronized(this.lock) {
         this.items.set(section, sectionAdapter);
      }

      this.notifyItemChanged(section);
   }

   // one extra trailing row for the spacer
   @Override
   public int getItemCount() {
      return this.items != null ? this.items.size() + 1 : 0;
   }

   @Override
   public int getItemViewType(int position) {
      // Section rows fall back to RecyclerView's default type 0, which selects the section
      // container layout in onCreateViewHolder.
      return position >= this.items.size() ? 1 : super.getItemViewType(position);
   }

   @Override
   public void onBindViewHolder(PeltaRiaListAdapter.PeltaRiaViewHolder holder, int position) {
      this.bindSection(holder, position);
   }

   public static class PeltaRiaViewHolder extends RecyclerView.ViewHolder {
      private LinearLayout container;

      public PeltaRiaViewHolder(FrameLayout root) {
         super(root);
         // The holder keeps only the inner LinearLayout that bindSection fills.
         this.container = (LinearLayout)root.findViewById(R.id.spot_search_list_item_container);
      }
   }
}
