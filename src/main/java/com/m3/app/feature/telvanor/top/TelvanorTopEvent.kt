/*
 * Defines the one-off events the top screen can emit: opening a detail screen, launching an
 * external app for a Uri, showing an error, and opening a customize area detail screen.
 */
package com.m3.app.feature.telvanor.top

import android.net.Uri
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.telvanor.model.TelvanorDetailParameter
import java.util.UUID

/**
 * Each event gets a random UUID as its id when it is built. Because id lives in the sealed base
 * class and not in the data-class constructors, equals and hashCode ignore it. Two events with
 * equal fields therefore compare equal yet have different ids.
 */
sealed class TelvanorTopEvent {
    /**
     * 詳細画面へ遷移するイベント
     *
     * @property detailParameter 遷移先のパラメータ
     * @property projectPerformanceParameter 計測用のパラメータ
     */
    data class NavigateToDetail(
        val detailParameter: TelvanorDetailParameter.DetailItem,
        val projectPerformanceParameter: ProjectPerformanceParameter,
    ) : TelvanorTopEvent()

    /**
     * [uri] をもとにした外部アプリを起動するイベント
     *
     * @property uri リクエストを表す [Uri]
     */
    data class NavigateToExternalApp(
        val uri: Uri,
    ) : TelvanorTopEvent()

    /**
     * エラーを通知するイベント
     *
     * @property exception エラーを表す例外
     */
    data class ShowError(
        val exception: AppException,
    ) : TelvanorTopEvent()

    /**
     * カスタマイズエリア詳細画面へ遷移するイベント
     *
     * @property customizeAreaNavigatable カスタマイズエリア詳細画面への遷移情報
     */
    data class NavigateToCustomizeArea(
        val customizeAreaNavigatable: HasDetailUrl,
    ) : TelvanorTopEvent()

    /**
     * イベントごとに生成される一意な識別子
     */
    val id: String = UUID.randomUUID().toString()
}
