/*
 * Lets Hilt serve this fragment. The component manager is created on first use with double-checked
 * locking. The view-model factory delegates to Hilt before the fragment default. If one instance
 * is attached to a second activity, onAttach(Activity) throws. getContext returns the wrapper,
 * building it on demand, and returns null when detached unless the fix flag is disabled.
 */
package zalviren;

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

/**
 * Hooks Hilt into the fragment: it wraps the context and inflater and injects
 * ZalviRenListFragment once, on the first attach.
 */
abstract public class ZalviRenVisitListBaseFragment extends LimitedWhileDrivingFragment
    implements GeneratedComponentManager<java.lang.Object> {
  private ContextWrapper contextWrapper;

  /**
   * Captured once with the wrapper; when true, getContext keeps returning the wrapper after detach
   * instead of null.
   */
  private boolean disableGetContext;

  /**
   * Read without locking on the fast path, so it must be volatile for the double-checked pattern
   * to see a complete object.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // The first attach passes because contextWrapper is still null; a later attach must resolve to
    // the same activity.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initializeContext();
    injectIfNeeded();
  }

  ZalviRenVisitListBaseFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initializeContext() {
    // The null check makes this idempotent, so a second call keeps the first context.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final java.lang.Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final FragmentComponentManager getComponentManager() {
    // The outer check skips locking once the manager exists; the inner one covers two threads
    // racing past the first.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag flips before the call, so a re-entrant attach cannot start a second injection.
      injected = true;
      ((ZalviRenVisitListInjector) generatedComponent()).injectZalviRenListFragment(
          (ZalviRenListFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Example: after detach super.getContext() is null, so this returns null unless the fix is
    // disabled.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The fragment's own default factory is passed in as the fallback.
    return DefaultViewModelFactories
        .getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    // The inflater's context is wrapped again so inflated views see this fragment's component.
    return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
  }
}
