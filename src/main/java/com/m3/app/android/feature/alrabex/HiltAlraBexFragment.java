/*
 * Abstract fragment base that wraps its context, builds one FragmentComponentManager on demand,
 * and hands the concrete AlraBexFragment to an injector exactly once. Either onAttach overload
 * first calls inject() to create the context wrapper. Then, guarded by the injected flag, it gets
 * the component through generatedComponent(), casts it to AlraBexFragmentInjector and passes
 * itself in. getContext and onGetLayoutInflater both expose wrapped contexts, so callers see the
 * wrapper rather than the host's raw context. The subclass must be an AlraBexFragment, or the cast
 * in onAttach throws ClassCastException.
 */
package com.m3.app.android.feature.alrabex;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import android.content.ContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltAlraBexFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that the unlocked null check in generatedComponent sees a manager published by
   * another thread.
   */
  public volatile FragmentComponentManager componentInstance;

  public final Object componentLock = new Object();

  public ContextWrapper componentContextWrapper;

  /**
   * Holds the result of isFragmentGetContextFixDisabled and is set only together with the wrapper.
   * While it is true, getContext keeps returning the wrapper even after super.getContext() becomes
   * null.
   */
  public boolean contextInjected;

  /**
   * Set before the injector runs, so a later onAttach from either overload skips injection.
   */
  public boolean injected = false;

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final void inject() {
    if(componentContextWrapper == null) {
      Context context = super.getContext();
      this.componentContextWrapper = FragmentComponentManager.createContextWrapper(context, this);
      this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    if (componentInstance == null) {
      synchronized(componentLock) {
        if(componentInstance == null) {
            componentInstance = new FragmentComponentManager(this);
        }
      }
    }
    return componentInstance.generatedComponent();
  }

  @Override
  public final Context getContext() {
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    inject();
    return componentContextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails with the given message when a wrapper from an earlier attach belongs to a different
    // activity; on first attach the wrapper is null and the check passes.
    Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    inject();
    if (!injected) {
      injected = true;
      ((AlraBexFragmentInjector) generatedComponent()).inject((AlraBexFragment) this);
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    inject();
    if (!injected) {
      injected = true;
      ((AlraBexFragmentInjector) generatedComponent()).inject((AlraBexFragment) this);
    }
  }
}
