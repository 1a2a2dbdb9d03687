/*
 * Handles push messages and token refreshes for logged-in users. Each incoming message runs in a
 * coroutine on the injected default dispatcher. The message is skipped when logged out or when
 * conversion fails; otherwise it is logged and passed to the notification service. A new token is
 * registered while the calling thread waits.
 */
package com.m3.app.android.feature.push

import com.google.firebase.messaging.RemoteMessage
import com.m3.app.android.domain.auth.AuthRepository
import com.m3.app.android.domain.push.usecase.RegisterPushNotificationTokenUseCase
import app.push.toPushNotificationMessage
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logging.AppLog
import kotlin.coroutines.CoroutineContext

class M3ComMessagingService : PushMessagingServiceBase(), CoroutineScope {
  @Inject
  lateinit var registerPushNotificationTokenUseCase: RegisterPushNotificationTokenUseCase

  @Inject
  lateinit var notificationService: NotificationService

  @Inject
  lateinit var authRepository: AuthRepository

  @Inject
  lateinit var defaultDispatcher: CoroutineDispatcher

  /**
   * Set at construction so that reading coroutineContext never hits an unset property. onCreate
   * replaces it with a fresh job.
   */
  private var serviceScope: CompletableJob = SupervisorJob()

  /**
   * Read on every launch, so it combines with whichever job is current. defaultDispatcher must be
   * injected before the first message arrives.
   */
  override val coroutineContext: CoroutineContext
    get() = defaultDispatcher + serviceScope

  override fun onCreate() {
    super.onCreate()
    // A SupervisorJob lets one failed message coroutine end without cancelling the others.
    serviceScope = SupervisorJob()
  }

  override fun onDestroy() {
    // Cancels coroutines still running for messages once the service is destroyed.
    serviceScope.cancel(null)
    super.onDestroy()
  }

  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    // Launching lets the callback return at once, so the login check and conversion happen off the
    // caller.
    launch {
      if (!authRepository.isLoggedIn()) {
        AppLog.warn("Received a push message but not logged in")
        return@launch
      }

      // Only IllegalArgumentException is caught and the message dropped. Other exceptions escape
      // the coroutine.
      val message = try {
        remoteMessage.toPushNotificationMessage()
      } catch (e: IllegalArgumentException) {
        AppLog.error(e)
        return@launch
      }

      AppLog.debug(message.toString())
      notificationService.notify(message)
    }
  }

  override fun onNewToken(token: String) {
    // runBlocking holds onNewToken until registration finishes.
    runBlocking {
      if (authRepository.isLoggedIn()) {
        registerPushNotificationTokenUseCase(token)
      }
    }
  }
}
