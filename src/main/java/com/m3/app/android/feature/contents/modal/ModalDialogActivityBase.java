package com.m3.app.android.feature.contents.modal;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.m3.app.android.ActivityInjectionListener;

/**
 * Holds the activity's component and runs injection through a listener registered in the
 * constructor.
 */
public abstract class ModalDialogActivityBase extends g.g_2 implements O9.b_2 {
    /**
     * Volatile so the double-checked creation below publishes a fully built manager.
     */
    public volatile M9.a_2 componentManagerInstance;

    public final Object componentLock = new Object();
    public boolean injected = false;

    public ModalDialogActivityBase() {
        x(new ActivityInjectionListener(this, 10));
    }

    @Override
    public final Object b() {
        return getComponentManager().b();
    }

    public final M9.a_2 getComponentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = new M9.a_2(this);
                }
            }
        }
        return componentManagerInstance;
    }

    @Override
    public final ViewModelProvider.Factory h() {
        return L9.a_2.a(this, super.h());
    }

    public M9.f_2 modalBridge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bridge is only set up when the application itself provides components.
        boolean hiltBridge = getApplication() instanceof O9.b_2;
        if (hiltBridge) {
            modalBridge = getComponentManager().c();
            if (modalBridge.a()) {
                modalBridge.a = (V0.c_2) i();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (modalBridge != null) {
            // Clearing the reference on destroy keeps the bridge from holding on to this
            // activity's state.
            modalBridge.a = null;
        }
    }
}
