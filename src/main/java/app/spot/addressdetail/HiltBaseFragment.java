package app.spot.addressdetail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * Base for the address list fragment. It attaches the Hilt component and injects exactly once per
 * instance, whichever onAttach overload runs first.
 */
public abstract class HiltBaseFragment extends LimitedWhileDrivingFragment
    implements GeneratedComponentManager {
  // Holds the fragment component manager lazily so that multiple accesses to generatedComponent()
  // use the same instance.
  private volatile FragmentComponentManager componentManager;

  // Used for double checked locking.
  private final Object componentLock = new Object();

  // When set, getContext() keeps returning the wrapped context even if the fragment has no context.
  private boolean disableGetContext;

  private ContextWrapper baseContext;

  private boolean injected;

  HiltBaseFragment(int contentLayoutId) {
    super(contentLayoutId);
    this.injected = false;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    injectOnce();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = baseContext;
    // A second attach must come from the same activity. A retained fragment would keep a
    // baseContext tied to the previous activity.
    Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureContext();
    injectOnce();
  }

  /**
   * The wrapper is built once, from the first attached context, and disableGetContext is captured
   * at that same moment.
   */
  private void ensureContext() {
    if (baseContext == null) {
      baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager. This method can be overridden to change creation behavior.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The flag is set before injecting, so the second onAttach overload becomes a no-op. The cast
   * requires every subclass to be a ZalviRenAddressListFragment.
   */
  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((FragmentInjector) generatedComponent())
          .injectZalviRenAddressListFragment(
              (ZalviRenAddressListFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // When detached this returns null, unless disableGetContext was captured as true. In that case
    // the stale wrapper is still returned.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    ensureContext();
    return baseContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    // Views inflated through this inflater see the Hilt wrapper as their context, not the raw one.
    LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
    LayoutInflater cloned =
        layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));
    return cloned;
  }
}
