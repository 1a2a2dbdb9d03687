package com.m3.app.android.feature.pharmacistcommunity.top;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for the community top fragment. On first attach it injects through the object returned by
 * b(), which must implement CommunityTopInjector. Only PharmacistTopFragment2 may extend it, or
 * the cast in onAttach fails.
 */
public abstract class CommunityTopFragmentBase extends Fragment implements O9.b_2 {

    public final Object componentManagerLock = new Object();
    /**
     * volatile so that the double-checked creation in b() makes a fully built manager visible to
     * other threads.
     */
    public volatile M9.e_2 componentManager;
    /**
     * Set before inject runs, so a second onAttach call on the same instance never injects twice.
     */
    public boolean injected = false;

    public M9.h_2.a_2 componentContext;

    public boolean disableGetContextFix;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(
                new M9.h_2.a_2(layoutInflater, this));
    }

    /**
     * The wrapped context is built only once. Later calls keep it even if super.getContext() would
     * now return another context.
     */
    public final void injectIfNeeded() {
        if (componentContext == null) {
            componentContext = new M9.h_2.a_2(super.getContext(), this);
            disableGetContextFix = I9.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object b() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new M9.e_2(this);
                }
            }
        }
        return componentManager.b();
    }

    @Override
    public final Context getContext() {
        // Before attach, super.getContext() is null, so this returns null instead of wrapping
        // null, unless the flag set in injectIfNeeded says otherwise.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        injectIfNeeded();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return L9.a_2.b(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A retained fragment must not be attached again to a different activity.
        S3.b_2.p(
                componentContext == null
                        || M9.e_2.c(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        injectIfNeeded();
        // Fragment.onAttach(Context) also calls onAttach(Activity) when hosted by an activity, so
        // this flag keeps injection to a single call.
        if (!injected) {
            injected = true;
            ((CommunityTopInjector) b())
                    .inject((PharmacistTopFragment2) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
        if (!injected) {
            injected = true;
            ((CommunityTopInjector) b())
                    .inject((PharmacistTopFragment2) this);
        }
    }
}
