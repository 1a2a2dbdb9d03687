/*
 * Declares the event-store contract of the lifestyle detail screen: the UI sends Event values in,
 * and the store emits one-shot Effect values and exposes a State snapshot. Events split into
 * appearance reports and taps, and effects cover navigation, sharing, opening SNS and errors.
 */
package com.m3.app.android.feature.lifestyle.detail

import com.m3.app.android.EventStore
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.customizearea.MtBanner
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import com.m3.app.android.domain.lifestyle.model.LifestyleSeriesType
import app.lifestyle.top.LifestyleDetailItem

interface LifestyleDetailContract2 :
    EventStore<LifestyleDetailContract2.Event, LifestyleDetailContract2.Effect, LifestyleDetailContract2.State> {

    sealed class Event {
        data object Appear : Event()

        data class AppearMtBanner(val mtBanner: MtBanner) : Event()

        data class AppearCustomizeArea(val ca: CustomizeArea) : Event()

        data class ClickCustomizeArea(val ca: CustomizeArea) : Event()

        data class ClickMtBanner(val mtBanner: MtBanner) : Event()

        /** シェアボタンタップ. */
        data class ClickShare(val item: LifestyleDetailItem) : Event()

        data class ClickSns(val lifestyleSns: LifestyleSns) : Event()

        data object ClickFeatureList : Event()

        /**
         * Each article tap carries only the id, which is all that ShowDetail needs.
         */
        data class ClickLatestArticle(val id: LifestyleArticleId) : Event()

        data class ClickSeriesArticle(val id: LifestyleArticleId, val type: LifestyleSeriesType) : Event()

        data class ClickRecommendFeature(val id: LifestyleArticleId) : Event()

        data class ClickRankingArticle(val id: LifestyleArticleId) : Event()
    }

    sealed class Effect {
        /**
         * Holds a HasDetailUrl, the same type that the activity's customize-area opener takes.
         */
        data class ShowCustomizeArea(val customizeAreaNavigatable: HasDetailUrl) : Effect()

        data class ShowDetail(val id: LifestyleArticleId) : Effect()

        /** シェア送信 */
        data class Share(val text: String) : Effect()

        /**
         * A LifestyleSns gives both an app URI and a web URI, so the receiver can choose either
         * one.
         */
        data class OpenSns(val lifestyleSns: LifestyleSns) : Effect()

        data class Error(val error: AppException) : Effect()
    }

    /**
     * Every field defaults to null, so State() is the empty screen before any banner, item or
     * customize area is set.
     */
    data class State(
        val mtBanner: MtBanner? = null,
        val item: LifestyleDetailItem? = null,
        val customizeArea: CustomizeArea? = null,
    )
}
