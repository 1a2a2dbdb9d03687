package com.m3.app.android.feature.community.posttopic;

import android.os.Bundle;

import androidx.lifecycle.N_2;

import com.m3.app.android.ActivityInjector;

/**
 * Base for the post topic screen, with the same injection lifecycle as the other community bases
 * but built with ActivityInjector.
 */
public abstract class PostTopicBaseActivity extends g.g_2 implements O9.b_2 {
    public volatile M9.a_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public M9.f_2 injectionHelper = null;

    public PostTopicBaseActivity() {
        x((new ActivityInjector(this, 3)));
    }

    // The argument is ignored; this screen always uses its own layout.
    public PostTopicBaseActivity(int layoutId) {
        super(2131427373);
        x((new ActivityInjector(this, 3)));
    }

    // Lazily creates the component manager with double-checked locking.
    public final M9.a_2 getComponentManager() {
        // The volatile field plus the locked recheck guarantee a single manager even when first
        // requested from several threads.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new M9.a_2(PostTopicBaseActivity.this);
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
        // Without an application implementing O9.b_2, injectionHelper stays null and onDestroy
        // skips the release.
        if (getApplication() instanceof O9.b_2) {
            injectionHelper = getComponentManager().c();
            if (injectionHelper.a()) {
                injectionHelper.a = (V0.c_2) i();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the extras reference so the helper does not keep them after destruction.
        if (injectionHelper != null) {
            injectionHelper.a = null;
        }
    }
}
