package com.m3.app.android.feature.community.mypage;

import android.os.Bundle;

import androidx.lifecycle.N_2;

import com.m3.app.android.ActivityInjectionListener;

/**
 * Base for the my page screen; it owns the component manager and the injection helper attached in
 * onCreate and released in onDestroy.
 */
public abstract class MyPageBaseActivity extends g.g_2 implements O9.b_2 {
    public volatile M9.a_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public M9.f_2 injectionHelper = null;

    public MyPageBaseActivity() {
        x(new ActivityInjectionListener(this, 4));
    }

    // The argument is ignored; this screen always uses its own layout.
    public MyPageBaseActivity(int layoutId) {
        super(2131427371);
        x(new ActivityInjectionListener(this, 4));
    }

    // Lazily creates the component manager with double-checked locking.
    public final M9.a_2 getComponentManager() {
        // The volatile field lets the unlocked first check see a fully built manager, and the
        // second check under the lock ensures only one is ever created.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new M9.a_2(MyPageBaseActivity.this);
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection only runs when the application itself implements O9.b_2; otherwise
        // injectionHelper stays null and onDestroy skips the release.
        if (getApplication() instanceof O9.b_2) {
            injectionHelper = getComponentManager().c();
            if (injectionHelper.a()) {
                // Set only when injectionHelper.a() returns true, so the helper is given the
                // extras from i() at most once per creation.
                injectionHelper.a = (V0.c_2) i();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the reference keeps the helper from holding this activity's extras after it is
        // destroyed.
        if (injectionHelper != null) {
            injectionHelper.a = null;
        }
    }
}
