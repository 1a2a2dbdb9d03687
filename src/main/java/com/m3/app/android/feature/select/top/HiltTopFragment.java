/*
 * Base fragment that builds SelectTopFragment's injection component lazily, wraps the fragment's
 * context and layout inflater so they can reach that component, and injects the fragment on first
 * attach. Both onAttach overloads create the context wrapper and then run injection, which the
 * injected flag limits to one run. getContext returns the wrapper rather than the host context.
 */
package com.m3.app.android.feature.select.top;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

/** Base for {@link SelectTopFragment} that owns its injection component. */
public abstract class HiltTopFragment extends Fragment implements GeneratedComponentManager<Object> {

  public volatile FragmentComponentManager fragmentComponentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Created once on first attach and kept afterwards; it is bound to the context the fragment
   * first attached to.
   */
  public ContextWrapper componentContext;

  /**
   * Set together with componentContext, from the FragmentGetContextFix flag; when true, getContext
   * keeps returning the wrapper after detach.
   */
  public boolean contextInjected;

  public boolean injected = false;

  @Override
  public final Context getContext() {
    // After detach super.getContext() is null, so null is returned unless the flag is set, in
    // which case the existing wrapper is returned.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // A repeated attach must be to the same activity the wrapper was built for; otherwise the
    // check fails with the message below.
    Preconditions.checkState(componentContext == null
        || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initializeComponentContext();
    // Both overloads can run for one attach, so the flag makes the second one skip injection.
    if (!injected) {
      injected = true;
      ((TopFragmentInjector) generatedComponent()).inject((SelectTopFragment) this);
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((TopFragmentInjector) generatedComponent()).inject((SelectTopFragment) this);
    }
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      // Wraps the host context so that lookups through it can reach this fragment's component.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    if (fragmentComponentManager == null) {
      synchronized (componentManagerLock) {
        if (fragmentComponentManager == null) {
          fragmentComponentManager = new FragmentComponentManager(this);
        }
      }
    }
    // The manager is created under double-checked locking; the volatile field keeps an unlocked
    // read from seeing a partly built object.
    return fragmentComponentManager.generatedComponent();
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with the wrapper, so views inflated for this fragment get a context
    // tied to its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
