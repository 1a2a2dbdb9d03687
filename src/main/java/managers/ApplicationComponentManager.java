package managers;

import com.m3.app.android.AppComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Holds the application's AppComponent: the factory object's createAppComponent() is called once,
 * on the first call of generatedComponent(), and the same component is returned afterwards.
 */
public final class ApplicationComponentManager implements GeneratedComponentManager<Object> {
   private volatile AppComponent component;
   private final Object componentLock = new Object();
   private final Object componentCreator;

   /**
    * The application passes an anonymous object declaring createAppComponent(); having no named
    * type, the method is found by its name.
    */
   public ApplicationComponentManager(Object componentCreator) {
      this.componentCreator = componentCreator;
   }

   @Override
   public Object generatedComponent() {
      if (component == null) {
         synchronized (componentLock) {
            if (component == null) {
               component = createAppComponent();
            }
         }
      }
      return component;
   }

   private AppComponent createAppComponent() {
      try {
         Method create = componentCreator.getClass().getMethod("createAppComponent");
         // The anonymous class is not public, so its method is opened before the call.
         create.setAccessible(true);
         return (AppComponent) create.invoke(componentCreator);
      } catch (InvocationTargetException e) {
         Throwable cause = e.getCause();
         if (cause instanceof RuntimeException) throw (RuntimeException) cause;
         if (cause instanceof Error) throw (Error) cause;
         throw new IllegalStateException(cause);
      } catch (ReflectiveOperationException e) {
         throw new IllegalStateException("The component factory has no createAppComponent()", e);
      }
   }
}
