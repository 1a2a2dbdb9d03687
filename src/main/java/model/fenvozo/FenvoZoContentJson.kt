package model.fenvozo

import android.net.Uri
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicineId
import kotlinx.serialization.Serializable
import serializer.UriSerializer

@Serializable
data class FenvoZoContentJson(
    val medicineId: Int,
    val genericName: String,
    val brandName: String,
    val therapeutic: String,
    @Serializable(with = UriSerializer::class)
    val thumbnailUrl: Uri? = null,
    @Serializable(with = UriSerializer::class)
    val url: Uri,
    val actionPoint: Int? = null,
) {

    /**
     * ActionPointがあっても、ない扱いにする
     */
    fun toDomainModel(): FenvoZoMedicine {
        // Two fields are renamed here: url becomes detailUrl and therapeutic becomes
        // medicalEffect. The raw medicineId is wrapped in FenvoZoMedicineId.
        return FenvoZoMedicine(
            id = FenvoZoMedicineId(medicineId),
            thumbnailUrl = thumbnailUrl,
            detailUrl = url,
            brandName = brandName,
            genericName = genericName,
            medicalEffect = therapeutic,
        )
    }
}
