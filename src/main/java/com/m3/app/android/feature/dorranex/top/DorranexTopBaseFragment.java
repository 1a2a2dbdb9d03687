package com.m3.app.android.feature.dorranex.top;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Fragment base that wraps its host context and injects itself exactly once, on whichever attach
 * callback runs first.
 */
public abstract class DorranexTopBaseFragment extends Fragment
        implements O9.b_2 {
    public M9.h_2.a_2 contextWrapper;

    public boolean parentInjected;

    public volatile M9.e_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final Context g() {
        // With no host context and parentInjected not set, null is returned instead of a wrapper
        // around a null context.
        if (super.g() == null && !parentInjected) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final LayoutInflater F(Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.F(savedInstanceState);
        // The inflater is cloned around a wrapping context so views inflated by this fragment see
        // the wrapper, not the bare host context.
        return baseLayoutInflater.cloneInContext(
                new M9.h_2.a_2(baseLayoutInflater, this));
    }

    /**
     * Lazily wraps the host context and records whether the context fix applies.
     */
    public final void ensureContextWrapper() {
        // Built once; parentInjected is captured from the host context at that same moment and is
        // not updated later.
        if (contextWrapper == null) {
            contextWrapper = new M9.h_2.a_2(super.g(), this);
            parentInjected = I9.a_2.a(super.g());
        }
    }

    @Override
    public final Object b() {
        // Double-checked locking on a volatile field builds the manager once, even if b() is
        // called from several threads.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new M9.e_2(this);
                }
            }
        }
        return componentManager.b();
    }


    public DorranexTopBaseFragment() {
    }

    @Override
    public final ViewModelProvider.Factory h() {
        return L9.a_2.b(this, super.h());
    }

    /**
     * Checks that the fragment is not re-attached to another activity and injects it on the first attach.
     */
    @Override
    public final void y(Activity activity) {
        X = true;
        // After the first attach, attaching to a different activity fails this check, because a
        // retained fragment would keep objects bound to the old activity.
        S3.b_2.p(
                contextWrapper == null || M9.e_2.c(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // The injected flag makes injection run once even though both attach callbacks can fire.
        if (!injected) {
            injected = true;
            ((DorranexTopFragmentInjector) b()).inject((DorranexTopFragment) this);
        }
    }

    /**
     * Injects the fragment on the first attach.
     */
    @Override
    public final void z(Context context) {
        super.z(context);
        ensureContextWrapper();
        // Same one-time guard as the activity-based attach, so injection does not run twice.
        if (!injected) {
            injected = true;
            ((DorranexTopFragmentInjector) b()).inject((DorranexTopFragment) this);
        }
    }
}
