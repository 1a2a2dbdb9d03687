package com.m3.app.android.domain.push.usecase

import app.domain.UserProfileStore
import com.m3.app.shared.feature.eop.CommonEopLogger

/**
 * What ContentsViewModel.updatePushNotificationSetting needs to store the system notification
 * setting and log its change.
 */
class SendSystemNotificationSettingUseCase(
    val preferenceRepository: UserProfileStore,
    val commonEopLogger: CommonEopLogger,
)
