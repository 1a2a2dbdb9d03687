/*
 * Holds an EopNewsFeature and a UserProfileStore together as two read-only public properties.
 */
package com.m3.app.android.domain.push.usecase

import com.m3.app.shared.feature.eop.EopNewsFeature
import app.domain.UserProfileStore

class PushTokenUseCaseDependencies(
    val commonEopLogger: EopNewsFeature,
    val preferenceRepository: UserProfileStore,
)
