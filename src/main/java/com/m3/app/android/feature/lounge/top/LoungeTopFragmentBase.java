package com.m3.app.android.feature.lounge.top;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.N_2;

/**
 * ラウンジトップ Fragment のベース実装です。
 */
public abstract class LoungeTopFragmentBase extends Fragment implements O9.b_2 {

    /**
     * この Fragment 用のコンテキストラッパーです。
     */
    public M9.h_2.a_2 contextWrapper;

    /**
     * ベースのコンテキストが null でもラッパーを返すかどうかを示します。
     */
    public boolean componentContextAvailable;

    /**
     * {@link #b()} 内の同期のためのロックです。
     */
    public final Object componentLock = new Object();

    /**
     * この Fragment 用の {@link M9.e_2} のインスタンスです。
     */
    public volatile M9.e_2 componentManager;

    /**
     * この Fragment が注入済みか。
     */
    public boolean injected = false;

    @Override
    public final LayoutInflater F(Bundle arguments) {
        LayoutInflater layoutInflater = super.F(arguments);
        // The inflater is cloned around a wrapper tied to this Fragment, so views inflated here
        // see the wrapped context.
        return layoutInflater.cloneInContext(new M9.h_2.a_2(layoutInflater, this));
    }

    public final void initializeContext() {
        // Created once; later calls keep the first wrapper and the first availability flag.
        if (contextWrapper == null) {
            contextWrapper = new M9.h_2.a_2(super.g(), this);
            componentContextAvailable = I9.a_2.a(super.g());
        }
    }

    /**
     * この Fragment 用の {@link M9.e_2} を必要に応じて作成し、そのコンポーネントを返します。
     */
    @Override
    public final Object b() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new M9.e_2(this);
                }
            }
        }
        return componentManager.b();
    }

    @Override
    public final Context g() {
        // Returns null only while there is no host context and the availability flag is false;
        // otherwise it always hands out the wrapper, never the raw context.
        if (super.g() == null && !componentContextAvailable) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    @Override
    public final N_2.b_2 h() {
        return L9.a_2.b(this, super.h());
    }

    @Override
    public final void y(Activity activity) {
        this.X = true;
        M9.h_2.a_2 contextWrapper2 = contextWrapper;
        // Re-attaching to a different Activity fails this check because the wrapper was built for
        // the first one.
        S3.b_2.p(contextWrapper2 == null || M9.e_2.c(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        // The injected flag makes injection run once even though both y and z reach this point.
        if (!injected) {
            injected = true;
            ((LoungeTopFragmentInjector) b()).inject((LoungeTopFragment) this);
        }
    }

    @Override
    public final void z(Context context) {
        super.z(context);
        initializeContext();
        if (!injected) {
            injected = true;
            ((LoungeTopFragmentInjector) b()).inject((LoungeTopFragment) this);
        }
    }
}
