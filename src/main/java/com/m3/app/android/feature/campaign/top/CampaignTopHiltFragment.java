package com.m3.app.android.feature.campaign.top;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * The component manager is built lazily and inject runs at most once per instance.
 */
public abstract class CampaignTopHiltFragment extends Fragment implements O9.b_2 {
    public M9.h_2.a_2 componentContext;
    public boolean contextHasActivity;
    public volatile M9.e_2 generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Wraps the inflater so that views inflated by this fragment get the component context
        // instead of the plain one.
        return onGetLayoutInflater.cloneInContext(new M9.h_2.a_2(onGetLayoutInflater, this));
    }

    /**
     * Builds the wrapper context only once; later calls do nothing while componentContext is set.
     */
    public final void injectIfNeeded() {
        if (componentContext == null) {
            Context context = super.getContext();

            componentContext = new M9.h_2.a_2(context, this);
            contextHasActivity = I9.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object b() {
        // Double-checked locking: the field is volatile, so a second thread sees the built manager
        // and does not create another.
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new M9.e_2(this);
                }
            }
        }
        return generatedComponentManager.b();
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no host context and none was recorded with an activity;
        // otherwise the wrapper is always returned.
        if (super.getContext() == null && !contextHasActivity) {
            return null;
        } else {
            injectIfNeeded();
            return componentContext;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return L9.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when the fragment is attached again to a different activity than the one its
        // wrapper context was built for.
        S3.b_2.p(
                componentContext == null || M9.e_2.c(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        injectIfNeeded();
        // The flag stops a second injection when both onAttach overloads run for the same attach.
        if (!injected) {
            injected = true;
            ((CampaignTopInjector) b()).inject((CampaignTopFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
        // Casts this to CampaignTopFragment, so this class only works as the base of that
        // fragment.
        if (!injected) {
            injected = true;
            ((CampaignTopInjector) b()).inject((CampaignTopFragment) this);
        }
    }
}
