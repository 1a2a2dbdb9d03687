/*
 * Emits a Feedback effect that carries a Submit action's answer on the view model's effects.
 */
package com.m3.app.android.feature.quiz.union_question

import com.m3.app.android.util.Event

internal suspend fun UnionQuestionGroupViewModel.emitFeedback(action: UnionQuestionGroupViewModel.Action) {
    // 回答をフィードバックとして通知する。
    val answer = (action as UnionQuestionGroupViewModel.Action.Submit).answer
    effects.emit(Event(UnionQuestionGroupViewModel.Effect.Feedback(answer)))
}
