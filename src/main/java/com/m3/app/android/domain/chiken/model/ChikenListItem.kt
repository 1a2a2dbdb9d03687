/*
 * Models the entries of one mixed list, with three kinds: a survey, and two partner-company
 * monitor offers (clinical trials, which also carry a drug name, and clinical research). Every
 * kind has a title, a point value and a detailUrl, and each kind also has its own fields, such as
 * timing and progress flags for surveys or a status, icon and contacted flag for monitors.
 */
package com.m3.app.android.domain.chiken.model

import android.net.Uri
import com.m3.app.android.domain.common.Point
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * As a sealed class, kotlinx.serialization encodes each entry with a class discriminator naming
 * its subclass, and it needs that discriminator to decode the entry.
 */
@Serializable
sealed class ChikenListItem {
    /**
     * Callers can open any entry's detail page without checking its kind. Each override needs its
     * own UriSerializer annotation because Uri has no built-in serializer.
     */
    abstract val detailUrl: Uri

    // アンケート
    @Serializable
    data class Enquete(
        val id: ChikenEnqueteId,
        val title: String,
        @Serializable(UriSerializer::class)
        override val detailUrl: Uri,
        val maxPoint: Point.M3Point,
        val maxRequiredMinutes: Int,
        @Serializable(ZonedDateTimeSerializer::class)
        val startAt: ZonedDateTime,
        // 回答期間中かどうか
        val isStarted: Boolean,
        // すべて回答済みかどうか
        val isCompleted: Boolean
    ) : ChikenListItem()

    // 提携企業モニター : 企業治験
    @Serializable
    data class TeikeiKigyouClinicalTrial(
        val id: ChikenTeikeiKigyouServiceId,
        val title: String,
        @Serializable(UriSerializer::class)
        override val detailUrl: Uri,
        val status: String?,
        val drugName: String,
        val point: Point.M3Point,
        @Serializable(UriSerializer::class)
        val iconUrl: Uri?,
        // 気になるに登録済みか否か
        val isContacted: Boolean
    ) : ChikenListItem()

    // 提携企業モニター : 調査研究
    @Serializable
    data class TeikeiKigyouClinicalResearch(
        val id: ChikenTeikeiKigyouServiceId,
        val title: String,
        @Serializable(UriSerializer::class)
        override val detailUrl: Uri,
        val status: String?,
        val point: Point.M3Point,
        @Serializable(UriSerializer::class)
        val iconUrl: Uri?,
        // 気になるに登録済みか否か
        val isContacted: Boolean
    ) : ChikenListItem()
}
