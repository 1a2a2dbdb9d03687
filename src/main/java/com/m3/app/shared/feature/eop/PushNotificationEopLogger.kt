package com.m3.app.shared.feature.eop

import app.tracking.keys.EopRepository

/**
 * Adds nothing to EopLogger; it only gives push notification tracking its own logger type.
 */
class PushNotificationEopLogger(eopRepository: EopRepository) : EopLogger(eopRepository = eopRepository)
