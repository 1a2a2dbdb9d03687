package com.m3.app.android.feature.search;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.inject.GeneratedComponentOwner;
import app.inject.delegate.ActivityDelegate;
import app.inject.internal.ActivityComponentHolder;
import app.inject.internal.ActivityComponentManager;
import app.inject.viewmodel.HiltViewModelFactories;

/** Base for {@link SearchActivity} that owns its injection component. */
public abstract class HiltSearchActivity extends Q0.g_2 implements GeneratedComponentOwner {

  /**
   * Created lazily by componentManager(); volatile so the double-checked lock publishes a fully
   * built manager.
   */
  public volatile ActivityComponentManager activityComponentManager;

  public final Object componentManagerLock = new Object();

  public ActivityComponentHolder componentInjectionState;

  public boolean injected = false;

  public HiltSearchActivity() {
    // Injection is registered to run when a context becomes available, so members are set before
    // any subclass code uses them.
    x(context -> inject());
  }

  public final ActivityComponentManager componentManager() {
    if (activityComponentManager == null) {
      synchronized (componentManagerLock) {
        if (activityComponentManager == null) {
          // Rechecked under the lock so two threads racing past the first null check build only
          // one manager.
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

  protected void inject() {
    if (!injected) {
      // Set before injecting so a second context callback cannot inject twice.
      injected = true;
      ((SearchActivityInjector) generatedComponent()).inject((SearchActivity) this);
    }
  }

  @Override
  public final ViewModelProvider.Factory h() {
    // Wraps the default factory so Hilt view models resolve, with the superclass factory as
    // fallback.
    return HiltViewModelFactories.createActivityFactory(this, super.h());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Holder wiring only applies when the application itself owns a generated component.
    if (getApplication() instanceof GeneratedComponentOwner) {
      componentInjectionState = componentManager().getActivityComponentHolder();
      if (componentInjectionState.isDelegateAvailable()) {
        // The delegate is attached only when the holder reports one can be taken; onDestroy clears
        // it.
        componentInjectionState.delegate = (ActivityDelegate) i();
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (componentInjectionState != null) {
      // Dropped so the holder keeps no reference to this destroyed activity.
      componentInjectionState.delegate = null;
    }
  }
}
