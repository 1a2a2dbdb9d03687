package com.m3.app.android.feature.lounge.groupjoinrequest;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.N_2;

import com.m3.app.android.ActivityInjector;

/**
 * グループ参加requestActivityのベース基底実装です。
 */
public abstract class GroupJoinRequestActivityBase extends Q0.g_2 implements O9.b_2 {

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
    public GroupJoinRequestActivityBase() {
        x(new ActivityInjector(this, 9));
    }

    /**
     * この Activity 用の {@link M9.a_2} を必要に応じて作成して返します。
     *
     * @return この Activity 用の {@link M9.a_2}
     */
    public final M9.a_2 getComponentManager() {
        // Double-checked lazy creation: the volatile field lets callers skip the lock once set,
        // and the second check under the lock stops two threads from each building a manager.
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
        // The helper is fetched only when the application implements O9.b_2, so under any other
        // application injectHelper stays null.
        if (app instanceof O9.b_2 && (injectHelper = getComponentManager().c()).a()) {
            // This reference is cleared in onDestroy, so the helper never holds the value past
            // this Activity's lifetime.
            injectHelper.a = (V0.c_2) i();
        }
    }

    @Override
    public final Object b() {
        return getComponentManager().b();
    }

    @Override
    public final N_2.b_2 h() {
        // Wraps the default factory rather than replacing it, so super.h() still supplies the
        // fallback.
        return L9.a_2.a(this, super.h());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Copied to a local before the null check; onDestroy still runs safely when onCreate never
        // set the helper.
        M9.f_2 injectHelper2 = injectHelper;
        if (injectHelper2 != null) {
            injectHelper2.a = null;
        }
    }
}
