/*
 * Wraps a category's Int id for kotlinx and Java serialization.
 */
package com.m3.app.android.domain.covid19.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class Covid19CategoryId(val value: Int) : java.io.Serializable
