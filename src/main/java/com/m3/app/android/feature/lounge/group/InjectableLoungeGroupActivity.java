package com.m3.app.android.feature.lounge.group;

import android.os.Bundle;

import androidx.lifecycle.N_2;

import com.m3.app.android.ActivityInjector;

public abstract class InjectableLoungeGroupActivity extends Q0.g_2 implements O9.b_2 {
    public InjectableLoungeGroupActivity() {
        // The constructor registers an ActivityInjector with this activity so injection is hooked
        // in before onCreate runs.
        x(new ActivityInjector(this, 8));
    }
    public volatile M9.a_2 componentManager;
    public boolean injected = false;
    public final Object componentLock = new Object();

    // Lazily creates the component manager with double-checked locking.
    public final M9.a_2 getComponentManager() {
        // The first check skips the lock once the manager exists, and the volatile field makes the
        // published instance visible to other threads.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new M9.a_2(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object b() {
        return getComponentManager().b();
    }

    public M9.f_2 injectionHolder;

    @Override
    public final N_2.b_2 h() {
        return L9.a_2.a(this, super.h());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is only set up when the application supports component injection, so
        // injectionHolder may stay null.
        if (getApplication() instanceof O9.b_2) {
            injectionHolder = getComponentManager().c();
            if (injectionHolder.a()) {
                injectionHolder.a = (V0.c_2) i();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // The holder's reference is cleared after the destroy so the held value does not outlive
        // this activity.
        super.onDestroy();
        if (injectionHolder != null) {
            injectionHolder.a = null;
        }
    }
}
