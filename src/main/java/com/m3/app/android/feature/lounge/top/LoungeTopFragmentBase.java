/*
 * Base Fragment that wires Hilt into LoungeTopFragment. It wraps the fragment's context and layout
 * inflater in component-aware wrappers, lazily builds a FragmentComponentManager, and injects the
 * fragment once on first attach. Both onAttach overloads set up the wrapper, then call inject on
 * the generated component cast to LoungeTopFragmentInjector, guarded by the injected flag.
 * getContext hands out the wrapper rather than the raw context, and ViewModels come from Hilt's
 * fragment factory layered on the default one. Subclasses must be LoungeTopFragment, because this
 * is cast to that type during injection.
 */
package com.m3.app.android.feature.lounge.top;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * ラウンジトップ Fragment のベース実装です。
 */
public abstract class LoungeTopFragmentBase extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * この Fragment 用のコンテキストラッパーです。
     */
    public ContextWrapper contextWrapper;

    /**
     * ベースのコンテキストが null でもラッパーを返すかどうかを示します。
     */
    public boolean componentContextAvailable;

    /**
     * {@link #generatedComponent()} 内の同期のためのロックです。
     */
    public final Object componentLock = new Object();

    /**
     * この Fragment 用の {@link FragmentComponentManager} のインスタンスです。
     */
    public volatile FragmentComponentManager componentManager;

    /**
     * この Fragment が注入済みか。
     */
    public boolean injected = false;

    /**
     * Views inflated through this fragment get a context built from the inflater's context and
     * this fragment, rather than the plain inflater context.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle arguments) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(arguments);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    /**
     * Only the first call with no wrapper does work, so componentContextAvailable keeps the value
     * read at that first initialization.
     */
    public final void initializeContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            componentContextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * この Fragment 用の {@link FragmentComponentManager} を必要に応じて作成し、そのコンポーネントを返します。
     */
    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the fast path skip the lock, and the
        // second null check inside keeps two racing threads from each building a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public Context getContext() {
        // With no base context, this returns null unless an earlier initialization set
        // componentContextAvailable to true; in that case the wrapper built earlier is returned.
        if (super.getContext() == null && !componentContextAvailable) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Once a wrapper exists, its activity must be the one passed here, otherwise checkState
        // throws with this message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        // The injected flag makes injection run once even though both attach paths reach this point.
        if (!injected) {
            injected = true;
            ((LoungeTopFragmentInjector) generatedComponent()).inject((LoungeTopFragment) this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        if (!injected) {
            // The flag is set before the inject call, so no later onAttach of either overload
            // injects again.
            injected = true;
            ((LoungeTopFragmentInjector) generatedComponent()).inject((LoungeTopFragment) this);
        }
    }
}
