/*
 * Groups the kinds of point as one sealed hierarchy, each variant carrying an Int value, so
 * callers can branch exhaustively over them. Each variant supports both kotlinx serialization, as
 * a polymorphic sealed class, and Java serialization.
 */
package com.m3.app.android.domain.common

import java.time.LocalDate
import kotlinx.serialization.Serializable
import serializer.LocalDateSerializer

@Serializable
sealed class Point : java.io.Serializable {

    /**
     * This is the only variant that carries a date, and it needs a custom serializer because
     * kotlinx has no built-in LocalDate serializer.
     */
    @Serializable
    data class M3PointWithExpiration(
        val value: Int,
        @Serializable(with = LocalDateSerializer::class)
        val expirationDate: LocalDate,
    ): Point() {
        companion object {
            private const val serialVersionUID: Long = -21L
        }
    }

    @Serializable
    data class M3Point(
        val value: Int,
    ): Point() {
        companion object {
            private const val serialVersionUID: Long = 5163733202832461889L
        }
    }

    @Serializable
    data class StatusUpActionPoint(
        val value: Int,
    ): Point() {
        companion object {
            private const val serialVersionUID: Long = -32L
        }
    }

    @Serializable
    data class ActionPoint(
        val value: Int,
    ): Point() {
        companion object {
            private const val serialVersionUID: Long = 6689525505824219272L
        }
    }

    /**
     * Declares no serialVersionUID, so Java serialization derives one from the class shape.
     */
    @Serializable
    data class EnquetePersonalBestPoint(
        val value: Int,
    ): Point()
}
