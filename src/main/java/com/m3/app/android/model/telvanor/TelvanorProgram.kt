/*
 * Serializable program record in which only broadcastLabel and reservationStatus may be null.
 */
package com.m3.app.android.model.telvanor

import java.io.Serializable

data class TelvanorProgram(
    val id: Int,
    val broadcastLabel: String?,
    val periodText: String,
    val reservationStatus: String?,
    val maxActionPoint: Int,
    val title: String
) : Serializable
