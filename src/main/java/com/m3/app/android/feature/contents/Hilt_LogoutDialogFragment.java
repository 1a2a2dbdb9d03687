/*
 * Abstract base dialog fragment for the logout dialog that links it to a Hilt fragment component.
 * It has two constructors, one of which passes a layout id. Its context wrapper, lazy component
 * manager and Hilt view-model factory work the same way as in the fragment bases. On the first
 * attach it casts the component to LogoutDialogFragmentInjector and calls nothing on it, because
 * that interface declares no methods, so no members are injected.
 */
package com.m3.app.android.feature.contents;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import android.content.ContextWrapper;

import androidx.fragment.app.DialogFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_LogoutDialogFragment extends DialogFragment implements GeneratedComponentManager<Object> {
    public volatile FragmentComponentManager cachedComponentManager; // 暫存當前的元件物件
    public ContextWrapper componentContext;
    public boolean disableGetContext;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries a component-aware wrapper, so views inflated for the dialog
        // see that wrapper as their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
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

    /**
     * Runs only once; later attaches keep the first wrapper that onAttach(Activity) compares against.
     */
    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            // super.getContext() is read here, not getContext(), because the override calls back
            // into this method.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Example: once the fragment's own context is null, this returns null when
        // disableGetContext is false and the stored wrapper when it is true.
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
        // True on the first attach, or when the wrapper's activity is the same instance as the one
        // passed; false makes checkState throw IllegalStateException.
        if (fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity) {
            isSame = true;
        }
        Preconditions.checkState(isSame, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            // Casting this checks that the instance is a LogoutDialogFragment. The component cast
            // throws ClassCastException if the component does not implement
            // LogoutDialogFragmentInjector, and getClass throws NullPointerException if the
            // component is null.
            LogoutDialogFragment logoutDialogFragment = (LogoutDialogFragment) this;
            ((LogoutDialogFragmentInjector) generatedComponent()).getClass();
        }
    }

    @Override
    public void onAttach(Context context) {
        // androidx calls onAttach(Activity) from within super.onAttach for activity hosts, so the
        // flag usually skips this block.
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            LogoutDialogFragment logoutDialogFragment = (LogoutDialogFragment) this;
            ((LogoutDialogFragmentInjector) generatedComponent()).getClass();
        }
    }

    public Hilt_LogoutDialogFragment(int contentLayoutId) {
        // Passes the layout id up to Fragment, which makes it the layout inflated by the default
        // onCreateView.
        super(contentLayoutId);
    }

    public Hilt_LogoutDialogFragment() {
    }
}
