package fenvozo

import android.net.Uri
import app.fenvozo.summary.FenvoZoBrowsingHistory as FenvoZoBrowsingHistoryItem
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicineId

/**
 * The row of a viewed medicine: the medicine's fields flattened into columns, its URLs as text,
 * and the system code the caller supplies, since the domain object has none.
 */
fun FenvoZoBrowsingHistoryItem.toEntity(systemCode: Int): FenvoZoBrowsingHistory = FenvoZoBrowsingHistory(
    id = medicine.id.value,
    systemCode = systemCode,
    updatedDateTime = updatedDateTime,
    brandName = medicine.brandName,
    genericName = medicine.genericName,
    medicalEffect = medicine.medicalEffect,
    thumbnailUrl = medicine.thumbnailUrl?.toString(),
    detailUrl = medicine.detailUrl.toString(),
)

/** Inverse of toEntity; systemCode is dropped. */
fun FenvoZoBrowsingHistory.toDomainModel(): FenvoZoBrowsingHistoryItem = FenvoZoBrowsingHistoryItem(
    medicine = FenvoZoMedicine(
        id = FenvoZoMedicineId(id),
        brandName = brandName,
        genericName = genericName,
        medicalEffect = medicalEffect,
        thumbnailUrl = thumbnailUrl?.let(Uri::parse),
        detailUrl = Uri.parse(detailUrl),
    ),
    updatedDateTime = updatedDateTime,
)
