/*
 * Holds two lists of recommended messages, dorranex and one-point, as one serializable value.
 */
package com.m3.app.android.domain.common

import com.m3.app.android.model.dorranex.RegisteredDorranexMessage
import com.m3.app.android.model.one_point.OnePointMessage
import java.io.Serializable

data class RecommendMessage(
    val dorranexMessages: List<RegisteredDorranexMessage>,
    val onePointMessages: List<OnePointMessage>
) : Serializable
