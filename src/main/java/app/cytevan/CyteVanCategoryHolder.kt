/*
 * Lets category models expose their CyteVanCategoryId through one shared property.
 */
package app.cytevan

import com.m3.app.android.domain.cytevan.model.CyteVanCategoryId

sealed interface CyteVanCategoryHolder {
    val categoryId: CyteVanCategoryId
}
