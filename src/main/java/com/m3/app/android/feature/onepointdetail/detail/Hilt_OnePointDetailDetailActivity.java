package com.m3.app.android.feature.onepointdetail.detail;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.m3.app.android.ActivityInjectionListener;

/**
 * Base for OnePointDetailDetailActivity that builds its component lazily and keeps the retained
 * handle alive only while the activity exists.
 */
public abstract class Hilt_OnePointDetailDetailActivity extends Q0.g_2 implements O9.b_2 {
    public volatile M9.a_2 cachedComponentManager;
    public final Object componentLock;
    public boolean injected;
    public M9.f_2 retainedComponentHandle;

    public Hilt_OnePointDetailDetailActivity() {
        super();
        this.componentLock = new Object();
        this.injected = false;
        // Registered in the constructor, so the listener is in place before any creation callbacks
        // run.
        this.x(new ActivityInjectionListener(this, 21));
    }

    public final M9.a_2 componentManager() {
        // Double-checked locking on a volatile field, so at most one manager is ever stored even
        // when threads race.
        if (this.cachedComponentManager == null) {
            Object lock;
            lock = this.componentLock;
            synchronized (lock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = new M9.a_2(this);
                }
            }
        }

        return this.cachedComponentManager;
    }

    @Override
    public final Object b() {
        return this.componentManager().b();
    }

    @Override
    public final ViewModelProvider.Factory h() {
        return L9.a_2.a(this,
                super.h());
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The retained handle is set up only when the application itself supplies components.
        if (super.getApplication() instanceof O9.b_2) {
            M9.f_2 retainedComponentHandle = this.componentManager().c();
            this.retainedComponentHandle = retainedComponentHandle;
            if (retainedComponentHandle.a()) {
                // The handle keeps the value from i() only when its a() check passes.
                this.retainedComponentHandle.a = ((V0.c_2) this.i());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        M9.f_2 retainedComponentHandle = this.retainedComponentHandle;
        if (retainedComponentHandle != null) {
            // Clearing the reference on destroy stops the handle from keeping this activity's
            // value once it is gone.
            retainedComponentHandle.a = null;
        }
    }
}
