/*
 * Abstract base fragment for the contents screen; it takes its layout id from the subclass and
 * links the fragment to a Hilt fragment component. A context wrapper made on the first attach is
 * reused by getContext and checked by later attaches. A flag limits injection through
 * ContentsFragmentInjector to the first attach. The component manager is built lazily under a
 * lock, and Hilt's fragment factory supplies view models.
 */
package com.m3.app.android.feature.contents;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_ContentsFragment extends Fragment implements GeneratedComponentManager<Object> {
    public volatile FragmentComponentManager cachedComponentManager; // 暫存當前的元件物件
    public ContextWrapper componentContext;
    public boolean disableGetContext;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_ContentsFragment(int contentLayoutId) {
        // The id goes to Fragment's constructor, which makes it the layout inflated by the default
        // onCreateView.
        super(contentLayoutId);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Inflation through this fragment uses a clone whose context is a component-aware wrapper
        // built from the inflater, so inflated views see that wrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Runs only once; later attaches keep the first wrapper that onAttach(Activity) compares against.
     */
    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            // Reads super.getContext() because this class's getContext override calls this method
            // and would loop.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (this.cachedComponentManager == null) {
            synchronized (this.componentManagerLock) { // 雙重檢查鎖定
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.cachedComponentManager.generatedComponent();
    }

    @Override
    public Context getContext() {
        // A null base context yields null unless disableGetContext is true, in which case the
        // retained wrapper is returned instead.
        if ((super.getContext() == null) && !this.disableGetContext) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean isSame = false;
        ContextWrapper fragmentContextWrapper = this.componentContext;
        // Passes on the first attach, when no wrapper exists yet, or when the wrapper resolves to
        // the same activity instance; a different activity makes checkState throw.
        if (fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity) {
            isSame = true;
        }
        Preconditions.checkState(isSame, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            // The flag is raised before inject, so an exception from inject is not retried on a
            // later attach.
            this.injected = true;
            ContentsFragment contentsFragment = (ContentsFragment) this;
            ((ContentsFragmentInjector) generatedComponent()).inject(contentsFragment);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reached after super.onAttach, which in androidx already calls onAttach(Activity) for
        // activity hosts; in that case injection has already happened and is skipped here.
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ContentsFragment contentsFragment = (ContentsFragment) this;
            ((ContentsFragmentInjector) generatedComponent()).inject(contentsFragment);
        }
    }
}
