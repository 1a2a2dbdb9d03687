package com.m3.app.android.feature.quiz.explanation;

import android.os.Bundle;

import androidx.lifecycle.N_2;

import com.m3.app.android.ActivityInjectionListener;

/**
 * Base activity that lazily creates one component manager and ties the view-model holder to the
 * activity lifecycle.
 */
public abstract class QuestionExplanationsBaseActivity extends Q0.g_2 implements O9.b_2 {
    public volatile M9.a_2 componentManager;
    public final Object lock = new Object();
    public boolean injected = false;
    public M9.f_2 viewModelHolder;

    public QuestionExplanationsBaseActivity() {
        // The listener is registered in the constructor so it is in place before any lifecycle
        // callback.
        x(new ActivityInjectionListener(this, 25));
    }

    /**
     * Double-checked locking: the volatile field plus the lock mean only one manager is ever
     * created, even under concurrent first calls.
     */
    public final M9.a_2 componentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new M9.a_2(this);
                }
            }
        }
        return this.componentManager;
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
        // The holder is only set up when the application implements O9.b_2; otherwise
        // viewModelHolder stays null.
        if (getApplication() instanceof O9.b_2) {
            M9.f_2 holder = componentManager().c();
            this.viewModelHolder = holder;
            if (holder.a()) {
                // Only done when holder.a() is true.
                this.viewModelHolder.a = (V0.c_2) i();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A null check is needed because onCreate may have skipped setting the holder.
        M9.f_2 activityComponentHolder = this.viewModelHolder;
        if (activityComponentHolder != null) {
            // Clears the reference so the holder does not keep anything from this destroyed
            // activity.
            activityComponentHolder.a = null;
        }
    }
}
