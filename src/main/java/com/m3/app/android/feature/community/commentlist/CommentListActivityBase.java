package com.m3.app.android.feature.community.commentlist;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.m3.app.android.ActivityInjectionListener;

/**
 * Same lazy component manager and lifecycle-bound context data as the web activity base.
 */
public abstract class CommentListActivityBase extends g.g_2 implements O9.b_2 {
    public volatile M9.a_2 componentManager;
    public final Object lock = new Object();
    public boolean injected = false;
    public M9.f_2 contextData;

    public CommentListActivityBase() {
        super();
        x(new ActivityInjectionListener(this, 3));
    }

    public CommentListActivityBase(int layoutId) {
        // layoutId is ignored; the fixed resource id is always passed.
        super(2131427370);
        x(new ActivityInjectionListener(this, 3));
    }

    public final M9.a_2 getComponentManager() {
        // Double-checked locking over a volatile field so only one manager is ever created.
        if (componentManager == null) {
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
        return getComponentManager().b();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Context data is set only when the Application provides components.
        if (getApplication() instanceof O9.b_2) {
            contextData = getComponentManager().c();
            if (contextData.a()) {
                contextData.a = (V0.c_2) i();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (contextData != null) {
            // Releases the extras reference when the activity is destroyed.
            contextData.a = null;
        }
    }

    @Override
    public final ViewModelProvider.Factory h() {
        ViewModelProvider.Factory result;
        result = L9.a_2.a(this, super.h());
        return result;
    }
}
