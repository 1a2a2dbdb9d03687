/*
 * Turns a value from a UI callback into an event or action for the receiver given at construction,
 * choosing the conversion by id. Each branch casts p1 to the type it expects and calls receiver at
 * most once. Nothing is returned and no state is kept between calls. A value of another type, or
 * null, fails at the cast before receiver is reached.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp

import android.net.Uri
import androidx.compose.ui.focus.FocusState
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.melrelix.model.MelreLixCategoryId
import com.m3.app.android.domain.mitaro.model.MitaRoCategoryId
import com.m3.app.android.domain.quiz.model.QuizCategoryId
import com.m3.app.android.feature.melrelix.top.MelreLixTopViewModel
import com.m3.app.android.feature.mitaro.detail.MitaRoDetailViewModel
import com.m3.app.android.feature.mitaro.top.MitaRoTopViewModel
import com.m3.app.android.feature.quiz.question.QuestionsViewModel
import com.m3.app.android.feature.quiz.result.QuestionResultsViewModel
import com.m3.app.android.feature.quiz.top.QuizTopViewModel
import com.m3.app.android.feature.quiz.top.topcategory.TopCategoryViewModel
import com.m3.app.android.feature.quiz.unionquestion.UnionQuestionGroupViewModel
import quiz.QuizResult
import ranking.RankingArticle

/**
 * Shared implementation of several small callbacks that pass an event to [receiver]; [id] selects which body runs.
 */
class FunctionAdapter(
    @JvmField val id: Int,
    @JvmField val receiver: (Any?) -> Unit,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Ids 0 to 12 wrap or forward the value. Any other id runs the else branch, which expects
        // a Uri.
        when (id) {
            0 -> {
                val it = p1 as String
                receiver(TestPremiumLpStep4ViewModel.UiEvent.ChangePhoneNumber(it))
            }
            1 -> {
                val it = p1 as FocusState
                // The event is sent only when it.a() is true; otherwise the call does nothing.
                if (it.a()) {
                    receiver(TestPremiumLpStep5ViewModel.UiEvent.ClickEmailAddress)
                }
            }
            2 -> {
                val it = p1 as MelreLixCategoryId
                receiver(MelreLixTopViewModel.Action.ClickCategoryAction(it))
            }
            3 -> {
                val customizeArea = p1 as CustomizeArea
                receiver(MitaRoDetailViewModel.UiEvent.ClickCustomizeAreaEvent(customizeArea))
            }
            4 -> {
                val customizeArea = p1 as CustomizeArea
                // Ids 3 and 4 send the same event for a CustomizeArea.
                receiver(MitaRoDetailViewModel.UiEvent.ClickCustomizeAreaEvent(customizeArea))
            }
            5 -> {
                val rankingArticle = p1 as RankingArticle
                receiver(MitaRoDetailViewModel.UiEvent.ClickRankingArticleEvent(rankingArticle))
            }
            6 -> {
                val it = p1 as MitaRoCategoryId
                receiver(MitaRoTopViewModel.Action.ClickCategoryControllerItem(it))
            }
            7 -> {
                val url = p1 as Uri
                // Ids 7, 10 and 11 all take a Uri, but each wraps it in an event of a different
                // view model.
                receiver(QuestionsViewModel.UiEvent.ShowResult(url))
            }
            8 -> {
                val quizResult = p1 as QuizResult
                receiver(QuestionResultsViewModel.Event.ClickLatestQuiz(quizResult))
            }
            9 -> {
                val it = p1 as QuizCategoryId
                // Only the id's value is passed on, not the QuizCategoryId itself.
                receiver(QuizTopViewModel.Event.ClickCategory(it.value))
            }
            10 -> {
                val url = p1 as Uri
                receiver(TopCategoryViewModel.Event.ClickLink(url))
            }
            11 -> {
                val url = p1 as Uri
                receiver(UnionQuestionGroupViewModel.UiEvent.ClickLink(url))
            }
            12 -> {
                val it = p1 as FocusState
                // Unlike id 1, this sends the result of it.a() to receiver directly, whether it is
                // true or false.
                receiver(it.a())
            }
            else -> {
                val it = p1 as Uri
                // The Uri itself is sent, not wrapped in an event.
                receiver(it)
            }
        }
    }

}
