/*
 * Wraps an integer article identifier in a type that supports both kotlinx serialization and Java
 * serialization.
 */
package com.m3.app.android.domain.pharmacist_column.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class MitaRoArticleId(val value: Int) : java.io.Serializable {
}
