/*
 * View binding for a LinearLayout root that contains a required TextView: inflate creates the
 * layout and can attach it, and bind looks up the TextView by ID and fails at once when it is
 * absent.
 */
package binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.map.core.MapIds;
import app.map.core.MapLayoutIds;

public final class PeltaRiaContainerBinding implements ViewBinding {
   private final LinearLayout rootView;
   public final TextView title;

   private PeltaRiaContainerBinding(LinearLayout rootView, TextView title) {
      this.rootView = rootView;
      this.title = title;
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootView;
   }

   public static PeltaRiaContainerBinding bind(View rootView) {
      int id = MapIds.idMapView;
      TextView title = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
         String resourceName = rootView.getResources().getResourceName(id);
         // A missing child raises NullPointerException naming the resource ID, rather than
         // returning a binding with a null field.
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      } else {
         // A root that is not a LinearLayout fails this cast with ClassCastException.
         return new PeltaRiaContainerBinding((LinearLayout)rootView, title);
      }
   }

   public static PeltaRiaContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The layout is inflated unattached, so parent only supplies layout params, and it is added
      // by hand only when attachToParent is set; parent must be non-null in that case.
      View root = inflater.inflate(MapLayoutIds.layoutMapStub, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
