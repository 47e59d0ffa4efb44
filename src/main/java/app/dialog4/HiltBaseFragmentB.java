/*
 * Hilt-aware dialog fragment base for TyphoonMapRequestErrorDialog. Attaching wraps the host
 * context in a component-aware ContextWrapper and performs member injection a single time through
 * the generated component, seen as a TyphoonMapRequestErrorListener. The wrapped context is what
 * getContext and the layout inflater expose, and view model creation is routed through Hilt's
 * fragment factory. The component manager is made lazily under a lock.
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

public abstract class HiltBaseFragmentB extends DialogFragment implements GeneratedComponentManager {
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
      // Fails when re-attached to a different activity than the existing wrapper belongs to.
      Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContext();
      this.injectInternal();
   }

   private void ensureContext() {
      if (this.contextWrapper == null) {
         this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         // contextReady is true only when the platform context fix is disabled, which lets
         // getContext keep returning the wrapper after detach.
         this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   public final FragmentComponentManager getComponentManager() {
      // The volatile read lets callers skip the lock once a manager exists; the second check stops
      // two threads from both creating one.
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
      // Guard against the second onAttach path injecting again.
      if (!this.injected) {
         this.injected = true;
         TyphoonMapRequestErrorListener callback = (TyphoonMapRequestErrorListener)this.generatedComponent();
         // Throws a ClassCastException if the subclass isn't a TyphoonMapRequestErrorDialog.
         callback.onErrorDialogEvent((TyphoonMapRequestErrorDialog)UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   public Context getContext() {
      if (super.getContext() == null && !this.contextReady) {
         return null;
      } else {
         this.ensureContext();
         return this.contextWrapper;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Hilt wraps the standard fragment factory so view models it knows about can be created for
      // this fragment.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
      // Views inflated for this fragment get a context wrapper tied to it instead of the bare host
      // context.
      return superInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superInflater, this));
   }

   HiltBaseFragmentB() {
      this.componentManager = null;
      this.lock = new Object();
      this.injected = false;
   }
}
