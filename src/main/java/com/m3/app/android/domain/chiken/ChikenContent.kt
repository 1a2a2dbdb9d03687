/*
 * Holds one chiken item and exposes it as a CategoryItem. The interface's isNew, subtitle and
 * publishedDate come from fixed body fields rather than from the constructor data. requiresAction
 * checks contacted for study drugs and started for anything else.
 */
package com.m3.app.android.domain.chiken

import com.google.common.base.Optional
import com.m3.app.android.domain.common.CategoryItem
import java.time.ZonedDateTime

/**
 * 治験コンテンツのデータ
 */
data class ChikenContent(
    /** ID */
    val id: Int,
    /** タイトル */
    override val title: String,
    /** URL */
    val url: String,
    /** 治験薬かどうか */
    val isStudyDrugs: Boolean,
    /** コンテンツの種別 */
    private val contentType: String,
    /** 薬剤名 */
    val drugName: String,
    /** ポイント */
    val point: Int,
    /** 状態 */
    val status: String,
    /** アイコン */
    val icon: String,
    /** お試しフラグ */
    val trial: Boolean,
    /** 連絡済みかどうか */
    private val contacted: Boolean,
    /** 最大ポイント */
    val maxPoint: Int,
    /** 最大所要時間 */
    val maxRequiredTime: Int,
    /** 開始日時 */
    val startPeriod: ZonedDateTime,
    /** 開始済み */
    val started: Boolean,
    /** 完了 */
    private val completed: Boolean,
) : CategoryItem {
    /**
     * Always true, because hasThumbnail is fixed to true.
     */
    override val isNew: Boolean get() = hasThumbnail
    override val subtitle: String get() = extraInfo
    /**
     * Always absent, since updatedAt is never set to a value.
     */
    override val publishedDate: Optional<ZonedDateTime> get() = updatedAt

    /**
     * Declared in the class body rather than the constructor, so it is left out of equals,
     * hashCode, copy and toString.
     */
    val hasThumbnail: Boolean = true

    val updatedAt: Optional<ZonedDateTime> = Optional.absent()

    /**
     * Same for this field: it is a constant, so subtitle never reflects the constructor data.
     */
    val extraInfo: String = ""

    /** Actionボタンを表示する必要があるか (治験薬は未連絡、それ以外は未開始のとき) */
    val requiresAction: Boolean
        get() = if (isStudyDrugs) !contacted else !started

    companion object {
        private const val serialVersionUID = -29623L
    }
}
