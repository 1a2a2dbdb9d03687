/*
 * Events from nickname registration; each instance gets its own random UUID string when it is
 * created.
 */
package com.m3.app.android.feature.lounge.nicknameregistration

import java.util.UUID

sealed class NicknameRegistrationEvent {
    val description = UUID.randomUUID().toString()

    data class Finish(val isRegistered: Boolean) : NicknameRegistrationEvent()
}
