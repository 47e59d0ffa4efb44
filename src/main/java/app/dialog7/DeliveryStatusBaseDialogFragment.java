/*
 * Supplies Hilt injection for DeliveryStatusDialog. On attach it wraps the host context, then
 * obtains the generated component from a lazily built FragmentComponentManager, casts it to
 * DeliveryStatusDialogInjector and injects the dialog once. getContext and layout inflation hand
 * out that wrapped context, and ViewModel creation goes through Hilt's fragment factory. Both
 * onAttach overloads call setupContext before inject, so the wrapper already exists when injection
 * runs.
 */
package app.dialog7;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

/** DeliveryStatusDialog に依存を注入する基底クラス。 */
public abstract class DeliveryStatusBaseDialogFragment extends DialogFragment implements dagger.hilt.internal.GeneratedComponentManager {
  // setupContext で生成する ContextWrapper
  private ContextWrapper contextWrapper;

  /**
   * Read once in setupContext from the attach-time context. When true, getContext keeps returning
   * the wrapper even after the base context has become null.
   */
  private boolean disableGetContextFix;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    setupContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Guards against one instance being attached to a second activity. An already built wrapper
    // must resolve to the same activity, or checkState throws.
    dagger.hilt.internal.Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    setupContext();
    inject();
  }

  DeliveryStatusBaseDialogFragment() {}

  private void setupContext() {
    // Only the first call builds the wrapper and reads the flag. Later attaches and getContext
    // calls reuse both.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  // Lazily initialized holder of the component manager.
  private volatile FragmentComponentManager componentManager;

  // Lock object used to ensure the `componentManager` is never initialized more than once.
  private final Object componentManagerLock = new Object();

  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking. The volatile read skips the lock once the manager is set, and the
    // second check inside the lock stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = this.createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    // The flag limits injection to one run, even though both onAttach overloads and repeated
    // attaches call inject.
    if (!injected) {
      injected = true;
      ((DeliveryStatusDialogInjector) generatedComponent()).inject(
          (DeliveryStatusDialog) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // 親の Context がなく、修正も無効なら null を返す
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    setupContext();
    return contextWrapper;
  }

  private boolean injected = false;

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory()
    );
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater localInflater = super.onGetLayoutInflater(bundle);
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }
}
