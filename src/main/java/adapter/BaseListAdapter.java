/*
 * Abstract base for a sectioned row source: subclasses supply the row count, each row's view and
 * its view type, and change notices go to every DataSetObserver registered here.
 */
package adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseListAdapter {
   private final DataSetObservable dataSetObservable = new DataSetObservable();

   public abstract int getCount();

   public abstract View getView(int position, View convertView, ViewGroup parent);

   public abstract int getItemViewType(int position);

   public void notifyDataSetChanged() {
      this.dataSetObservable.notifyChanged();
   }

   public void registerDataSetObserver(DataSetObserver observer) {
      this.dataSetObservable.registerObserver(observer);
   }
}
