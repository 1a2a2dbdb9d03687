package com.m3.app.android.domain.customizearea

import android.net.Uri
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailEDetailId

/**
 * @property [eDetailId] Eディテール ID
 * @property [message] メッセージ
 * @property [enqueteTitle] アンケートタイトル
 * @property [imageUrl] 画像
 * @property [detailUrl][HasDetailUrl] 詳細URL
 * @property [viewLogUrl][CustomizeAreaLoggable] 表示ログURL
 * @property [clickLogUrl][CustomizeAreaLoggable] クリックログURL
 */
data class OnePointDetailEnqueteBanner(
    val eDetailId: OnePointDetailEDetailId,
    val message: String,
    val enqueteTitle: String,
    val imageUrl: Uri,
    override val detailUrl: Uri,
    override val viewLogUrl: Uri,
    override val clickLogUrl: Uri,
) : HasDetailUrl, CustomizeAreaLoggable
