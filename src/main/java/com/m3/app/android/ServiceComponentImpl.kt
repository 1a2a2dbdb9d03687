package com.m3.app.android

import com.m3.app.android.domain.push.usecase.RegisterPushNotificationTokenUseCase
import com.m3.app.android.feature.push.M3ComMessagingService
import com.m3.app.android.feature.push.NotificationService
import com.m3.app.android.feature.push.PushServiceInjector
import com.m3.app.android.infra.repository.BitmapRepositoryImpl
import com.m3.app.android.navigator.ArticleNavigator
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.internal.GeneratedComponent
import kotlinx.coroutines.Dispatchers

/**
 * The component of one service, built by [AppComponent.serviceComponentBuilder]: it injects the
 * push messaging service from the application's bindings.
 */
class ServiceComponentImpl(
    @JvmField val applicationComponent: AppComponent,
) : ServiceComponent, GeneratedComponent, PushServiceInjector {

    override fun inject(aService: M3ComMessagingService) {
        val app = applicationComponent
        aService.registerPushNotificationTokenUseCase = RegisterPushNotificationTokenUseCase(
            app.pushNotificationRepositoryProvider.get(),
            app.preferenceRepositoryProvider.get(),
        )
        aService.notificationService = NotificationService(
            Dispatchers.Main,
            app.context,
            BitmapRepositoryImpl(app.okHttpClientProvider.get(), Dispatchers.IO),
            app.context.getString(R.string.app_name),
            ArticleNavigator(0),
        )
        aService.authRepository = app.authRepositoryProvider.get()
        aService.defaultDispatcher = Dispatchers.Default
    }
}
