/*
 * Follows the same pattern for a result-list button: it inflates its menu resource, shows the item
 * in the app bar when there is room and runs the callback only for that item's id.
 */
package menu;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

import biz.sysazo.fleet.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ResultListMenuProvider implements MenuProvider {

   private final Function0 listener;

   public ResultListMenuProvider(Function0 zalviRenListClickListener) {
      Intrinsics.checkNotNullParameter(zalviRenListClickListener, "zalviRenListClickListener");
      this.listener = zalviRenListClickListener;
   }

   public boolean onMenuItemSelected(MenuItem menuItem) {
      Intrinsics.checkNotNullParameter(menuItem, "menuItem");
      boolean handled;
      // Any other item id returns false, so the host or other providers can handle it.
      if (menuItem.getItemId() == R.id.menu_view_result_list) {
         this.listener.invoke();
         handled = true;
      } else {
         handled = false;
      }
      return handled;
   }

   public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
      Intrinsics.checkNotNullParameter(menu, "menu");
      Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
      menuInflater.inflate(R.menu.menu_view_result_list, menu);
      MenuItem item = menu.findItem(R.id.menu_view_result_list);
      // The value 1 is SHOW_AS_ACTION_IF_ROOM, so on a narrow bar the item may move to the
      // overflow.
      item.setShowAsAction(1);
   }
}
