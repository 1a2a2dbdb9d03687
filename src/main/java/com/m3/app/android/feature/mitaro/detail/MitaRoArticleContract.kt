/*
 * Defines the screen's contract. State holds the loaded item and three optional customize areas,
 * events carry what the user did, and effects are one-off requests that the composable turns into
 * callbacks. Every State field defaults to null, so a fresh state means the article is still
 * loading and no customize area is drawn.
 */
package com.m3.app.android.feature.mitaro.detail

import com.m3.app.android.EventStore
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId
import app.mitaro.MitaRoDetailItem
import app.mitaro.MitaRoLatestArticle
import app.mitaro.MitaRoRankingArticle
import app.mitaro.MitaRoSeriesArticle

/**
 * The nested event, effect and state types fill the three type parameters of EventStore.
 */
interface MitaRoArticleContract : EventStore<MitaRoArticleContract.MitaRoArticleEvent, MitaRoArticleContract.MitaRoArticleEffect, MitaRoArticleContract.State> {

    // 画面の状態
    data class State(
        val item: MitaRoDetailItem? = null,
        val topCustomizeArea: CustomizeArea? = null,
        val middleCustomizeArea: CustomizeArea? = null,
        val bottomCustomizeArea: CustomizeArea? = null,
    )

    // 画面の状態を変化させる操作
    sealed class MitaRoArticleEvent {

        data object Appear: MitaRoArticleEvent()

        /**
         * Carries no data; the Share effect holds the text that is given to openShare.
         */
        data object ClickShare: MitaRoArticleEvent()

        // カスタマイズエリアを表示したイベントを送る
        data class AppearCustomizeArea(val ca: CustomizeArea): MitaRoArticleEvent()

        // カスタマイズエリアをタップする
        data class ClickCustomizeArea(val ca: CustomizeArea): MitaRoArticleEvent()

        /**
         * The series, ranking and latest click events are sent from the footer content.
         */
        data class ClickSeriesArticle(val article: MitaRoSeriesArticle): MitaRoArticleEvent()

        data class ClickRankingArticle(val article: MitaRoRankingArticle): MitaRoArticleEvent()

        data class ClickLatestArticle(val article: MitaRoLatestArticle): MitaRoArticleEvent()

    }

    // 画面の状態を変化させるための副作用
    sealed class MitaRoArticleEffect {

        // エラーを表示する
        data class Error(val error: AppException): MitaRoArticleEffect()

        data class Share(val text: String): MitaRoArticleEffect()

        data class ShowCustomizeArea(val ca: CustomizeArea): MitaRoArticleEffect()

        /**
         * Opening another article goes through this effect, which the screen passes to
         * navigateToDetail with the new id.
         */
        data class ShowDetail(val id: MitaRoArticleId): MitaRoArticleEffect()

    }

}
