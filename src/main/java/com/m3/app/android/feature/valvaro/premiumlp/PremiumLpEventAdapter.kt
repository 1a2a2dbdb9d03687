/*
 * Turns one untyped UI callback into typed screen events so that a single function object can
 * serve many screens. The kind fixed at construction picks the branch that every later invoke
 * takes. That branch casts the incoming value to the type it expects, wraps it in that branch's
 * event and passes the event to callback. Kinds 0 to 22 map to events. Any other kind treats the
 * value as an image loading state and forwards the matching ThumbnailState.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import android.net.Uri
import androidx.compose.ui.focus.FocusState
import coil3.compose.AsyncImagePainter
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.valvaro.model.ValvaRoCategoryId
import com.m3.app.android.domain.valvaro.model.ValvaRoJobPosition
import com.m3.app.android.domain.cytevan.model.CyteVanCategoryId
import com.m3.app.android.domain.cytevan.model.CyteVanPrize
import com.m3.app.android.feature.valvaro.searchresult.SearchResultContract
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep3ViewModel
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep4ViewModel
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep5ViewModel
import com.m3.app.android.feature.valvaro.top.ValvaRoTopContract
import com.m3.app.android.feature.mitaro.detail.MitaRoArticleContract
import com.m3.app.android.feature.cytevan.top.CyteVanTopViewModel
import com.m3.app.android.feature.quiz.explanation.QuestionExplanationsViewModel
import com.m3.app.android.feature.quiz.unionexplanation.UnionQuestionGroupExplanationsViewModel
import com.m3.app.android.feature.quiz.unionresult.UnionQuestionGroupResultViewModel
import com.m3.app.android.feature.select.top.SelectTopViewModel
import com.m3.app.android.feature.setting.contact.ContactContract
import app.mitaro.MitaRoLatestArticle
import app.mitaro.MitaRoSeriesArticle
import app.quiz.result.QuizItem
import app.select.model.SelectItem
import thumbnail.ThumbnailState

/**
 * Wraps the received value into the event selected by [kind] and passes it to [callback].
 */
class PremiumLpEventAdapter(
    val kind: Int,
    val callback: (Any?) -> Unit,
) : (Any?) -> Unit {
    /**
     * Each branch uses an unchecked cast. If the value has a different type, or is null, the cast
     * throws and callback is not called.
     */
    override fun invoke(any: Any?) {
        when (kind) {
            0 -> {
                // Kinds 0 and 1 carry the same Int payload and differ only in which selection
                // event they build, so swapping the two kinds swaps primary and secondary.
                callback(PremiumLpSecondStepViewModel.Event.PrimarySelectionChanged(any as Int))
            }
            1 -> {
                callback(PremiumLpSecondStepViewModel.Event.SecondarySelectionChanged(any as Int))
            }
            2 -> {
                // Kind 2 reports every focus change, sending FocusGained or FocusLost depending on
                // isFocused.
                val focusState = any as FocusState
                if (focusState.isFocused) {
                    callback(PremiumLpThirdStepViewModel.Event.FocusGained)
                } else {
                    callback(PremiumLpThirdStepViewModel.Event.FocusLost)
                }
            }
            3 -> {
                callback(PremiumLpThirdStepViewModel.Event.TextChanged(any as String))
            }
            4 -> {
                callback(SearchResultContract.Event.JobPositionClicked(any as ValvaRoJobPosition))
            }
            5 -> {
                callback(TestPremiumLpStep3ViewModel.Event.PrimarySelectionChanged(any as Int))
            }
            6 -> {
                callback(TestPremiumLpStep3ViewModel.Event.SecondarySelectionChanged(any as Int))
            }
            7 -> {
                // Unlike kind 2, kind 7 reacts only to gaining focus. When focus is lost, callback
                // is not called at all.
                if ((any as FocusState).isFocused) {
                    callback(TestPremiumLpStep4ViewModel.Event.FocusGained)
                }
            }
            8 -> {
                callback(TestPremiumLpStep5ViewModel.Event.TextChanged(any as String))
            }
            9 -> {
                callback(ValvaRoTopContract.Event.CategorySelected(any as ValvaRoCategoryId))
            }
            10 -> {
                callback(MitaRoArticleContract.MitaRoArticleEvent.AppearCustomizeAreaEvent(any as CustomizeArea))
            }
            11 -> {
                // Kinds 10 and 11 build the same AppearCustomizeAreaEvent from a CustomizeArea, so
                // both reach the same handler.
                callback(MitaRoArticleContract.MitaRoArticleEvent.AppearCustomizeAreaEvent(any as CustomizeArea))
            }
            12 -> {
                callback(MitaRoArticleContract.MitaRoArticleEvent.ClickSeriesArticleEvent(any as MitaRoSeriesArticle))
            }
            13 -> {
                callback(MitaRoArticleContract.MitaRoArticleEvent.ClickLatestArticleEvent(any as MitaRoLatestArticle))
            }
            14 -> {
                callback(CyteVanTopViewModel.Event.CategorySelected(any as CyteVanCategoryId))
            }
            15 -> {
                callback(CyteVanTopViewModel.Event.PrizeAppeared(any as CyteVanPrize))
            }
            16 -> {
                callback(CyteVanTopViewModel.Event.PrizeClicked(any as CyteVanPrize))
            }
            17 -> {
                callback(CyteVanTopViewModel.Event.PrizeDetailClicked(any as CyteVanPrize))
            }
            18 -> {
                callback(QuestionExplanationsViewModel.Event.LinkClicked(any as Uri))
            }
            19 -> {
                callback(UnionQuestionGroupExplanationsViewModel.Event.LinkClicked(any as Uri))
            }
            20 -> {
                callback(UnionQuestionGroupResultViewModel.Event.QuizItemClicked(any as QuizItem))
            }
            21 -> {
                callback(SelectTopViewModel.Event.ItemClicked(any as SelectItem))
            }
            22 -> {
                callback(ContactContract.Event.InputChanged(any as String))
            }
            else -> {
                // Reached for every kind not listed above, including negative kinds and kinds from
                // 23 up. For example, kind 23 or -1 expects an AsyncImagePainter.State.
                callback(
                    when (val state = any as AsyncImagePainter.State) {
                        // Empty is grouped with Loading, so an image that has not started loading
                        // also shows as LoadingState. Success forwards its painter, and Error
                        // forwards the throwable from its result.
                        AsyncImagePainter.State.Empty,
                        is AsyncImagePainter.State.Loading,
                        -> ThumbnailState.LoadingState

                        is AsyncImagePainter.State.Success -> ThumbnailState.SuccessState(state.painter)
                        is AsyncImagePainter.State.Error -> ThumbnailState.ErrorState(state.result.throwable)
                    }
                )
            }
        }
    }
}
