package com.m3.app.android.feature.privoza.top;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.N_2;

/**
 * Injection runs at most once per instance, guarded by injected, and the component is created
 * lazily on first use.
 */
public abstract class BaseHiltFragment extends Fragment implements O9.b_2 {
    public M9.h_2.a_2 contextWrapper;
    public boolean contextReady;
    public volatile M9.e_2 component;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final LayoutInflater F(Bundle savedInstanceState) {
        LayoutInflater result = super.F(savedInstanceState);
        // The inflater is cloned with the wrapped context so views inflated here see that context
        // instead of the raw one.
        return result.cloneInContext(new M9.h_2.a_2(result, this));
    }

    @Override
    public final Context g() {
        // Returns null only while no host context exists and the wrapper has not been set up;
        // otherwise the wrapper is returned, never the raw context.
        if (super.g() == null && !contextReady) {
            return null;
        } else {
            injectIfNeeded();
            return this.contextWrapper;
        }
    }

    public final void injectIfNeeded() {
        // Built only once; later calls keep the first wrapper.
        if (this.contextWrapper == null) {
            this.contextWrapper = new M9.h_2.a_2(super.g(), this);
            this.contextReady = I9.a_2.a(super.g());
        }
    }

    @Override
    public final void y(Activity activity) {
        this.X = true;
        M9.h_2.a_2 wrapper = this.contextWrapper;
        // A second attach to a different activity fails this check, since the wrapper stays bound
        // to the first context.
        S3.b_2.p(wrapper == null || M9.e_2.c(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.injectIfNeeded();
        // Both attach paths can run, and this flag keeps inject from being called twice.
        if (!this.injected) {
            this.injected = true;
            ((PrivozaTopInjector) this.b()).inject((PrivoZaTopFragment) this);
        }

    }

    @Override
    public final void z(Context context) {
        super.z(context);
        this.injectIfNeeded();
        if (!this.injected) {
            this.injected = true;
            ((PrivozaTopInjector) this.b()).inject((PrivoZaTopFragment) this);
        }

    }

    @Override
    public final Object b() {
        // Double-checked locking: component is volatile so the unlocked read sees a fully built
        // object, and the lock keeps two threads from each creating one.
        if (this.component == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.component == null) {
                    this.component = new M9.e_2(this);
                }
            }
        }

        return this.component.b();
    }

    @Override
    public final N_2.b_2 h() {
        return L9.a_2.b(this, super.h());
    }
}
