/*
 * Gives the delivery map fragment Hilt injection. On attach it wraps the host context in a
 * component context, lazily builds one FragmentComponentManager and injects once through
 * FragmentInjector. getContext and the layout inflater hand out that wrapped context, so views and
 * lookups see the fragment's component.
 */
package deliverymap;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseInjectedFragment extends LimitedWhileDrivingFragment implements GeneratedComponentManager<Object> {
  /**
   * Created on the first attach and reused afterwards; a later attach is checked against it so a
   * different activity is rejected.
   */
  private ContextWrapper componentContext;

  /**
   * Built lazily by getComponentManager under componentLock; volatile so the unlocked first check
   * sees a fully published value.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    final ContextWrapper componentContext = this.componentContext;
    // A second attach is allowed only to the same activity the wrapper was made from.
    Preconditions.checkState(componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be "
            + "retained.");
    initComponentContext();
    injectIfNeeded();
  }

  BaseInjectedFragment() {
  }

  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Records whether the getContext fix is disabled; when it is, getContext keeps returning the
      // wrapper even after super.getContext() becomes null.
      hasAttachedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  private boolean hasAttachedContext;

  /**
   * Gets the component managed by this handler.
   */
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
   * Creates the component managed by this.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before injecting, so a later attach skips injection; the cast assumes this
      // instance is a DeliveryMapFragment.
      injected = true;
      ((FragmentInjector) this.generatedComponent()).injectDeliveryMapFragment(UnsafeCasts.<DeliveryMapFragment>unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // With the fix active, a detached fragment reports no context instead of its stale wrapper.
    if (super.getContext() == null && !hasAttachedContext) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater with a wrapped context lets inflated views resolve the fragment
    // component.
    return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
  }
}
