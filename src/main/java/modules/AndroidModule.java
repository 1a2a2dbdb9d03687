package modules;

import android.app.Application;
import android.content.Context;

/**
 * The application-context module: carries the Application into the AppComponent, which hands it
 * (and its context) to the bindings that need one.
 */
public final class AndroidModule {
   public Application application;

   public Context provideContext() {
      return application;
   }
}
