package com.m3.app.android.feature.elvarex.writer;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.m3.app.android.ActivityInjectionListener;

/**
 * Base for the writer detail screen that builds its injection component on first use and keeps a
 * per-screen holder alive from create to destroy.
 */
public abstract class ElvaRexWriterBaseActivity extends Q0.g_2
        implements O9.b_2 {
    public volatile M9.a_2 componentManager;

    public final Object componentLock = new Object();

    public M9.f_2 injectionHolder;

    public boolean injected = false;

    /**
     * Gets the component manager used to inject into this class.
     */
    public final M9.a_2 getComponentManager() {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second check under the lock keeps two threads from each building one.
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


    public ElvaRexWriterBaseActivity() {
        // The listener is registered in the constructor so it is in place before the first
        // lifecycle callback runs.
        x(new ActivityInjectionListener(this, 18));
    }

    @Override
    public final ViewModelProvider.Factory h() {
        return L9.a_2.a(this, super.h());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is set up only when the application itself implements O9.b_2; otherwise
        // injectionHolder stays null, which onDestroy tolerates.
        if (getApplication() instanceof O9.b_2) {
            injectionHolder = getComponentManager().c();
            if (injectionHolder.a()) {
                injectionHolder.a = (V0.c_2) i();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (injectionHolder != null) {
            // Dropping the reference on destroy keeps the holder from pinning state past this
            // activity's lifetime.
            injectionHolder.a = null;
        }
    }
}
