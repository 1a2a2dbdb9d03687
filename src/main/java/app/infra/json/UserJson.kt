/*
 * Holds a user record decoded by kotlinx.serialization and turns it into the domain User. toUser
 * wraps the two point counts in their Point types and maps the certification code string to a
 * MedCertificationType, passing the other fields through unchanged.
 */
package app.infra.json

import app.domain.MedCertificationType
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.user.User
import java.time.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.LocalDateSerializer

/**
 * The birthday field needs LocalDateSerializer because kotlinx.serialization has no built-in
 * serializer for LocalDate.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.m3comapp.UserJson")
data class UserJson(
    val systemCode: Int,
    val userName: String,
    val honorific: String,
    val medCertificationCode: String,
    val m3points: Int,
    val activityPoints: Int,
    val email: String,
    @Serializable(with = LocalDateSerializer::class)
    val birthday: LocalDate
) {

    fun toUser(): User {
        val m3Point = Point.M3Point(m3points)
        // Codes are matched as exact strings, and any code outside the three branches becomes
        // Other holding the raw string, so conversion never fails on an unknown code.
        val medCertificationType = when (medCertificationCode) {
            "0001" -> MedCertificationType.Doctor
            "0009" -> MedCertificationType.Pharmacist
            MedCertificationType.PharmacyStudent.CODE -> MedCertificationType.PharmacyStudent
            else -> MedCertificationType.Other(medCertificationCode)
        }
        val activityPoint = Point.ActionPoint(activityPoints)

        return User(
            systemCode = systemCode,
            name = userName,
            honorific = honorific,
            m3Point = m3Point,
            medCertificationType = medCertificationType,
            activityPoint = activityPoint,
            email = email,
            birthday = birthday
        )
    }
}
