/*
 * Base dialog fragment that ties Hilt member injection to the fragment lifecycle. On attach it
 * wraps the host context in a component-aware ContextWrapper and then injects once, handing itself
 * as a RequestWeatherErrorDialog to the generated component cast to WeatherErrorDialogCallback.
 * getContext and onGetLayoutInflater give out wrapped contexts, and the default view model factory
 * goes through Hilt. The component manager is built on first demand and reused.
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

public abstract class HiltBaseFragment extends DialogFragment implements GeneratedComponentManager {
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
      // A repeat attach with a different activity than the one behind the existing wrapper fails
      // here, since the wrapper is kept for the fragment's lifetime.
      Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContext();
      this.injectInternal();
   }

   private void ensureContext() {
      // The wrapper is created once; later attaches reuse it.
      if (this.contextWrapper == null) {
         this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         // Records whether the platform context fix is disabled; getContext reads it when the
         // fragment is detached.
         this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   public final FragmentComponentManager getComponentManager() {
      // Double-checked locking on the volatile field: only the first callers take the lock, and
      // exactly one manager is created.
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
      // Both onAttach overloads call this, so the flag keeps injection to one run.
      if (!this.injected) {
         this.injected = true;
         WeatherErrorDialogCallback callback = (WeatherErrorDialogCallback)this.generatedComponent();
         // The cast requires the concrete subclass to be a RequestWeatherErrorDialog.
         RequestWeatherErrorDialog dialog = (RequestWeatherErrorDialog)UnsafeCasts.unsafeCast(this);
         callback.onDialogEvent(dialog);
      }

   }

   @Override
   public Context getContext() {
      // Detached with contextReady false returns null as a plain fragment would; otherwise the
      // wrapper is returned, created if needed.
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

   HiltBaseFragment() {
      this.componentManager = null;
      this.lock = new Object();
      this.injected = false;
   }
}
