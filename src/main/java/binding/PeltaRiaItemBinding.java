/*
 * View binding whose layout is inflated straight into a required parent, so the binding's root is
 * that parent, and its callout TextView is found among the parent's children.
 */
package binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.map.core.MapIds;
import app.map.core.MapLayoutIds;

public final class PeltaRiaItemBinding implements ViewBinding {
   private final View rootView;
   public final TextView calloutText;

   private PeltaRiaItemBinding(View rootView, TextView calloutText) {
      this.rootView = rootView;
      this.calloutText = calloutText;
   }

   @Override
   public View getRoot() {
      return this.rootView;
   }

   public static PeltaRiaItemBinding bind(View rootView) {
      int id = MapIds.idMapContainer;
      TextView calloutText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (calloutText == null) {
         String resourceName = rootView.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      } else {
         return new PeltaRiaItemBinding(rootView, calloutText);
      }
   }

   public static PeltaRiaItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      if (parent == null) {
         // A null parent is rejected up front, because the inflated content is attached directly
         // to it.
         throw new NullPointerException("parent");
      } else {
         inflater.inflate(MapLayoutIds.layoutMapOverlay, parent);
         // Binding runs against parent rather than an inflated root, because the two-argument
         // inflate attaches the layout to parent.
         return bind(parent);
      }
   }
}
