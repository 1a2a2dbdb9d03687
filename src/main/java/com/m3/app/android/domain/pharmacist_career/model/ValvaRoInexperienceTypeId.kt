/*
 * Wraps an Int inexperience type id as its own serializable type.
 */
package com.m3.app.android.domain.pharmacist_career.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
public value class ValvaRoInexperienceTypeId(public val value: Int) : java.io.Serializable
