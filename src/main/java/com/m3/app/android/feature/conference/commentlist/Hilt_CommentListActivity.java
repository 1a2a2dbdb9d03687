package com.m3.app.android.feature.conference.commentlist;

import androidx.lifecycle.N_2;

/**
 * Base comment list activity with the same lazy component manager and the same helper setup and
 * teardown as the other activity bases here.
 */
public abstract class Hilt_CommentListActivity extends g.g_2 implements O9.b_2 {
    public volatile M9.a_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_CommentListActivity() {
        super();
        x(new com.m3.app.android.ActivityInjectionListener(this, 8));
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
                componentHelper.a = (V0.c_2) i();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The holder reference is cleared on destroy so the helper does not hold on to this
        // activity's extras.
        if (componentHelper != null) {
            componentHelper.a = null;
        }
    }

    public Hilt_CommentListActivity(final int contentLayoutId) {
        // The contentLayoutId argument is ignored; this fixed layout resource is always used.
        super(2131427394);
        x(new com.m3.app.android.ActivityInjectionListener(this, 8));
    }

}
