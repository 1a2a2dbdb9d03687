package com.m3.app.android.feature.trivia.detail;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.N_2;

import com.m3.app.android.ActivityInjectionListener;

/**
 * Base activity holding a lazily created component manager and a retained component for the trivia
 * detail screen.
 */
public abstract class TriviaDetailActivityBase extends ComponentActivity
        implements O9.b_2 {
    public volatile M9.a_2 componentManager;

    public final Object componentManagerLock = new Object();

    public M9.f_2 retainedComponent;

    public TriviaDetailActivityBase() {
        super();
        x(new ActivityInjectionListener(this, 28));
    }

    public final M9.a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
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
    public final N_2.b_2 h() {
        return L9.a_2.a(this, super.h());
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only when the application itself provides components; otherwise retainedComponent stays
        // null.
        if (getApplication() instanceof O9.b_2) {
            retainedComponent = getComponentManager().c();
            if (retainedComponent.a()) {
                // Stores the result of i(), cast to V0.c_2, when retainedComponent.a() returns
                // true.
                retainedComponent.a = (V0.c_2) i();
            }
        }
    }

    public final void onDestroy() {
        super.onDestroy();
        if (retainedComponent != null) {
            // Cleared on destroy so the retained component does not keep the value set in
            // onCreate.
            retainedComponent.a = null;
        }
    }

    public boolean injected = false;
}
