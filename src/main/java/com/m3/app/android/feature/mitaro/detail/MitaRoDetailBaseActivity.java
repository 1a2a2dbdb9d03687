package com.m3.app.android.feature.mitaro.detail;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.m3.app.android.ActivityInjectionListener;

/**
 * Base for the column detail activity: builds the component on first use and keeps the view-model
 * holder in step with the activity's lifecycle.
 */
public abstract class MitaRoDetailBaseActivity extends Q0.g_2 implements O9.b_2 {
    public volatile M9.a_2 componentManager;
    public M9.f_2 viewModelHolder;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public MitaRoDetailBaseActivity() {
        // The listener goes in from the constructor so that it is there before any lifecycle
        // callback runs.
        this.x(new ActivityInjectionListener(this, 24));
    }

    public final M9.a_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new M9.a_2(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object b() {
        return this.getComponentManager().b();
    }

    @Override
    public final ViewModelProvider.Factory h() {
        return L9.a_2.a(this, super.h());
    }

    @Override
    public void onCreate(android.os.Bundle bundle) {
        super.onCreate(bundle);
        // The holder is only set up when the application supplies components; in any other case it
        // stays null, which onDestroy checks for.
        if (this.getApplication() instanceof O9.b_2) {
            this.viewModelHolder = this.getComponentManager().c();
            if (this.viewModelHolder.a()) {
                this.viewModelHolder.a = (V0.c_2) this.i();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.viewModelHolder != null) {
            // Clearing the reference keeps the holder from holding the destroyed activity's data
            // past its life.
            this.viewModelHolder.a = null;
        }
    }
}
