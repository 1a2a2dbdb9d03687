package com.m3.app.android;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import base.BaseActivity;
import components.GeneratedComponentOwner;
import extras.ActivityDelegate;
import factories.HiltViewModelFactories;
import managers.ActivityComponentHolder;
import managers.ActivityComponentManager;

public abstract class InjectableActivity extends BaseActivity implements GeneratedComponentOwner {
   public ActivityComponentHolder savedStateHolder;
   /**
    * volatile so the double-checked read in getComponentManager sees a fully built manager without
    * taking the lock.
    */
   public volatile ActivityComponentManager componentManager;
   /**
    * Kept final and separate from this so the lock object cannot change and outside code cannot
    * contend on it.
    */
   public final Object componentLock;
   public boolean injected;

   public InjectableActivity() {
      this.componentLock = new Object();
      this.injected = false;
      // Registered in the constructor so injection runs once a context is available, before
      // onCreate uses any injected members.
      this.addOnContextAvailableListener(new ActivityInjectionListener(this, 0));
   }

   // Lazily creates the component manager, double-checked under the lock.
   public final ActivityComponentManager getComponentManager() {
      // The unlocked first check skips synchronization once the manager exists; the second check
      // inside the lock stops two threads from each creating one.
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
      // Wraps the default factory so Hilt-provided view models can be created, and falls back to
      // the default factory for the others.
      return HiltViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The holder is set up only when the application owns a generated component; otherwise
      // savedStateHolder stays null and onDestroy skips it.
      if (this.getApplication() instanceof GeneratedComponentOwner) {
         ActivityComponentHolder holder = this.getComponentManager().getComponentHolder();
         this.savedStateHolder = holder;
         // The delegate is attached only when the holder reports it is available.
         if (holder.isAvailable()) {
            this.savedStateHolder.delegate = (ActivityDelegate)this.getActivityDelegate();
         }
      }

   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      ActivityComponentHolder holder = this.savedStateHolder;
      if (holder != null) {
         // Clearing the delegate on destroy drops the holder's reference to this activity's
         // delegate.
         holder.delegate = null;
      }

   }
}
