/*
 * Holds one user's profile, point balances, certification type and birthday as an immutable value.
 * kotlinx.serialization encodes the birthday through LocalDateSerializer, and the class also
 * implements java.io.Serializable.
 */
package com.m3.app.android.domain.user

import app.domain.MedCertificationType
import serializer.LocalDateSerializer
import com.m3.app.android.domain.common.Point
import java.time.LocalDate
import kotlinx.serialization.Serializable

@Serializable
data class User(
    val systemCode: Int,
    val name: String,
    val honorific: String,
    val m3Point: Point.M3Point,
    val medCertificationType: MedCertificationType,
    val activityPoint: Point.ActionPoint,
    val email: String,
    @Serializable(with = LocalDateSerializer::class)
    val birthday: LocalDate,
) : java.io.Serializable {
    companion object {
        /**
         * Java deserialization rejects data written under a different ID, so changing this value
         * makes previously serialized users unreadable.
         */
        private const val serialVersionUID = -43L
    }
}
