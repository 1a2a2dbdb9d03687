package com.m3.app.android.feature.lounge.topic;

import android.os.Bundle;

import androidx.lifecycle.N_2;

import com.m3.app.android.ActivityInjectionListener;

/**
 * The injection listener is registered in the constructor, before onCreate runs.
 */
public abstract class TopicBaseActivity extends Q0.g_2 implements O9.b_2 {
    public M9.f_2 stateHolder;
    public volatile M9.a_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public TopicBaseActivity() {
        x(new ActivityInjectionListener(this, 16));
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
        // The holder is fetched only when the application implements O9.b_2, and its field is set
        // only when a() returns true.
        if (getApplication() instanceof O9.b_2 && (stateHolder = componentManager().c()).a()) {
            stateHolder.a = (V0.c_2) i();
        }
    }

    @Override
    public final void onDestroy() {
        // Clearing the holder field after destroy drops the reference taken in onCreate; the null
        // check covers the case where onCreate skipped the assignment.
        super.onDestroy();
        M9.f_2 holder = stateHolder;
        if (holder != null) {
            holder.a = null;
        }
    }
}
