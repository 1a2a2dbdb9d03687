package com.m3.app.android.feature.dorranex.mrmessagelist;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.m3.app.android.ActivityInjector;

/**
 * Base for the MR message list screen; same lazy component and holder pattern as the other
 * screens.
 */
public abstract class DorranexMrMessageListBaseActivity extends Q0.g_2
        implements O9.b_2 {
    public volatile M9.a_2 componentManager;

    public final Object componentLock = new Object();

    public M9.f_2 injectionHolder;

    public boolean injected = false;

    /**
     * Gets the component manager used to inject into this class.
     */
    public final M9.a_2 getComponentManager() {
        // Double-checked locking on a volatile field so only one manager is ever built.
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


    public DorranexMrMessageListBaseActivity() {
        // Registered in the constructor so injection runs before the first lifecycle callback.
        x(new ActivityInjector(this, 14));
    }

    @Override
    public final ViewModelProvider.Factory h() {
        return L9.a_2.a(this, super.h());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder exists only if the application implements O9.b_2; otherwise it stays null.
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
            // Cleared on destroy so the holder does not outlive the activity.
            injectionHolder.a = null;
        }
    }
}
