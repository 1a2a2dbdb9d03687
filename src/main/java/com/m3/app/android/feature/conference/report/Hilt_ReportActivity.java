package com.m3.app.android.feature.conference.report;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import app.component.ActivityComponentHolder;
import app.component.ActivityComponentManager;
import app.delegate.ActivityDelegate;
import app.generated.GeneratedComponentOwner;
import app.viewmodel.HiltViewModelFactories;

import com.m3.app.android.ActivityInjector;

public abstract class Hilt_ReportActivity extends BaseActivity implements GeneratedComponentOwner {
    /**
     * Written once under componentManagerLock and read without it; volatile makes the lock-free
     * first check see a fully built manager.
     */
    public volatile ActivityComponentManager cachedComponentManager;  // 暫存當前的元件物件
    public ActivityComponentHolder componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_ReportActivity() {
        super();
        // Registered in the constructor so the listener is in place before any lifecycle callback
        // runs.
        x(new ActivityInjector(this, 6)); // 註冊注入用的監聽器
    }

    /**
     * Double-checked lazy init: at most one manager is created per activity, even if several
     * threads ask at once.
     */
    public final ActivityComponentManager componentManager() {
        if (this.cachedComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.cachedComponentManager;
    }

    @Override // app.generated.GeneratedComponentOwner
    public final Object generatedComponent() { // 產生所屬的元件
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory h() {
        return HiltViewModelFactories.createActivityFactory(this, super.h());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only an application that owns a generated component can supply a holder; otherwise
        // componentManager stays null and onDestroy skips cleanup.
        if (getApplication() instanceof GeneratedComponentOwner) {
            this.componentManager = componentManager().holder();
            if (this.componentManager.needsDelegate()) {
                this.componentManager.delegate = (ActivityDelegate) i(); // 將 i() 的結果交給 holder
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (this.componentManager != null) {
            // Cleared so the holder keeps no reference to this activity's delegate once the
            // activity is destroyed.
            this.componentManager.delegate = null; // 釋放 ActivityDelegate
        }
    }

    public Hilt_ReportActivity(int contentLayoutId) {
        // The layout id is always the fixed value; the argument passed in never reaches the
        // superclass.
        super(2131427397); // 參數未使用，版面固定
        x(new ActivityInjector(this, 6));
    }
}
