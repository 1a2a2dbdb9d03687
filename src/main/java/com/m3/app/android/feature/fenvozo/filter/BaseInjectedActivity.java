package com.m3.app.android.feature.fenvozo.filter;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.m3.app.android.ActivityInjectionListener;

public abstract class BaseInjectedActivity extends ComponentActivity implements O9.b_2 {

    public M9.f_2 stateHolder;

    public volatile M9.a_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public BaseInjectedActivity() {
        addOnContextAvailableListener(new ActivityInjectionListener(this, 11));
    }

    public final M9.a_2 getActivityComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new M9.a_2(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override // O9.b_2
    public final Object b() {
        return getActivityComponent().b();
    }

    @Override // androidx.activity.ComponentActivity
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return L9.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getApplication() instanceof O9.b_2) {
            this.stateHolder = getActivityComponent().c();
            if (this.stateHolder.a()) {
                this.stateHolder.a = (V0.c_2) getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
        M9.f_2 holder = this.stateHolder;
        if (holder != null) {
            holder.a = null;
        }
    }
}
