/*
 * Typed Int wrapper so inexperience-type ids cannot mix with other ids.
 */
package com.m3.app.android.domain.valvaro.model

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ValvaRoInexperienceTypeId(val value: Int) : java.io.Serializable
