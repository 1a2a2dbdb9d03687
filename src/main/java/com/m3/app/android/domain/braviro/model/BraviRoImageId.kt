/*
 * Serializable wrapper that keeps image ids apart from plain Int values.
 */
package com.m3.app.android.domain.braviro.model

import kotlinx.serialization.Serializable

@Serializable
public data class BraviRoImageId(
  val value: Int,
)
