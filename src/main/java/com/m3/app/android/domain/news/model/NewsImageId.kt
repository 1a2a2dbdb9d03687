package com.m3.app.android.domain.news.model

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

/**
 * The id a news article's thumbnail image is fetched by.
 */
@JvmInline
@Serializable
public value class NewsImageId(public val value: Int) : JavaSerializable
