package com.m3.app.android.feature.dorranex.messagedetail;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.m3.app.android.ActivityInjectionListener;

/**
 * Base for the message detail screen; the component manager is created lazily and a per-screen
 * holder lives from create to destroy.
 */
public abstract class DorranexMessageDetailBaseActivity extends Q0.g_2
        implements O9.b_2 {
    public volatile M9.a_2 componentManager;

    public final Object componentLock = new Object();

    public M9.f_2 injectionHolder;

    public boolean injected = false;

    /**
     * Gets the component manager used to inject into this class.
     */
    public final M9.a_2 getComponentManager() {
        // Double-checked locking on a volatile field so the manager is built at most once across
        // threads.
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


    public DorranexMessageDetailBaseActivity() {
        // Registered in the constructor so injection runs before any lifecycle callback.
        x(new ActivityInjectionListener(this, 19));
    }

    @Override
    public final ViewModelProvider.Factory h() {
        return L9.a_2.a(this, super.h());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an application implementing O9.b_2 no holder is created and injectionHolder
        // stays null.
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
            // Cleared on destroy so the holder does not keep this activity's state alive.
            injectionHolder.a = null;
        }
    }
}
