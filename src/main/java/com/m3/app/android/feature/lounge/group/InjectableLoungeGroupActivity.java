package com.m3.app.android.feature.lounge.group;

import com.m3.app.android.ActivityInjector;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * グループ詳細Activityのベース基底実装です。
 */
public abstract class InjectableLoungeGroupActivity extends FragmentActivity implements GeneratedComponentManager<Object> {

    /**
     * {@link #getComponentManager()} から取得したホルダーです。
     */
    public SavedStateHandleHolder injectHelper;

    /**
     * {@link #getComponentManager()} 内の同期のためのロックです。
     */
    public final Object componentLock = new Object();

    /**
     * この Activity 用の {@link ActivityComponentManager} のインスタンスです。
     */
    public volatile ActivityComponentManager componentManager;

    /**
     * この Activity が注入済みか。
     */
    public boolean injected = false;

    /**
     * 注入用のリスナーを登録します。
     */
    public InjectableLoungeGroupActivity() {
        addOnContextAvailableListener(new ActivityInjector(this, 8));
    }

    /**
     * この Activity 用の {@link ActivityComponentManager} を必要に応じて作成して返します。
     *
     * @return この Activity 用の {@link ActivityComponentManager}
     */
    public final ActivityComponentManager getComponentManager() {
        // Same double-checked locking as the other Activity bases: one manager per Activity,
        // created lazily and published through the volatile field.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assignment inside the condition: injectHelper is set only when the application check
        // passes, and isInvalid() decides whether the extras are stored.
        if (getApplication() instanceof GeneratedComponentManager && (injectHelper = getComponentManager().getSavedStateHandleHolder()).isInvalid()) {
            // Released in onDestroy; keep the two in step.
            injectHelper.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Decorates super's factory instead of replacing it.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A null check is needed because onCreate can leave the helper unset.
        if (injectHelper != null) {
            injectHelper.clear();
        }
    }
}
