/*
 * Adds Hilt injection to a dialog fragment. On attach it wraps the host context once, then injects
 * the fragment through the component from a lazily built FragmentComponentManager. getContext and
 * the layout inflater expose this wrapped context, so views and lookups resolve against the
 * fragment's component. Injection runs at most once per instance, and a re-attach must come from
 * the same activity.
 */
package ixrovik;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base for IxroVikListDialogFragment: builds the component manager, wraps the context and
 * injects once.
 */
public abstract class HiltBaseFragment extends DialogFragment implements dagger.hilt.internal.GeneratedComponentManager {

   private volatile FragmentComponentManager componentManager;
   private final Object componentLock = new Object();
   private ContextWrapper contextWrapper;
   private boolean contextInjected;
   /**
    * Never reset, so a later onAttach through either overload does not inject again.
    */
   private boolean injected = false;

   HiltBaseFragment() {
   }

   public void onAttach(Context context) {
      super.onAttach(context);
      this.initContext();
      this.injectOnce();
   }

   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.contextWrapper;
      boolean sameActivity;
      // A null wrapper means this is the first attach; otherwise the wrapper's activity must be
      // the one now attaching, or checkState throws.
      if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      dagger.hilt.internal.Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initContext();
      this.injectOnce();
   }

   private void initContext() {
      // The wrapper is built only on the first call, and later calls keep the existing one.
      if (this.contextWrapper == null) {
         this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         // When this flag is true, getContext keeps returning the wrapper even after the base
         // context has become null.
         this.contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   public final FragmentComponentManager componentManager() {
      // Lazily created once, guarded by double-checked locking
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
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

   protected void injectOnce() {
      if (!this.injected) {
         // The cast assumes this instance is an IxroVikListDialogFragment and that the generated
         // component implements IxroVikListEntryPoint.
         this.injected = true;
         ((IxroVikListEntryPoint)this.generatedComponent()).injectFragment((IxroVikListDialogFragment)dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
      }

   }

   public Context getContext() {
      // Returns null once the base context is gone, unless the flag above is set; otherwise it
      // makes sure the wrapper exists and returns it instead of the raw context.
      if (super.getContext() == null && !this.contextInjected) {
         return null;
      } else {
         this.initContext();
         return this.contextWrapper;
      }
   }

   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Passes the superclass factory to Hilt's fragment factory helper, which decides how view
      // models are created.
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Clones the inflater with a Hilt context wrapper so inflated views see the fragment's
      // component.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
