package com.m3.app.android;

import com.m3.app.android.domain.push.usecase.RegisterPushNotificationTokenUseCase;
import com.m3.app.android.feature.push.M3ComMessagingService;
import com.m3.app.android.feature.push.PushServiceInjector;
import dispatchers.DefaultDispatcher;
import injection.ServiceInjector;
import validation.DispatcherValidator;

/**
 * Fills the fields of M3ComMessagingService by hand, because the service instance is not
 * constructed by this class.
 */
public final class MessagingServiceInjector implements PushServiceInjector, ServiceInjector {

  public final AppComponent featureComponent;

  public MessagingServiceInjector(AppComponent featureComponent) {
    this.featureComponent = featureComponent;
  }

  @Override
  public void inject(M3ComMessagingService service) {
    // A new RegisterPushNotificationTokenUseCase is created on every inject call.
    service.registerPushNotificationTokenUseCase = new RegisterPushNotificationTokenUseCase(featureComponent.pushProvider.get(), featureComponent.repository.get());
    service.notificationService = featureComponent.pushSecondProvider.get();
    service.authRepository = featureComponent.authProvider2.get();
    DefaultDispatcher defaultDispatcher = kotlinx.coroutines.P_2.a;
    // The dispatcher is validated before it is assigned, so a dispatcher that fails validation
    // never reaches the service.
    DispatcherValidator.validate(defaultDispatcher);
    service.defaultDispatcher = defaultDispatcher;
  }
}
