package com.m3.app.android.feature.m2plus.search;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.N_2;

import com.m3.app.android.ActivityInjector;

/**
 * The injection listener is registered in the constructor, before onCreate runs.
 */
public abstract class SearchBaseActivity extends ComponentActivity implements O9.b_2 {
    public M9.f_2 stateHolder;
    public volatile M9.a_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public SearchBaseActivity() {
        x(new ActivityInjector(this, 11));
    }

    // Lazily creates the component manager with double-checked locking.
    public final M9.a_2 componentManager() {
        if (componentManager == null) {
            Object lock;
            lock = componentManagerLock;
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
        return componentManager().b();
    }

    @Override
    public final N_2.b_2 h() {
        return L9.a_2.a(this, super.h());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is assigned only when the application implements O9.b_2; its field is set
        // only when a() is true.
        if (getApplication() instanceof O9.b_2 && (stateHolder = componentManager().c()).a()) {
            stateHolder.a = (V0.c_2) i();
        }
    }

    @Override
    public final void onDestroy() {
        // The holder field is nulled after destroy; the null check covers an onCreate that never
        // assigned the holder.
        super.onDestroy();
        M9.f_2 holder = stateHolder;
        if (holder != null) {
            holder.a = null;
        }
    }
}
