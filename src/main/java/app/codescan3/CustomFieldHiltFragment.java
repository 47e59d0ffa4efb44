/*
 * Hilt base for a fragment that must be a CodeScanResultFragment, injected through
 * CodeScanResultListInjector. Attaching first builds a wrapped context, then injects once through
 * the component that the lazily created manager supplies. Views inflated by the fragment and
 * callers of getContext receive contexts wrapped for this fragment, and view models are created
 * through Hilt's fragment factory around the superclass default.
 */
package app.codescan3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Hilt base fragment that injects {@link CodeScanResultFragment} when it is attached.
 */
public abstract class CustomFieldHiltFragment extends LimitedWhileDrivingFragment implements
    GeneratedComponentManager {
  /**
   * Lazily created under componentLock; volatile so a thread skipping the lock never sees a
   * half-built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Stays null until the first attach or getContext call, then is reused; nothing here clears it.
   */
  private ContextWrapper contextWrapper;

  /**
   * Taken from the host context when the wrapper is built; true keeps getContext returning the
   * wrapper after detachment.
   */
  private boolean disableGetContextFix;

  /**
   * Lets onAttach(Context) and onAttach(Activity) both call inject while the component is used
   * only once.
   */
  private boolean injected = false;

  CustomFieldHiltFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Throws when the fragment is attached again to a different activity than its existing wrapper
    // belongs to.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public Context getContext() {
    // Without a host context this returns null, matching a detached fragment, unless the disable
    // flag was set.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  private void initializeComponentContext() {
    // Both values are computed together on the first call, so the flag always reflects the context
    // the wrapper was built from.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Returns the component manager, creating it on first use.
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
   * Creates the component manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Injects the fragment once.
   */
  protected void inject() {
    if (!injected) {
      // Marking before the call makes a reentrant inject a no-op; the cast fails at injection if
      // the subclass is not a CodeScanResultFragment.
      injected = true;
      ((CodeScanResultListInjector) generatedComponent())
          .injectFragment((CodeScanResultFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A new wrapper is built around each inflater instead of using contextWrapper.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

}
