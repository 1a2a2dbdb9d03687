/*
 * Injects the fragment on its first attach: both onAttach overloads build a context wrapper tied
 * to this fragment, then cast the lazily created component to LifestyleTopFragmentInjector and
 * inject once, guarded by the injected flag. getContext and the layout inflater hand out that
 * wrapper instead of the raw host context.
 */
package com.m3.app.android.feature.lifestyle.top;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Base for the lifestyle top fragment: creates its component once, wraps its context and injects
 * the fragment once on attach.
 */
public abstract class Hilt_LifestyleTopFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Created on the first attach or context request and reused afterwards; null until then.
   */
  public ContextWrapper componentContext;

  /**
   * When true, getContext returns the wrapper even after the host context is gone.
   */
  public boolean disableGetContextFix;

  /**
   * Volatile so the double-checked creation in generatedComponent publishes a fully built manager
   * to other threads.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_LifestyleTopFragment() {
    super();
  }

  public Hilt_LifestyleTopFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater defaultInflater = super.onGetLayoutInflater(savedInstanceState);
    return defaultInflater.cloneInContext(FragmentComponentManager.createContextWrapper(defaultInflater, this));
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      // Calls super.getContext() rather than this class's override, which would call back into
      // this method.
      Context context = super.getContext();
      componentContext = FragmentComponentManager.createContextWrapper(context, this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking so the component is created only once.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null while detached unless the fix flag is disabled; once the wrapper exists it is
    // returned unchanged.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    // Accepts a first attach, or a reattach to the same activity the existing wrapper was built
    // for; a different activity fails the check.
    boolean isInjectedContext = contextWrapper == null
        || FragmentComponentManager.findActivity(contextWrapper) == activity;
    Preconditions.checkState(isInjectedContext, "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    // Both onAttach overloads can run for one attach, so the flag keeps injection to a single
    // call.
    if (!injected) {
      injected = true;
      ((LifestyleTopFragmentInjector) generatedComponent()).inject((LifestyleTopFragment) this);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((LifestyleTopFragmentInjector) generatedComponent()).inject((LifestyleTopFragment) this);
    }
  }
}
