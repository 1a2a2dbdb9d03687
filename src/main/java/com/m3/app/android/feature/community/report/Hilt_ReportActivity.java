package com.m3.app.android.feature.community.report;

import androidx.lifecycle.N_2;

/**
 * Base activity that lazily builds its component manager and attaches the creation extras holder
 * to the component helper for the activity's lifetime.
 */
public abstract class Hilt_ReportActivity extends g.g_2 implements O9.b_2 {
    public volatile M9.a_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_ReportActivity() {
        super();
        x(new com.m3.app.android.ActivityInjectionListener(this, 6));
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
            // The holder is attached only when the helper asks for it, and onCreate runs before
            // any lookup through b().
            if (componentHelper.a()) {
                componentHelper.a = (V0.c_2) i();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Null when the application does not implement O9.b_2, since onCreate then never assigns
        // the helper.
        if (componentHelper != null) {
            componentHelper.a = null;
        }
    }

    public Hilt_ReportActivity(final int contentLayoutId) {
        // The contentLayoutId argument is ignored; this fixed layout resource is always used.
        super(2131427374);
        x(new com.m3.app.android.ActivityInjectionListener(this, 6));
    }

}
