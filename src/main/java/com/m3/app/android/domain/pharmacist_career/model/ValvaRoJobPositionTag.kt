/*
 * Models a job position tag as either the single New marker or an Other tag carrying free text.
 */
package com.m3.app.android.domain.pharmacist_career.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class ValvaRoJobPositionTag {
    @Serializable
    object New : ValvaRoJobPositionTag()

    /**
     * The serial name pins the polymorphic discriminator, so renaming or moving this class keeps
     * stored data readable.
     */
    @Serializable
    @SerialName("com.m3.app.android.domain.pharmacist_career.model.ValvaRoJobPositionTag.Other")
    data class Other(val value: String) : ValvaRoJobPositionTag()
}
