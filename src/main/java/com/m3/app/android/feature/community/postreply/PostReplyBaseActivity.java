package com.m3.app.android.feature.community.postreply;

import android.os.Bundle;

import androidx.lifecycle.N_2;

import com.m3.app.android.ActivityInjectionListener;

/**
 * Base for the post reply screen, sharing the same component manager and injection helper
 * lifecycle as the other community bases.
 */
public abstract class PostReplyBaseActivity extends g.g_2 implements O9.b_2 {
    public volatile M9.a_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public M9.f_2 injectionHelper = null;

    public PostReplyBaseActivity() {
        x((new ActivityInjectionListener(this, 5)));
    }

    // The argument is ignored; this screen always uses its own layout.
    public PostReplyBaseActivity(int layoutId) {
        super(2131427372);
        x((new ActivityInjectionListener(this, 5)));
    }

    // Lazily creates the component manager with double-checked locking.
    public final M9.a_2 getComponentManager() {
        // The volatile field lets the unlocked check see a finished manager; the locked recheck
        // stops a second one being built.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new M9.a_2(PostReplyBaseActivity.this);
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
        // When the application does not implement O9.b_2, nothing is injected and injectionHelper
        // remains null.
        if (getApplication() instanceof O9.b_2) {
            injectionHelper = getComponentManager().c();
            if (injectionHelper.a()) {
                injectionHelper.a = (V0.c_2) i();
            }
        }
    }

    /**
     * Unlike the other bases, this method is not final, so a subclass that overrides it must call
     * super to release the helper.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (injectionHelper != null) {
            injectionHelper.a = null;
        }
    }
}
