/*
 * Hilt-aware base for layout-based dialog fragments used by TrafficRegulationDialog. Attaching
 * creates a component-aware context wrapper once and then performs one-time injection through the
 * generated component cast to TrafficRegulationDialogListener. getContext and onGetLayoutInflater
 * hand out wrapped contexts, and the default view model factory is wrapped by Hilt. The component
 * manager is made on first demand under a lock and reused afterwards.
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

public abstract class HiltLayoutBaseFragmentB extends DialogFragment implements GeneratedComponentManager {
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
      // Rejects an attach to a different activity than the one the existing wrapper was made for.
      Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContext();
      this.injectInternal();
   }

   private void ensureContext() {
      // Later attaches keep the first wrapper and the flag computed with it.
      if (this.contextWrapper == null) {
         this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   public final FragmentComponentManager getComponentManager() {
      // Checked again inside the lock so concurrent first callers create only one manager.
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
      // The flag is set before the call, so a failure inside it does not lead to a retry on the
      // next attach.
      if (!this.injected) {
         this.injected = true;
         TrafficRegulationDialogListener callback = (TrafficRegulationDialogListener)this.generatedComponent();
         // The concrete subclass must be a TrafficRegulationDialog for this cast to succeed.
         callback.onRegulationDialogEvent((TrafficRegulationDialog)UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   public Context getContext() {
      // Returns null only when the base context is gone and contextReady is false.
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
    * The layout ID is forwarded to DialogFragment so its view is inflated from that layout.
    */
   HiltLayoutBaseFragmentB(int contentLayoutId) {
      super(contentLayoutId);
      this.componentManager = null;
      this.lock = new Object();
      this.injected = false;
   }
}
