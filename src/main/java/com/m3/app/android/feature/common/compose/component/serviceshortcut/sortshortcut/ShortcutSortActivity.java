package com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.m3.app.android.ActivityInjectionListener;

/**
 * Holds the activity component and a holder whose field a is set in onCreate and cleared in
 * onDestroy.
 */
public abstract class ShortcutSortActivity extends ComponentActivity implements O9.b_2 {
    public M9.f_2 componentHolder;
    public volatile M9.a_2 activityComponent;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ShortcutSortActivity() {
        // Registers the injection listener from the constructor, before onCreate runs.
        x(new ActivityInjectionListener(this, 1));
    }

    public final M9.a_2 getActivityComponent() {
        // Double-checked locking so the component manager is created only once.
        if (this.activityComponent == null) {
            synchronized (this.componentLock) {
                if (this.activityComponent == null) {
                    this.activityComponent = new M9.a_2(this);
                }
            }
        }
        return this.activityComponent;
    }

    @Override
    public final Object b() {
        return getActivityComponent().b();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return L9.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.activity.ComponentActivity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Setup is skipped when the application does not implement O9.b_2, leaving componentHolder
        // null.
        if (getApplication() instanceof O9.b_2) {
            M9.f_2 holder = getActivityComponent().c();
            this.componentHolder = holder;
            if (holder.a()) {
                this.componentHolder.a = (V0.c_2) i();
            }
        }
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
        M9.f_2 holder = this.componentHolder;
        // Null when onCreate skipped setup; clearing a drops the reference once the activity is
        // destroyed.
        if (holder != null) {
            holder.a = null;
        }
    }
}
