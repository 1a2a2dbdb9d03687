package com.m3.app.android.feature.fenvozo.search;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.N_2;

import com.m3.app.android.ActivityInjectionListener;

public abstract class FenvoZoSearchBaseActivity extends ComponentActivity implements O9.b_2 {
    public volatile M9.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public M9.f_2 callbackHolder;

    public FenvoZoSearchBaseActivity() {
        // The listener is registered in the constructor so it is in place before any lifecycle
        // callback runs.
        x(new ActivityInjectionListener(this, 12));
    }

    // Lazily creates the component manager with double-checked locking
    public final M9.a_2 getComponentManager() {
        // The volatile field plus the second null check inside the lock ensure only one M9.a_2 is
        // ever created, even when several threads call this at once.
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

    @Override
    public final N_2.b_2 h() {
        return L9.a_2.a(this, super.h());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The component manager is only asked for its holder when the application itself
        // implements O9.b_2; otherwise callbackHolder stays null.
        if (getApplication() instanceof O9.b_2) {
            callbackHolder = getComponentManager().c();
            if (callbackHolder.a()) {
                callbackHolder.a = (V0.c_2) i();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // callbackHolder is null when onCreate skipped the O9.b_2 branch, so the reference is
        // cleared only if it was set.
        if (callbackHolder != null) {
            callbackHolder.a = null;
        }
    }
}
