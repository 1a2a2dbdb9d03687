/*
 * Wraps an article's String id for kotlinx and Java serialization.
 */
package com.m3.app.android.domain.covid19.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class Covid19ArticleId(val value: String) : java.io.Serializable
