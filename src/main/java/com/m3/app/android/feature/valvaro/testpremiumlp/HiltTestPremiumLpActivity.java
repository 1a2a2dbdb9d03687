package com.m3.app.android.feature.valvaro.testpremiumlp;

import android.os.Bundle;

import androidx.lifecycle.N_2;

import com.m3.app.android.ActivityInjectionListener;

/**
 * Base for TestPremiumLpActivity that sets up its dependency component and ties a component holder
 * to the activity's lifetime.
 */
public abstract class HiltTestPremiumLpActivity extends Q0.g_2 implements O9.b_2 {
    public volatile M9.a_2 componentManager;
    public final Object componentManagerLock;
    public boolean injected;
    public M9.f_2 injectionHelper;

    public final M9.a_2 getComponentManager() {
        // Double-checked locking: the volatile field makes the unlocked read see a fully built
        // manager, and the lock ensures only one is ever created.
        if (this.componentManager == null) {
            Object obj = this.componentManagerLock;
            synchronized (obj) {
                if (this.componentManager == null) {
                    this.componentManager = new M9.a_2(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object b() {
        return getComponentManager().b();
    }

    @Override
    public final N_2.b_2 h() {
        return L9.a_2.a(this, super.h());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup runs only when the application implements O9.b_2; otherwise injectionHelper stays
        // null and onDestroy skips its cleanup.
        if (getApplication() instanceof O9.b_2) {
            M9.f_2 injectionHelper = getComponentManager().c();
            this.injectionHelper = injectionHelper;
            if (injectionHelper.a()) {
                this.injectionHelper.a = (V0.c_2) i();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        M9.f_2 activityComponentHolder = this.injectionHelper;
        if (activityComponentHolder != null) {
            // Drops the stored reference so the holder does not keep it past the activity's
            // destruction.
            activityComponentHolder.a = null;
        }
    }

    public HiltTestPremiumLpActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        // Registers the listener in the constructor so it is in place before onCreate; 23 selects
        // this activity's branch.
        x(new ActivityInjectionListener(this, 23));
    }
}
