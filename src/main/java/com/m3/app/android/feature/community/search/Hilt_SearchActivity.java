package com.m3.app.android.feature.community.search;

import androidx.lifecycle.N_2;

/**
 * Base search activity with the same lazy component manager and helper lifecycle as the other
 * activity bases here.
 */
public abstract class Hilt_SearchActivity extends g.g_2 implements O9.b_2 {
    public volatile M9.a_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_SearchActivity() {
        super();
        x(new com.m3.app.android.ActivityInjectionListener(this, 7));
    }

    // Creates the component manager lazily with double-checked locking.
    public final M9.a_2 componentManager() {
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
        return componentManager().b();
    }

    @Override
    public final N_2.b_2 h() {
        return L9.a_2.a(this, super.h());
    }

    public M9.f_2 componentHelper;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof O9.b_2) {
            componentHelper = componentManager().c();
            if (componentHelper.a()) {
                // Set after super.onCreate so that i() returns the activity's extras holder.
                componentHelper.a = (V0.c_2) i();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (componentHelper != null) {
            componentHelper.a = null;
        }
    }

    public Hilt_SearchActivity(final int contentLayoutId) {
        // The contentLayoutId argument is ignored in favour of this fixed layout resource.
        super(2131427375);
        x(new com.m3.app.android.ActivityInjectionListener(this, 7));
    }

}
