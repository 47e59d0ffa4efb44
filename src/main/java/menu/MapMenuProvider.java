/*
 * Adds a map button to the host menu and runs the supplied callback when that item is chosen; any
 * other item is left for other handlers.
 */
package menu;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

import biz.sysazo.fleet.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MapMenuProvider implements MenuProvider {

   private final Function0 listener;

   public MapMenuProvider(Function0 onClickMapButton) {
      Intrinsics.checkNotNullParameter(onClickMapButton, "onClickMapButton");
      this.listener = onClickMapButton;
   }

   public boolean onMenuItemSelected(MenuItem menuItem) {
      Intrinsics.checkNotNullParameter(menuItem, "menuItem");
      boolean handled;
      if (menuItem.getItemId() == R.id.menu_view_map) {
         this.listener.invoke();
         handled = true;
      } else {
         handled = false;
      }
      // Returning true stops further dispatch of the selection, while false lets other menu
      // handlers see it.
      return handled;
   }

   public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
      Intrinsics.checkNotNullParameter(menu, "menu");
      Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
      menuInflater.inflate(R.menu.menu_view_map, menu);
      MenuItem item = menu.findItem(R.id.menu_view_map);
      // The value 1 is SHOW_AS_ACTION_IF_ROOM, so the item shows in the app bar when it fits and
      // otherwise goes to the overflow.
      item.setShowAsAction(1);
   }
}
