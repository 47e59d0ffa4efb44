package app.attachment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/** A convenience class to extend when you only want to be able to inject into this Fragment. */
public abstract class BaseHiltFragment extends LimitedWhileDrivingFragment
    implements GeneratedComponentManager {
  // Holds on to the cached reference to the generated ComponentManager.
  private volatile FragmentComponentManager componentManager;

  // Used to ensure synchronized creation of componentManager.
  private final Object componentLock = new Object();

  // Used to ensure the injection is only done once.
  private boolean injected = false;

  // Context wrapper created from the fragment's context.
  private ContextWrapper contextWrapper;
  // When set, getContext keeps returning the wrapper after the fragment has lost its context.
  private boolean disableGetContext;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    injectIfNecessary();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // This runs before initializeContext, so a wrapper from an earlier attach is compared with the
    // new activity.
    dagger.hilt.internal.Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initializeContext();
    injectIfNecessary();
  }

  /**
   * The only constructor is package-private, so only classes in app.attachment can extend this.
   */
  BaseHiltFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initializeContext() {
    // The wrapper and disableGetContext are computed once, from the first context seen. Later
    // attaches reuse them.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final FragmentComponentManager getComponentManager() {
    // This double-checked locking relies on componentManager being volatile.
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
   * Creates a new component manager {@link dagger.hilt.android.internal.managers.FragmentComponentManager}.
   *
   * <p>This method can be overridden to create an alternative component manager.
   *
   * <p>Note: This should only be accessed by {@code getComponentManager}.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Injects this fragment once.
   */
  protected void injectIfNecessary() {
    if (!injected) {
      // The flag is set before injecting, so the other onAttach overload cannot inject a second
      // time.
      injected = true;
      // Both casts assume the component is a FragmentInjector and UnsafeCasts.unsafeCast(this) is a
      // MatterVisitDetailFragment. Anything else throws ClassCastException.
      FragmentInjector injector = ((FragmentInjector) generatedComponent());
      MatterVisitDetailFragment matterVisitDetailFragment = ((MatterVisitDetailFragment) UnsafeCasts.unsafeCast(this));
      injector.injectFragment(matterVisitDetailFragment);
    }
  }

  @Override
  public Context getContext() {
    // Returns null while detached, unless disableGetContext was set at first attach.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
        /* fragment= */ this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    // Returns a clone and leaves the inflater from super unchanged.
    return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
  }
}
