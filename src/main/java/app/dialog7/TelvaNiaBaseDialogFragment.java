/*
 * Supplies Hilt injection for TelvaNiaDialog. On attach it builds a context wrapper, then fetches
 * the generated component from a FragmentComponentManager created on first need, casts it to
 * TelvaNiaDialogInjector and injects the dialog. The same wrapper is later returned by getContext
 * and used for cloned layout inflaters, and the default ViewModel factory is passed through Hilt's
 * fragment factory. setupContext always precedes inject in both attach paths.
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

/** TelvaNiaDialog に依存を注入する基底クラス。 */
public abstract class TelvaNiaBaseDialogFragment extends DialogFragment implements dagger.hilt.internal.GeneratedComponentManager {
  // setupContext で生成する ContextWrapper
  private ContextWrapper contextWrapper;

  /**
   * Captured from the attach-time context on the first setupContext. When true, getContext still
   * returns the wrapper after the base context is gone.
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
    // Rejects reuse across activities. If a wrapper exists, it must belong to this activity,
    // otherwise checkState throws.
    dagger.hilt.internal.Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    setupContext();
    inject();
  }

  TelvaNiaBaseDialogFragment() {}

  private void setupContext() {
    // The wrapper and flag are set only once; repeated calls reuse them.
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
    // The volatile fast path avoids locking after the first creation, and the re-check under the
    // lock keeps creation to a single manager.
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
    // Set before injecting, so a second attach or the second onAttach overload does not inject
    // again.
    if (!injected) {
      injected = true;
      ((TelvaNiaDialogInjector) generatedComponent()).inject((TelvaNiaDialog) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
