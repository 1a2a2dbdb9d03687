/*
 * Converts a JalbeTecCategoryId to a WorkshopIdCode: one of four known codes, or else a CodeValue
 * wrapping the raw value.
 */
package app.pharmacist.additional

import com.m3.app.android.domain.jalbetec.model.JalbeTecCategoryId
import model.common.WorkshopIdCode

fun JalbeTecCategoryId.toCategory(): WorkshopIdCode = when (value) {
    // Branches are checked top to bottom, and the first code() equal to value wins.
    WorkshopIdCode.Code1.code() -> WorkshopIdCode.Code1
    WorkshopIdCode.Code2.code() -> WorkshopIdCode.Code2
    WorkshopIdCode.Code3.code() -> WorkshopIdCode.Code3
    WorkshopIdCode.Code4.code() -> WorkshopIdCode.Code4
    else -> WorkshopIdCode.CodeValue(value)
}
