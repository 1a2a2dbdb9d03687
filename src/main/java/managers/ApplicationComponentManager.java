package managers;

import com.m3.app.android.AppComponent;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Holds the application's AppComponent: the supplier is asked for it once, on the first call of
 * generatedComponent(), and the same component is returned afterwards.
 */
public final class ApplicationComponentManager implements GeneratedComponentManager<Object> {
   private volatile AppComponent component;
   private final Object componentLock = new Object();
   private final ComponentSupplier componentCreator;

   public ApplicationComponentManager(ComponentSupplier componentCreator) {
      this.componentCreator = componentCreator;
   }

   @Override
   public Object generatedComponent() {
      if (component == null) {
         synchronized (componentLock) {
            if (component == null) {
               component = componentCreator.createAppComponent();
            }
         }
      }
      return component;
   }

   /** Builds the AppComponent when the manager first needs it. */
   public interface ComponentSupplier {
      AppComponent createAppComponent();
   }
}
