/*
 * Immutable value pairing a disease category id with its name and enabled state.
 */
package app.domain

import com.m3.app.android.domain.common.DiseaseCategoryId

data class DiseaseCategory(
    val id: DiseaseCategoryId,
    val name: String,
    val enabled: Boolean
)
