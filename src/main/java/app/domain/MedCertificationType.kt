/*
 * Serializable sealed set of certification kinds: three singleton objects plus Other, which
 * carries a raw code string.
 */
package app.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class MedCertificationType {
    @Serializable
    data object Doctor : MedCertificationType()

    @Serializable
    data object Pharmacist : MedCertificationType()

    @Serializable
    @SerialName("com.m3.app.android.domain.common.MedCertificationType.Other")
    data class Other(val code: String) : MedCertificationType()

    @Serializable
    data object PharmacyStudent : MedCertificationType() {
        const val CODE: String = "0021"
    }
}
