package com.m3.app.android.feature.lounge.grouplist;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.N_2;

import com.m3.app.android.ActivityInjectionListener;

/**
 * グループ一覧Activityのベース基底実装です。
 */
public abstract class GroupListActivityBase extends Q0.g_2 implements O9.b_2 {

    /**
     * {@link #getComponentManager()} から取得したホルダーです。
     */
    public M9.f_2 injectHelper;

    /**
     * {@link #getComponentManager()} 内の同期のためのロックです。
     */
    public final Object componentLock = new Object();

    /**
     * この Activity 用の {@link M9.a_2} のインスタンスです。
     */
    public volatile M9.a_2 componentManager;

    /**
     * この Activity が注入済みか。
     */
    public boolean injected = false;

    /**
     * 注入用のリスナーを登録します。
     */
    public GroupListActivityBase() {
        x(new ActivityInjectionListener(this, 14));
    }

    /**
     * この Activity 用の {@link M9.a_2} を必要に応じて作成して返します。
     *
     * @return この Activity 用の {@link M9.a_2}
     */
    public final M9.a_2 getComponentManager() {
        // Same double-checked locking as the other Activity bases: one manager per Activity,
        // created lazily and published through the volatile field.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new M9.a_2(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application app = getApplication();
        // Assignment inside the condition: injectHelper is set only when the application check
        // passes, and a() decides whether i() is stored.
        if (app instanceof O9.b_2 && (injectHelper = getComponentManager().c()).a()) {
            // Released in onDestroy; keep the two in step.
            injectHelper.a = (V0.c_2) i();
        }
    }

    @Override
    public final Object b() {
        return getComponentManager().b();
    }

    @Override
    public final N_2.b_2 h() {
        // Decorates super.h() instead of replacing it.
        return L9.a_2.a(this, super.h());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A null check is needed because onCreate can leave the helper unset.
        M9.f_2 injectHelper2 = injectHelper;
        if (injectHelper2 != null) {
            injectHelper2.a = null;
        }
    }
}
