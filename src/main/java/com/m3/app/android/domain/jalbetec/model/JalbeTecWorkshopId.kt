/*
 * Typed workshop id; as a data class it compares by value.
 */
package com.m3.app.android.domain.jalbetec.model

import kotlinx.serialization.Serializable

@Serializable
data class JalbeTecWorkshopId(val value: Int)
