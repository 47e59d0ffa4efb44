/*
 * Supplies dependency injection for a layout-backed fragment: attaching wraps the base context, a
 * component manager is built lazily once, and the fragment injects itself once through
 * ComponentCallbackRegistrar. getContext and the cloned layout inflater both hand out the wrapped
 * context, so views see the fragment's component, and the default ViewModel factory is wrapped as
 * well.
 */
package app.hilt.fragment;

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
 * 制限付きのフラグメントlayoutを拡張したHiltFragmentの基底クラス
 */
public abstract class HiltFragmentBase extends LimitedWhileDrivingFragment implements GeneratedComponentManager {

    /** hasEntryPoint キャッシュするために持つ */
    private boolean hasEntryPoint;

    /** コンポーネントをスレッドセーフにするためノードをロックする */
    private final Object componentLock = new Object();

    /* 操作は[componentLock]を使って。 */
    private volatile FragmentComponentManager componentManager;

    /** 1回しか呼び出されないようにする */
    private boolean injected = false;

    /**
     * Package-private, so only subclasses in this package can extend it; resourceId is the layout
     * the superclass inflates.
     */
    HiltFragmentBase(int resourceId) {
        super(resourceId);
    }

    /** フラグメント用のContextWrapper */
    private ContextWrapper contextWrapper;

    @Override
    public Context getContext() {
        // アタッチ前かつフラグが無効ならnullを返す
        if (super.getContext() == null && !hasEntryPoint) {
            return null;
        }

        // hasEntryPoint only becomes true inside initContext, so a null base context never reaches
        // wrapper creation from here.
        initContext();

        return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectOnce();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The check passes on the first attach, when no wrapper exists yet, or when the activity
        // behind the existing wrapper is the same one; initContext never replaces the wrapper, so
        // a different activity would otherwise be silently ignored.
        boolean valid = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;
        Preconditions.checkState(
                valid, "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContext();
        injectOnce();
    }

    private void initContext() {
        if (contextWrapper == null) {
            // Both fields are set together and only once; later calls leave them untouched even if
            // the base context changes.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasEntryPoint = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        // コンポーネントをロックし、２つのスレッドが同時に作成しないようにする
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
     * {@link #getComponentManager()} が呼ばれるときに {@link
     * FragmentComponentManager} インスタンスを作成するメソッドです。
     *
     * <p>サブクラスからオーバーライドする可能性があります。
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Called to inject the Fragment if it hasn't been injected yet.
     */
    protected void injectOnce() {
        if (!injected) {
            // Set before injecting, so a second onAttach, or a call made while injection is
            // running, does not inject again.
            injected = true;
            ((ComponentCallbackRegistrar) generatedComponent()).setComponentCallback(
                    UnsafeCasts.<SyneLioDetailFragment>unsafeCast(this)
            );

        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // フラグメント用のContextでインフレータを複製する
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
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
