package com.m3.app.android.feature.covid19.top;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class BaseFragment extends Fragment
    implements GeneratedComponentManager<Object> {

  public volatile FragmentComponentManager generatedComponentManager;
  public final Object componentManagerLock = new Object();
  public boolean injected = false;
  public boolean hiltContextAvailable;
  public ContextWrapper contextWrapper;

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a wrapper context so Hilt can find this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Built once; the flag records whether the fragment context fix is disabled, which decides
   * getContext before attach.
   */
  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hiltContextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    // Volatile double-checked locking makes concurrent first calls share one component manager.
    if (generatedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (generatedComponentManager == null) {
          generatedComponentManager = new FragmentComponentManager(this);
        }
      }
    }
    return generatedComponentManager.generatedComponent();
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    {
      ContextWrapper contextWrapper = this.contextWrapper;
      // Reattaching to a different activity fails here, because the existing wrapper and injected
      // objects are tied to the first.
      Preconditions.checkState(
          contextWrapper == null || FragmentComponentManager.findActivity(
              contextWrapper) == activity,
          "onAttach called multiple times with different Context! Hilt Fragments should not"
              + " be retained.");
      ensureContextWrapper();
      // Injection runs only once per instance, even if onAttach is called again.
      if (!injected) {
        injected = true;
        ((Covid19TopInjector) generatedComponent())
            .inject((Covid19TopFragment) this);
      }
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((Covid19TopInjector) generatedComponent())
          .inject((Covid19TopFragment) this);
    }
  }

  @Override
  public final Context getContext() {
    // Returns null before attach, as the platform does, unless the context fix is disabled.
    if (super.getContext() == null && !hiltContextAvailable) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so Hilt view models resolve, falling back otherwise.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
