/*
 * Models a closed set of certification kinds: pharmacist, pharmacy student with a fixed code, or
 * any other kind carrying its own code string.
 */
package com.m3.app.android.domain.common

import kotlinx.serialization.Serializable

@Serializable
sealed class MedCertificationType {
    /**
     * 薬剤師免許
     */
    @Serializable
    object Pharmacist : MedCertificationType()

    /**
     * 薬学生認証
     */
    @Serializable
    object PharmacyStudent : MedCertificationType() {
        const val code = "0021"
    }

    /**
     * その他の資格
     */
    @Serializable
    data class Other(val code: String) : MedCertificationType()
}
