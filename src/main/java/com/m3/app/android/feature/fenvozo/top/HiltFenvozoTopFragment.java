package com.m3.app.android.feature.fenvozo.top;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import componentowner.GeneratedComponentOwner;
import contextfix.ContextFixUtil;
import hilt.ContextWrapperFactory;
import hilt.FragmentComponentManager;
import app.instance.Preconditions;
import viewmodelfactory.HiltViewModelFactories;

/**
 * Base class that wires dependency injection into the fragment on first attach and hands out a
 * wrapped context.
 */
public abstract class HiltFenvozoTopFragment extends Fragment implements GeneratedComponentOwner {
  public volatile FragmentComponentManager componentInstance;

  public final Object componentLock = new Object();

  public ContextWrapperFactory.FragmentContextWrapper componentContextWrapper;

  public boolean contextInjected;

  public boolean injected = false;

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context that routes back to this fragment, so view-level injection
    // resolves against the fragment's component.
    return inflater.cloneInContext(new ContextWrapperFactory.FragmentContextWrapper(inflater, this));
  }

  public final void inject() {
    // The wrapper is created once and kept for the fragment's life; later calls reuse it even if
    // the base context changes.
    if(componentContextWrapper == null) {
      Context context = super.getContext();
      this.componentContextWrapper = new ContextWrapperFactory.FragmentContextWrapper(context, this);
      this.contextInjected = ContextFixUtil.hasFixedContext(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the volatile field lets the unlocked read skip the lock once built,
    // and the inner check stops two threads from each creating a manager.
    if (componentInstance == null) {
      synchronized(componentLock) {
        if(componentInstance == null) {
            componentInstance = new FragmentComponentManager(this);
        }
      }
    }
    return componentInstance.getComponent();
  }

  @Override
  public final Context getContext() {
    // Before attach, with no fixed context, this returns null like a plain Fragment instead of
    // building a wrapper around a null base context.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    inject();
    return componentContextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // ViewModels built for this fragment go through the Hilt factory, falling back to the default
    // factory for ones it does not handle.
    return HiltViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // A second attach must resolve to the same activity as the first wrapper, otherwise the
    // component tied to the old activity would leak into the new one.
    Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    inject();
    if (!injected) {
      injected = true;
      ((FenvozoTopFragmentInjector) generatedComponent()).inject((TopFragment) this);
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    inject();
    if (!injected) {
      injected = true;
      ((FenvozoTopFragmentInjector) generatedComponent()).inject((TopFragment) this);
    }
  }
}
