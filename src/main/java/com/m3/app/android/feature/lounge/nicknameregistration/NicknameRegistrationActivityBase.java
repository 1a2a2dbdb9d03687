package com.m3.app.android.feature.lounge.nicknameregistration;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.N_2;

import com.m3.app.android.ActivityInjectionListener;

/**
 * ニックネーム登録ActivityのベースActivityクラスです。
 */
public abstract class NicknameRegistrationActivityBase extends Q0.g_2 implements O9.b_2 {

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
    public NicknameRegistrationActivityBase() {
        x(new ActivityInjectionListener(this, 15));
    }

    /**
     * この Activity 用の {@link M9.a_2} を必要に応じて作成して返します。
     *
     * @return この Activity 用の {@link M9.a_2}
     */
    public final M9.a_2 getComponentManager() {
        // Volatile plus a recheck under the lock ensures only one manager is created even with
        // concurrent first calls.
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
        // injectHelper is assigned only after the application check passes, and i() is stored only
        // when a() returns true.
        if (app instanceof O9.b_2 && (injectHelper = getComponentManager().c()).a()) {
            // Cleared again in onDestroy.
            injectHelper.a = (V0.c_2) i();
        }
    }

    @Override
    public final Object b() {
        return getComponentManager().b();
    }

    @Override
    public final N_2.b_2 h() {
        return L9.a_2.a(this, super.h());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null when onCreate skipped the helper, hence the check.
        M9.f_2 injectHelper2 = injectHelper;
        if (injectHelper2 != null) {
            injectHelper2.a = null;
        }
    }
}
