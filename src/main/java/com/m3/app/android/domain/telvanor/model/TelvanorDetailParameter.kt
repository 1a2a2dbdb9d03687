/*
 * A sealed set of four alternative payloads, each variant carrying a different key or item for a
 * Telvanor detail. Every variant can be encoded both with kotlinx.serialization and with Java
 * serialization, and each pins its own serialVersionUID.
 */
package com.m3.app.android.domain.telvanor.model

import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.CustomizeAreaGroupId
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
sealed class TelvanorDetailParameter : java.io.Serializable {

    @Serializable
    data class GroupId(
        val customizeAreaGroupId: CustomizeAreaGroupId,
        @Required val shouldEntry: Boolean = false
    ) : TelvanorDetailParameter() {
        companion object {
            /**
             * A fixed UID keeps Java-serialized instances readable while the fields stay
             * compatible; changing it rejects instances already stored.
             */
            private const val serialVersionUID: Long = -12L
        }
    }

    @Serializable
    data class DetailItem(
        val detailItem: TelvanorDetailItem
    ) : TelvanorDetailParameter() {
        companion object {
            private const val serialVersionUID: Long = -23921L
        }
    }

    @Serializable
    data class ConferenceId(
        val conferenceId: TelvanorConferenceId
    ) : TelvanorDetailParameter() {
        companion object {
            private const val serialVersionUID: Long = -932L
        }
    }

    /**
     * This is the only variant that combines an item with a group id and a performance parameter.
     */
    @Serializable
    data class ItemWithEntry(
        val detailItem: TelvanorDetailItem,
        val customizeAreaGroupId: CustomizeAreaGroupId,
        val projectPerformanceParameter: ProjectPerformanceParameter
    ) : TelvanorDetailParameter() {
        companion object {
            private const val serialVersionUID: Long = -862L
        }
    }

    /**
     * The sealed parent declares its own UID apart from the UIDs of its subclasses.
     */
    companion object {
        private const val serialVersionUID: Long = -7412L
    }

}
