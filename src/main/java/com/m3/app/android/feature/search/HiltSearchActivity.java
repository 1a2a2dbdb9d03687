/*
 * Base activity that gives SearchActivity its injection component and injects it once, when the
 * activity's context becomes available. The component manager is built lazily under double-checked
 * locking, and both injection and generatedComponent callers share it. When the application
 * exposes a component, onCreate passes the default view-model creation extras to the component's
 * saved-state holder, and onDestroy clears that holder again.
 */
package com.m3.app.android.feature.search;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

/** Base for {@link SearchActivity} that owns its injection component. */
public abstract class HiltSearchActivity extends ComponentActivity implements GeneratedComponentManager<Object> {

  /**
   * Volatile so that a thread reading it outside the lock sees a fully built manager once another
   * thread has set it.
   */
  public volatile ActivityComponentManager activityComponentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Stays null when the application is not a GeneratedComponentManager, which is why onDestroy
   * checks it before clearing.
   */
  public SavedStateHandleHolder componentInjectionState;

  public boolean injected = false;

  public HiltSearchActivity() {
    // Registered once per instance; the injected flag stops a repeated callback from injecting
    // twice.
    addOnContextAvailableListener(context -> inject());
  }

  public final ActivityComponentManager componentManager() {
    if (activityComponentManager == null) {
      synchronized (componentManagerLock) {
        if (activityComponentManager == null) {
          activityComponentManager = new ActivityComponentManager(this);
        }
      }
    }
    return activityComponentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * The casts require this instance to be a SearchActivity and the component to implement
   * SearchActivityInjector; either mismatch throws ClassCastException.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SearchActivityInjector) generatedComponent()).inject((SearchActivity) this);
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory wraps the framework's default factory, which is passed in as the
    // second argument.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getApplication() instanceof GeneratedComponentManager) {
      componentInjectionState = componentManager().getSavedStateHandleHolder();
      if (componentInjectionState.isInvalid()) {
        // The creation extras are attached only when the holder has none yet; onDestroy clears
        // them.
        componentInjectionState.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (componentInjectionState != null) {
      // Cleared so the holder keeps no reference to this destroyed activity's extras.
      componentInjectionState.clear();
    }
  }
}
