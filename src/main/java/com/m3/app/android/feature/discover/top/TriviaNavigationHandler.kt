/*
 * Adapts the fragment's trivia navigator to a (TriviaQuestionId) -> Unit callback, unwrapping the
 * id to its value and opening trivia detail with the fragment's context.
 */
package com.m3.app.android.feature.discover.top

import com.m3.app.android.domain.trivia.TriviaQuestionId

/**
 * DiscoverTopFragmentのTriviaナビゲーションコールバックハンドラ
 */
class TriviaNavigationHandler(
    private val fragment: DiscoverTopFragment
) : (TriviaQuestionId) -> Unit {
    override fun invoke(questionId: TriviaQuestionId) {
        val questionIdString = questionId.value
        fragment.triviaNavigator.openTriviaDetail(
            context = fragment.requireContext(),
            questionId = questionIdString
        )
    }
}
