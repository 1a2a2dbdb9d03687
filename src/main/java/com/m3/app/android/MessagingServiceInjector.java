/*
 * Injects the push messaging service's fields from the AppComponent: a token-registration use case
 * built from the push-notification and preference repositories, the notification service, the auth
 * repository and the default coroutine dispatcher.
 */
package com.m3.app.android;

import com.m3.app.android.domain.push.usecase.RegisterPushNotificationTokenUseCase;
import com.m3.app.android.feature.push.M3ComMessagingService;
import com.m3.app.android.feature.push.PushServiceInjector;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;
import java.util.Objects;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class MessagingServiceInjector implements PushServiceInjector, ServiceComponent, GeneratedComponent {

  public final AppComponent featureComponent;

  public MessagingServiceInjector(AppComponent featureComponent) {
    this.featureComponent = featureComponent;
  }

  @Override
  public void inject(M3ComMessagingService service) {
    // A new use case is built on each inject call, while its two repositories come from the
    // component's providers.
    service.registerPushNotificationTokenUseCase = new RegisterPushNotificationTokenUseCase(featureComponent.getPushNotificationRepositoryProvider().get(), featureComponent.getPreferenceRepositoryProvider().get());
    service.notificationService = featureComponent.getNotificationServiceProvider().get();
    service.authRepository = featureComponent.getAuthRepositoryProvider().get();
    CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
    // requireNonNull throws a NullPointerException before the field is set if getDefault returns
    // null.
    Objects.requireNonNull(defaultDispatcher);
    service.defaultDispatcher = defaultDispatcher;
  }
}
