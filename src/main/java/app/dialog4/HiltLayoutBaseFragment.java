/*
 * Hilt-aware base for dialog fragments that inflate a content layout, extended by
 * CongestionDialog. On attach it builds a component-aware context wrapper and then injects once,
 * casting the generated component to CongestionInjector and passing itself as a CongestionDialog.
 * That wrapper backs getContext and the layout inflater, and the default view model factory is
 * Hilt's fragment factory, which CongestionFactoryProvider falls back to. The component manager is
 * created lazily and kept.
 */
package app.dialog4;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltLayoutBaseFragment extends DialogFragment implements GeneratedComponentManager {
   private ContextWrapper contextWrapper;
   private boolean contextReady;
   private volatile FragmentComponentManager componentManager;
   private final Object lock;
   private boolean injected;

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.ensureContext();
      this.injectInternal();
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.contextWrapper;
      // A second attach to a different activity is rejected, since the stored wrapper belongs to
      // the first.
      Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContext();
      this.injectInternal();
   }

   private void ensureContext() {
      if (this.contextWrapper == null) {
         this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         // The fix flag is sampled from the same host context the wrapper was built from.
         this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   public final FragmentComponentManager getComponentManager() {
      // First use builds the manager under the lock; the volatile field publishes it to other
      // threads.
      if (this.componentManager == null) {
         synchronized (this.lock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   protected void injectInternal() {
      // Runs at most once per instance, even though both onAttach overloads reach it.
      if (!this.injected) {
         this.injected = true;
         CongestionInjector callback = (CongestionInjector)this.generatedComponent();
         // Only a CongestionDialog instance passes this cast.
         callback.inject((CongestionDialog)UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   public Context getContext() {
      // Before attach, or after detach with contextReady false, this returns null; otherwise the
      // wrapper.
      if (super.getContext() == null && !this.contextReady) {
         return null;
      } else {
         this.ensureContext();
         return this.contextWrapper;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
      return superInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superInflater, this));
   }

   /**
    * Package-private, so only classes in this package can subclass it; the layout ID goes to
    * DialogFragment's layout constructor.
    */
   HiltLayoutBaseFragment(int contentLayoutId) {
      super(contentLayoutId);
      this.componentManager = null;
      this.lock = new Object();
      this.injected = false;
   }
}
