/*
 * Serves as a base activity that owns a lazily created ActivityComponentManager and registers an
 * ActivityInjectionListener with kind 0 in its constructor, so the once-only injection runs when
 * the activity's context becomes available. generatedComponent() goes through that manager, and
 * onCreate and onDestroy attach and release the manager's SavedStateHandleHolder.
 */
package com.m3.app.android;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class InjectableActivity extends ComponentActivity implements GeneratedComponentManager<Object> {
   /**
    * Set in onCreate only when the application is a GeneratedComponentManager; it stays null
    * otherwise, which onDestroy checks before clearing.
    */
   public SavedStateHandleHolder savedStateHolder;
   /**
    * Marked volatile so that the unlocked first read in getComponentManager sees a fully
    * constructed manager published by another thread.
    */
   public volatile ActivityComponentManager componentManager;
   public final Object componentLock;
   /**
    * ActivityInjectionListener reads and sets this flag to limit injection to a single run per
    * activity instance.
    */
   public boolean injected;

   public InjectableActivity() {
      this.componentLock = new Object();
      this.injected = false;
      // Registered in the constructor so the listener is in place before the context-available
      // dispatch; kind 0 selects the InjectableActivity branch.
      this.addOnContextAvailableListener(new ActivityInjectionListener(this, 0));
   }

   // Lazily creates the component manager, double-checked under the lock.
   public final ActivityComponentManager getComponentManager() {
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = new ActivityComponentManager(this);
            }
         }
      }
      return this.componentManager;
   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (this.getApplication() instanceof GeneratedComponentManager) {
         SavedStateHandleHolder holder = this.getComponentManager().getSavedStateHandleHolder();
         this.savedStateHolder = holder;
         // The creation extras are attached only when the holder has none yet.
         if (holder.isInvalid()) {
            this.savedStateHolder.setExtras(this.getDefaultViewModelCreationExtras());
         }
      }

   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      SavedStateHandleHolder holder = this.savedStateHolder;
      if (holder != null) {
         // Clearing the holder on destroy drops its reference to this activity's extras.
         holder.clear();
      }

   }
}
