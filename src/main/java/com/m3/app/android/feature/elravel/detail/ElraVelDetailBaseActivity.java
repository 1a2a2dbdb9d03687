package com.m3.app.android.feature.elravel.detail;

import android.os.Bundle;

import com.m3.app.android.ActivityInjector;

/**
 * Base for ElraVelDetailActivity. It builds its component lazily through componentManager() and
 * hands out a view-model factory from L9.a_2.
 */
public abstract class ElraVelDetailBaseActivity extends g.g_2 implements O9.b_2 {
    public volatile M9.a_2 componentManager;
    public final Object componentLock = new Object();
    public M9.f_2 viewModelHolder;
    public boolean injected = false;

    public ElraVelDetailBaseActivity() {
        // Registered in the constructor, before any lifecycle callback runs.
        x(new ActivityInjector(this, 12));
    }

    // Double-checked locking so the component manager is created only once.
    public final M9.a_2 componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new M9.a_2(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object b() {
        return this.componentManager().b();
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return L9.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is set up only when the Application implements O9.b_2. Otherwise
        // viewModelHolder stays null and onDestroy skips it.
        if (getApplication() instanceof O9.b_2) {
            viewModelHolder = componentManager().c();
            if (viewModelHolder.a()) {
                // Only filled when viewModelHolder.a() reports true.
                viewModelHolder.a = (V0.c_2) i();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears holder.a on destroy so the holder no longer references this activity's value.
        M9.f_2 holder = this.viewModelHolder;
        if (holder != null) {
            holder.a = null;
        }
    }
}
