package com.m3.app.android.feature.contents;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.component.ContextWrapperFactory.FragmentContextWrapper;
import app.component.FragmentComponentManager;
import app.context.ContextFixUtil;
import app.generated.GeneratedComponentOwner;
import app.instance.Preconditions;
import app.viewmodel.HiltViewModelFactories;

import com.m3.app.android.BaseFragment;

public abstract class Hilt_ContentsFragment extends BaseFragment implements GeneratedComponentOwner {
    /**
     * Written once under componentManagerLock and read without it; volatile makes the unlocked
     * check see a fully built manager.
     */
    public volatile FragmentComponentManager cachedComponentManager; // 暫存當前的元件物件
    public FragmentContextWrapper componentContext;
    public boolean disableGetContext;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_ContentsFragment(int i) {
        super(i);
    }

    @Override
    public final LayoutInflater F(Bundle bundle) {
        LayoutInflater inflater = super.F(bundle);
        // Inflated views get the wrapper context, so views resolve this fragment's component.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    /**
     * Runs only once; later attaches keep the first wrapper that y() compares against.
     */
    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new FragmentContextWrapper(super.g(), this);
            this.disableGetContext = ContextFixUtil.shouldDisableGetContext(super.g());
        }
    }

    @Override // app.generated.GeneratedComponentOwner
    public final Object generatedComponent() {
        if (this.cachedComponentManager == null) {
            synchronized (this.componentManagerLock) { // 雙重檢查鎖定
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.cachedComponentManager.generatedComponent();
    }

    @Override
    public final Context g() {
        // Detached with no override flag: report no context instead of a stale wrapper.
        if ((super.g() == null) && !this.disableGetContext) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory h() {
        return HiltViewModelFactories.createFragmentFactory(this, super.h());
    }

    @Override
    public final void y(Activity activity) {
        this.X = true; // 標記已呼叫 onAttach
        boolean z = false;
        FragmentContextWrapper fragmentContextWrapper = this.componentContext;
        // A first attach or a reattach to the same activity passes; another activity fails the
        // check.
        if (fragmentContextWrapper == null || FragmentComponentManager.getActivity(fragmentContextWrapper) == activity) {
            z = true;
        }
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // injected makes injection run once even though both attach paths reach here.
        if (!this.injected) {
            this.injected = true;
            ContentsFragment contentsFragment = (ContentsFragment) this;
            ((ContentsFragmentInjector) generatedComponent()).inject(contentsFragment);
        }
    }

    @Override
    public final void z(Context context) {
        super.z(context);
        initializeComponentContext();
        // Same once-only guard for the Context-based attach path.
        if (!this.injected) {
            this.injected = true;
            ContentsFragment contentsFragment = (ContentsFragment) this;
            ((ContentsFragmentInjector) generatedComponent()).inject(contentsFragment);
        }
    }
}
