package com.m3.app.android.feature.m2plus.top;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.N_2;

public abstract class TopFragmentBase extends Fragment implements O9.b_2 {
    /**
     * Stays null until the first attach or g() call creates it.
     */
    public M9.h_2.a_2 contextWrapper;
    public boolean contextFixDisabled;
    public volatile M9.e_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final LayoutInflater F(Bundle bundle) {
        LayoutInflater inflater = super.F(bundle);
        // Inflaters are cloned onto a wrapper around the inflater, so inflated views get the
        // component-aware context.
        return inflater.cloneInContext(new M9.h_2.a_2(inflater, this));
    }

    public final void initializeComponentContext() {
        // The wrapper and the flag are built once; later calls keep the first context.
        if (contextWrapper == null) {
            Context context = super.g();
            contextWrapper = new M9.h_2.a_2(context, this);
            contextFixDisabled = I9.a_2.a(super.g());
        }
    }

    @Override
    public final Object b() {
        if (componentManager == null) {
            Object lock;
            lock = this.componentManagerLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new M9.e_2(this);
                }
            }
        }
        return componentManager.b();
    }

    // Returns null while detached from a host, unless the context fix is disabled.
    @Override
    public final Context g() {
        if (super.g() == null && !contextFixDisabled) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public final N_2.b_2 h() {
        return L9.a_2.b(this, super.h());
    }

    @Override
    public final void y(Activity activity) {
        X = true;
        M9.h_2.a_2 contextWrapper = this.contextWrapper;
        // Re-attaching to a different activity fails here, because the wrapper keeps the first
        // context.
        S3.b_2.p(contextWrapper == null || M9.e_2.c(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // The injected flag keeps injection to one run even though both attach paths call it.
        if (!injected) {
            injected = true;
            ((TopFragmentInjector) b()).inject((M2PlusTopFragment) this);
        }
    }

    @Override
    public final void z(Context context) {
        super.z(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((TopFragmentInjector) b()).inject((M2PlusTopFragment) this);
        }
    }
}
