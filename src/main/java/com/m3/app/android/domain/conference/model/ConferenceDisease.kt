/*
 * Pairs a related disease id with its name as an immutable value that can go through Java
 * serialization.
 */
package com.m3.app.android.domain.conference.model

import java.io.Serializable

/**
 * 関連疾患
 */
data class ConferenceDisease(
    /**
     * 関連疾患ID
     */
    val id: ConferenceDiseaseId,

    /**
     * 関連疾患名
     */
    val name: String,
) : Serializable {
    companion object {
        private const val serialVersionUID = -34L
    }
}
