/*
 * Gives a fragment a Hilt-aware context and injects it when it attaches. The first onAttach call
 * builds a context wrapper around the host context. It then casts the lazily built component to
 * MelreLixFragmentInjector and injects itself, guarded by the injected flag. getContext and
 * onGetLayoutInflater hand out that wrapper in place of the raw host context. The component
 * manager is shared across threads behind a lock, while the wrapper fields are set on first use
 * and kept afterwards.
 */
package com.m3.app.android.feature.melrelix.top;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt base for MelreLixTopFragment: supplies a context wrapper tied to this fragment, lazily builds
 * the fragment component, and injects the fragment once on first attach.
 */
public abstract class MelreLixBaseFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Null until injectIfNecessary first runs; getContext returns this wrapper once it exists.
   */
  public ContextWrapper contextWrapper;

  /**
   * Read by getContext to decide whether a fragment with no host context reports null.
   */
  public boolean contextWrapperDisabled;

  /**
   * Volatile so the unlocked first check in generatedComponent sees a fully built manager
   * published by another thread.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set before the inject call, so the two onAttach overloads together inject at most once per
   * instance.
   */
  public boolean injected;

  public MelreLixBaseFragment() {
    injected = false;
  }


  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context wrapped around this fragment rather than the bare host context.
    return superInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superInflater, this));
  }

  /**
   * Builds the context wrapper and reads the disable flag from the same host context on the first
   * call; later calls leave both unchanged.
   */
  public final void injectIfNecessary() {
    if (contextWrapper == null) {
      Context actualParentContext = super.getContext();
      this.contextWrapper = FragmentComponentManager.createContextWrapper(actualParentContext, this);
      this.contextWrapperDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final Context getContext() {
    // With no host context and the flag off, this reports null like a detached fragment; otherwise
    // it hands out the wrapper, creating it if needed.
    if (super.getContext() == null && !contextWrapperDisabled) {
      return null;
    }
    injectIfNecessary();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    injectIfNecessary();
    if (!injected) {
      injected = true;
      ((MelreLixFragmentInjector) generatedComponent()).inject((MelreLixTopFragment) this);
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails when an earlier attach built the wrapper for a different activity, because the wrapper
    // still points at that old activity.
    Preconditions.checkState(
        contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    injectIfNecessary();
    if (!injected) {
      injected = true;
      ((MelreLixFragmentInjector) generatedComponent()).inject((MelreLixTopFragment) this);
    }
  }
}
