package com.m3.app.android.feature.lifestyle.detail;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.m3.app.android.ActivityInjectionListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_LifestyleDetailActivity extends ComponentActivity
    implements GeneratedComponentManager {

  /**
   * Double-checked locking needs volatile so a second thread never sees a half-built manager.
   */
  public volatile ActivityComponentManager cachedComponentManager;
  public final Object componentManagerLock = new Object();
  public boolean injected = false;
  public SavedStateHandleHolder contextWrapper;

  public Hilt_LifestyleDetailActivity() {
    addOnContextAvailableListener(
        new ActivityInjectionListener(this, 13));
  }

  /**
   * Lazily creates one component manager per activity; the lock makes concurrent first calls share
   * a single instance.
   */
  public final ActivityComponentManager componentManager() {
    if (cachedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = new ActivityComponentManager(this);
        }
      }
    }
    return cachedComponentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only a Hilt application provides the component, so the holder is fetched just in that case.
    if (getApplication() instanceof GeneratedComponentManager) {
      contextWrapper = componentManager().getSavedStateHandleHolder();
      // Extras are set once, when the holder has none yet.
      if (contextWrapper.isInvalid()) {
        contextWrapper.extras = getDefaultViewModelCreationExtras();
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (contextWrapper != null) {
      // Clears the extras on destroy so they are not kept past the activity.
      contextWrapper.extras = null;
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the platform factory so Hilt view models can be created, falling back to the default
    // one.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
