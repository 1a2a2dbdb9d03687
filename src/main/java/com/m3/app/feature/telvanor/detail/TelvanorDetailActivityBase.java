package com.m3.app.feature.telvanor.detail;

import android.os.Bundle;

import androidx.lifecycle.N_2;

import com.m3.app.android.ActivityInjector;

/**
 * Same component handling as the trivia detail base, but extending Q0.g_2.
 */
public abstract class TelvanorDetailActivityBase extends Q0.g_2
        implements O9.b_2 {
    public volatile M9.a_2 componentManager;

    public final Object componentManagerLock = new Object();

    public M9.f_2 retainedComponent;

    public TelvanorDetailActivityBase() {
        super();
        x(new ActivityInjector(this, 21));
    }

    public final M9.a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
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

    @Override
    public final N_2.b_2 h() {
        return L9.a_2.a(this, super.h());
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // retainedComponent is set only when the application implements O9.b_2; onDestroy checks
        // for null.
        if (getApplication() instanceof O9.b_2) {
            retainedComponent = getComponentManager().c();
            if (retainedComponent.a()) {
                // Set only when retainedComponent.a() returns true, and cleared again in
                // onDestroy.
                retainedComponent.a = (V0.c_2) i();
            }
        }
    }

    public final void onDestroy() {
        super.onDestroy();
        if (retainedComponent != null) {
            retainedComponent.a = null;
        }
    }

    public boolean injected = false;
}
