package com.m3.app.android.feature.melrelix.top;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for the top fragment: wraps its context, creates the component on first use and injects the
 * fragment once it is attached.
 */
public abstract class MelreLixBaseFragment extends Fragment implements O9.b_2 {
    public M9.h_2.a_2 contextWrapper;
    public boolean contextChecked;
    public volatile M9.e_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(android.os.Bundle bundle) {
        final LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Inflaters from this fragment get the wrapped context, so inflated views see this
        // fragment and not only the activity.
        return inflater.cloneInContext(new M9.h_2.a_2(inflater, this));
    }

    public final void initializeContext() {
        // The wrapper is built once; a later attach reuses it, and the check in onAttach keeps it
        // tied to the same activity.
        if (this.contextWrapper == null) {
            final Context context = super.getContext();
            this.contextWrapper = new M9.h_2.a_2(context, this);
            this.contextChecked = I9.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object b() {
        // Double-checked creation: the volatile field lets a thread that finds it set skip the
        // lock, and the second check under the lock stops two threads making two managers.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new M9.e_2(this);
                }
            }
        }
        return this.componentManager.b();
    }

    @Override
    public final Context getContext() {
        // Gives null before attach, like the framework does, rather than wrapping a null context.
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        } else {
            this.initializeContext();
            return this.contextWrapper;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return L9.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        M9.h_2.a_2 unwrappedContext = this.contextWrapper;
        // The stored wrapper must sit on the same activity as this attach; a retained fragment
        // that is attached again to a new activity fails here.
        S3.b_2.p(unwrappedContext == null || M9.e_2.c(unwrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeContext();
        // The injected flag keeps the two onAttach overloads from injecting twice when both run.
        if (!this.injected) {
            this.injected = true;
            ((MelreLixFragmentInjector) this.b()).inject((MelreLixTopFragment) this);
        }
    }

    @Override
    public final void onAttach(android.content.Context context) {
        super.onAttach(context);
        this.initializeContext();
        if (!this.injected) {
            this.injected = true;
            ((MelreLixFragmentInjector) this.b()).inject((MelreLixTopFragment) this);
        }
    }
}
