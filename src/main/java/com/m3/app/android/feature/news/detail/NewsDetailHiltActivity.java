package com.m3.app.android.feature.news.detail;

import android.os.Bundle;

import androidx.lifecycle.N_2;

import com.m3.app.android.ActivityInjectionListener;

/**
 * Base activity that lazily builds a component manager and ties an activity-scoped holder to this
 * activity's lifetime.
 */
public abstract class NewsDetailHiltActivity extends Q0.g_2 implements O9.b_2 {
    /**
     * This is volatile so that the unlocked null check in getComponentManager sees a fully built
     * instance.
     */
    public volatile M9.a_2 componentManager;

    public M9.f_2 activityComponentHolder;

    // Guards the lazy creation of the component manager.
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public NewsDetailHiltActivity() {
        // This registers a listener at construction, before onCreate runs.
        x(new ActivityInjectionListener(this, 20));
    }

    @Override
    public final Object b() {
        return getComponentManager().b();
    }

    @Override
    public final N_2.b_2 h() {
        return L9.a_2.a(this, super.h());
    }

    public final M9.a_2 getComponentManager() {
        // Double-checked locking: the fast path skips the lock once the manager exists, and the
        // second check stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new M9.a_2(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is fetched only when the application also implements O9.b_2. It is attached
        // only if its a() check passes; otherwise the holder field stays set but nothing is
        // attached.
        if ((getApplication() instanceof O9.b_2) && (this.activityComponentHolder = getComponentManager().c()).a()) {
            this.activityComponentHolder.a = (V0.c_2) i();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        M9.f_2 activityComponentHolder = this.activityComponentHolder;
        if (activityComponentHolder != null) {
            // Clearing the reference on destroy stops the holder from keeping the value set in
            // onCreate after this activity is gone.
            activityComponentHolder.a = null;
        }
    }
}
