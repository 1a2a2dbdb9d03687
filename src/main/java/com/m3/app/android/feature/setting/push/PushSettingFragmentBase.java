package com.m3.app.android.feature.setting.push;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.N_2;

/**
 * Base for the push setting fragment; it owns a lazily built component manager and a context
 * wrapper tied to this fragment.
 */
public abstract class PushSettingFragmentBase extends Fragment
        implements O9.b_2 {
    public boolean contextCreated;

    public volatile M9.e_2 componentManager;

    public final Object componentManagerLock = new Object();

    public PushSettingFragmentBase() {
        super();
    }

    public final void ensureComponentManager() {
        if (componentContext == null) {
            Context superContext = super.g();
            componentContext = new M9.h_2.a_2(superContext, this);
            // Recorded once so g() can still return the wrapper after the host context is gone.
            contextCreated = I9.a_2.a(super.g());
        }
    }

    @Override
    public final Object b() {
        // Double-checked locking; componentManager is volatile so a second thread sees the fully
        // built manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new M9.e_2(this);
                }
            }
        }
        return componentManager.b();
    }

    public M9.h_2.a_2 componentContext;

    @Override
    public final Context g() {
        // Returns null only while detached and before any wrapper was created; afterwards the same
        // wrapper is returned.
        if (super.g() == null && !contextCreated) {
            return null;
        }
        ensureComponentManager();
        return componentContext;
    }

    @Override
    public final N_2.b_2 h() {
        return L9.a_2.b(this, super.h());
    }

    @Override
    public final LayoutInflater F(Bundle savedInstanceState) {
        LayoutInflater inflater = super.F(savedInstanceState);
        // Inflated views get a context wrapped around this fragment rather than the bare host
        // inflater.
        return inflater.cloneInContext(new M9.h_2.a_2(inflater, this));
    }

    @Override
    public final void y(Activity activity) {
        X = true;
        M9.h_2.a_2 contextWrapper = componentContext;
        // Fails if the fragment is attached again to a different activity than the one the
        // existing wrapper holds.
        S3.b_2.p(
                contextWrapper == null || M9.e_2.c(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                    + " be retained.");
        ensureComponentManager();
        inject();
    }

    public boolean injected = false;

    private void inject() {
        // The injected flag makes inject a no-op on repeated attach calls.
        if (!injected) {
            injected = true;
            PushSettingComponent component = (PushSettingComponent) b();
            PushNotificationSettingFragment fragment = (PushNotificationSettingFragment) this;
            // 注入対象のメンバーがないため、Componentの取得のみ行う
            component.getClass();
        }
    }

    @Override
    public final void z(Context context) {
        super.z(context);
        ensureComponentManager();
        inject();
    }
}
