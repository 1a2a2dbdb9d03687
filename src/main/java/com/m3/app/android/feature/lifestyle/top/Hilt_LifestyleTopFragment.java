package com.m3.app.android.feature.lifestyle.top;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import app.instance.Preconditions;

public abstract class Hilt_LifestyleTopFragment extends Fragment
    implements GeneratedComponentManager {

  public volatile FragmentComponentManager generatedComponentManager;
  public final Object componentManagerLock = new Object();
  public boolean injected = false;
  public boolean hiltContextAvailable;
  public FragmentContextWrapper contextWrapper;

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by this fragment get a context wrapper that lets Hilt resolve the fragment
    // component.
    return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
  }

  /**
   * Created once on first attach or context read; the flag caches whether the fragment context fix
   * is disabled.
   */
  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = new FragmentContextWrapper(super.getContext(), this);
      hiltContextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking on a volatile field so all threads share one component manager.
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
      FragmentContextWrapper contextWrapper = this.contextWrapper;
      // Fails if the fragment is reattached to another activity, since the wrapper and injected
      // objects belong to the first one.
      Preconditions.checkState(
          contextWrapper == null || FragmentComponentManager.findActivity(
              contextWrapper) == activity,
          "onAttach called multiple times with different Context! Hilt Fragments should not"
              + " be retained.");
      ensureContextWrapper();
      // The injected flag ensures fields are injected only once, even across repeated attaches.
      if (!injected) {
        injected = true;
        ((LifestyleTopFragmentInjector) generatedComponent())
            .inject((LifestyleTopFragment) this);
      }
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((LifestyleTopFragmentInjector) generatedComponent())
          .inject((LifestyleTopFragment) this);
    }
  }

  @Override
  public final Context getContext() {
    // Before attach this returns null, like the platform, unless the context fix is disabled.
    if (super.getContext() == null && !hiltContextAvailable) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Lets Hilt view models be created, falling back to the default factory.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
