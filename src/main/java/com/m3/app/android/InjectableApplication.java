/*
 * Serves as an application base class that builds its application component through an
 * ApplicationComponentManager and injects itself once in onCreate. The manager is given an object
 * whose createAppComponent method builds fresh module instances and passes them to the
 * AppComponent constructor. generatedComponent() returns whatever the manager yields.
 */
package com.m3.app.android;

import android.app.Application;

import com.m3.app.android.feature.mitaro.detail.MitaRoDetailColors;
import com.m3.app.android.feature.setting.diseasecategory.CrashlyticsHelper;
import app.common.CommonUtils;
import dagger.hilt.internal.GeneratedComponentManager;
import app.deferred.ImageLoaderConfig;
import app.domain2.DomainHolder;
import managers.ApplicationComponentManager;
import modules.AndroidModule;

public abstract class InjectableApplication extends Application implements GeneratedComponentManager<Object> {
   public final ApplicationComponentManager componentManagerHolder;
   public boolean injected;

   public InjectableApplication() {
      this.injected = false;
      // The anonymous object captures this application for the AndroidModule. Its
      // createAppComponent is the factory handed to the manager, and nothing shown here calls it
      // directly.
      this.componentManagerHolder = new ApplicationComponentManager(new Object() {
         public final AppComponent createAppComponent() {
            InjectableApplication application = InjectableApplication.this;
            AndroidModule androidModule = new AndroidModule();
            androidModule.application = application;
            MitaRoDetailColors firstColumnColors = new MitaRoDetailColors();
            CrashlyticsHelper firstCrashlyticsHelper = new CrashlyticsHelper();
            CommonUtils commonUtils = new CommonUtils();
            CrashlyticsHelper secondCrashlyticsHelper = new CrashlyticsHelper();
            ImageLoaderConfig imageLoaderConfig = new ImageLoaderConfig();
            MitaRoDetailColors secondColumnColors = new MitaRoDetailColors();
            CrashlyticsHelper thirdCrashlyticsHelper = new CrashlyticsHelper();
            MitaRoDetailColors thirdColumnColors = new MitaRoDetailColors();
            DomainHolder domainHolder = new DomainHolder();
            CrashlyticsHelper fourthCrashlyticsHelper = new CrashlyticsHelper();
            // The arguments are positional, so the order of the repeated CrashlyticsHelper and
            // MitaRoDetailColors instances must match the AppComponent constructor's parameter
            // order.
            return new AppComponent(firstColumnColors, firstCrashlyticsHelper, androidModule, commonUtils, secondCrashlyticsHelper, imageLoaderConfig, secondColumnColors, thirdCrashlyticsHelper, thirdColumnColors, domainHolder, fourthCrashlyticsHelper);
         }
      });
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManagerHolder.generatedComponent();
   }

   @Override
   public void onCreate() {
      // The flag limits injection to one run even if onCreate is entered again, and injection
      // happens before super.onCreate(). The cast requires this instance to be an
      // M3ComApplication, or it throws ClassCastException.
      if (!this.injected) {
         this.injected = true;
         ((ApplicationEntryPoint)this.componentManagerHolder.generatedComponent()).injectMembers((M3ComApplication)this);
      }

      super.onCreate();
   }
}
