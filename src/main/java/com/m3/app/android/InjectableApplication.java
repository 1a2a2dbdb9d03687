package com.m3.app.android;

import android.app.Application;

import components.GeneratedComponentOwner;
import managers.ApplicationComponentManager;
import modules.AndroidModule;

public abstract class InjectableApplication extends Application implements GeneratedComponentOwner {
   public final ApplicationComponentManager componentManagerHolder;
   public boolean injected;

   public InjectableApplication() {
      this.injected = false;
      // The manager takes a factory object instead of a built component, so the AppComponent is
      // created only when the manager asks for it.
      this.componentManagerHolder = new ApplicationComponentManager(new Object() {
         public final AppComponent createAppComponent() {
            InjectableApplication application = InjectableApplication.this;
            // The module gets the application before it is passed into the component.
            AndroidModule androidModule = new AndroidModule();
            androidModule.application = application;
            return new AppComponent(androidModule);
         }
      });
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManagerHolder.generatedComponent();
   }

   @Override
   public void onCreate() {
      // The flag makes injection run once even if onCreate is called again on the same instance.
      if (!this.injected) {
         this.injected = true;
         ((ApplicationEntryPoint)this.componentManagerHolder.generatedComponent()).injectMembers((M3ComApplication)this);
      }

      // Injection runs before super.onCreate so injected members are set before the framework's
      // onCreate work and anything it triggers.
      super.onCreate();
   }
}
