package com.m3.app.android.feature.common.view.web;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.m3.app.android.ActivityInjectionListener;

/**
 * Activity base that creates its component manager lazily and ties context data to the activity
 * lifecycle.
 */
public abstract class WebActivityBase extends g.g_2 implements O9.b_2 {
    public volatile M9.a_2 componentManager;
    public final Object lock = new Object();
    public boolean injected = false;
    public M9.f_2 contextData;

    public WebActivityBase() {
        super();
        x(new ActivityInjectionListener(this, 2));
    }

    public WebActivityBase(int layoutId) {
        // layoutId is ignored; the fixed resource id passed here is always used.
        super(2131427359);
        x(new ActivityInjectionListener(this, 2));
    }

    public final M9.a_2 getComponentManager() {
        // Double-checked locking; componentManager is volatile so other threads see it fully
        // built.
        if (componentManager == null) {
            synchronized (lock) {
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Context data is set up only when the Application provides components itself.
        if (getApplication() instanceof O9.b_2) {
            contextData = getComponentManager().c();
            if (contextData.a()) {
                contextData.a = (V0.c_2) i();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (contextData != null) {
            // Clears the reference on destroy so the holder does not keep the destroyed activity's
            // extras.
            contextData.a = null;
        }
    }

    @Override
    public final ViewModelProvider.Factory h() {
        ViewModelProvider.Factory result;
        result = L9.a_2.a(this, super.h());
        return result;
    }
}
