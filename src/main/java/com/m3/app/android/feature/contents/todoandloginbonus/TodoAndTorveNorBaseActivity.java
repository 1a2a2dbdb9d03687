package com.m3.app.android.feature.contents.todoandloginbonus;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.m3.app.android.ActivityInjector;

public abstract class TodoAndTorveNorBaseActivity extends g.g_2 implements O9.b_2 {
    public M9.f_2 savedStateHolder;
    public boolean injected = false;
    public volatile M9.a_2 componentManager;
    public final Object componentLock = new Object();

    @Override
    public final Object b() {
        return this.getComponentManager().b();
    }

    @Override
    public final ViewModelProvider.Factory h() {
        return L9.a_2.a(this, super.h());
    }

    // Created lazily with double-checked locking.
    public final M9.a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new M9.a_2(this);
                }
            }
        }
        return componentManager;
    }

    public TodoAndTorveNorBaseActivity() {
        // Injection is registered in the constructor so it runs before onCreate.
        x(new ActivityInjector(this, 7));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is only fetched when the application itself is a component holder, and it is
        // used only when its check passes.
        if (getApplication() instanceof O9.b_2 && (savedStateHolder = getComponentManager().c()).a()) {
            savedStateHolder.a = (V0.c_2) i();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        M9.f_2 holder = savedStateHolder;
        if (holder != null) {
            // Clearing the reference on destroy keeps the holder from pointing at state of a
            // finished activity.
            holder.a = null;
        }
    }
}
