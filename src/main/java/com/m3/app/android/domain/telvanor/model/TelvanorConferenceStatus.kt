package com.m3.app.android.domain.telvanor.model

import kotlinx.serialization.Serializable

/**
 * Status of a conference. [Unknown] keeps the raw label of a status that is
 * not one of the known variants.
 */
@Serializable
sealed class TelvanorConferenceStatus {

    /**
     * Each known status is a data object, so it compares by identity and serializes by type alone;
     * only Unknown carries data, letting an unrecognized label survive a serialization round trip.
     */
    @Serializable
    data object Entered : TelvanorConferenceStatus()

    @Serializable
    data object HeldToday : TelvanorConferenceStatus()

    @Serializable
    data object AcceptingReservation : TelvanorConferenceStatus()

    @Serializable
    data object UntilToday : TelvanorConferenceStatus()

    @Serializable
    data object StartingSoon : TelvanorConferenceStatus()

    @Serializable
    data object ExtendedBroadcasting : TelvanorConferenceStatus()

    @Serializable
    data object Broadcasting : TelvanorConferenceStatus()

    /**
     * Finished is a distinct variant from ExtendedBroadcasting and Broadcasting, so a when over
     * this sealed class must handle it separately.
     */
    @Serializable
    data object Finished : TelvanorConferenceStatus()

    /**
     * A status that matches none of the known variants.
     *
     * @property label the raw label text.
     */
    @Serializable
    data class Unknown(val label: String) : TelvanorConferenceStatus()
}
