/*
 * Declares a sealed, kotlinx-serializable base type with no members.
 */
package com.m3.app.android.domain.covid19.model

import kotlinx.serialization.Serializable

@Serializable
sealed class Covid19ListItem
