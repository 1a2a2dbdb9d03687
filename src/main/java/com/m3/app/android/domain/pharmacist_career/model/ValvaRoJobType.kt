/*
 * Pairs a job type id with its display name, serializable through both kotlinx.serialization and
 * Java serialization.
 */
package com.m3.app.android.domain.pharmacist_career.model

import java.io.Serializable
import kotlinx.serialization.Serializable as KSerializable

@KSerializable
data class ValvaRoJobType(
    val id: ValvaRoJobTypeId,
    val name: String
) : Serializable {
    companion object {
        /**
         * Pinned UID keeps Java-serialized instances readable after compatible class changes.
         */
        private const val serialVersionUID: Long = -74
    }
}
