/*
 * Holds one workshop listing as a serializable value, with the date and URI fields encoded through
 * their own serializers. The explicit serial name is what encoded data is tied to, so the class
 * can be renamed or moved without breaking decoding.
 */
package domain.pharmacisttop.model

import serializer.LocalDateSerializer
import serializer.UriSerializer

import android.net.Uri

import com.m3.app.android.domain.jalbetec.model.JalbeTecWorkshopId

import java.time.LocalDate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.domain.pharmacisttop.model.PharmacistTopJalbeTecWorkshop")
data class PharmacistTopJalbeTecWorkshop(
    val id: JalbeTecWorkshopId,
    val name: String,
    @Serializable(with = LocalDateSerializer::class) val startDate: LocalDate,
    val areaName: String,
    val credit: Double,
    val providerName: String,
    @Serializable(with = UriSerializer::class) val detailUrl: Uri
) {
    companion object
}
