/*
 * Plan style value for kotlinx serialization: Feature and Series carry fixed strings, and UnKnown
 * keeps any other string, exposing it as both subValue and value.
 */
package com.m3.app.android.domain.elvarex.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
/**
 * 企画スタイル
 */
sealed class ElvaRexSeriesType(val value: String){
    @Serializable
    object Feature: ElvaRexSeriesType("FEATURE")
    @Serializable
    object Series: ElvaRexSeriesType("SERIES")
    /**
     * 未知の値を保持する。
     */
    @Serializable
    data class UnKnown(@SerialName("_value") val subValue: String) : ElvaRexSeriesType(subValue)
}
