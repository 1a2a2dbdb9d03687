/*
 * Loads a trivia question through TriviaApi and converts it to a TriviaDetailItem inside the
 * fetcher of a Store keyed by TriviaQuestionId. fetchTrivia reads that Store and wraps the outcome
 * in Result. The correct answer is fixed from the first choice before the choices are shuffled for
 * display, so the answer's position in the returned list varies. Empty choices or a missing answer
 * text raise ConvertException, which fetchTrivia turns into Result.Failure.
 */
package com.m3.app.android.infra.repository

import app.api.TriviaApi
import app.core.createCache
import app.core.toAppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.trivia.TriviaAnswer
import com.m3.app.android.domain.trivia.TriviaChoice
import com.m3.app.android.domain.trivia.TriviaChoiceId
import com.m3.app.android.domain.trivia.TriviaDetailItem
import com.m3.app.android.domain.trivia.TriviaQuestionId
import com.m3.app.android.domain.trivia.TriviaRemoteSource
import com.m3.app.android.infra.api.ConvertException
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.impl.extensions.get
import java.util.concurrent.CancellationException

/**
 * [TriviaRemoteSource] の実装クラス.
 *
 * @property triviaService TRIVIA 関連の API サービス.
 */
internal class TriviaRepositoryImpl(
    private val triviaService: TriviaApi,
) : TriviaRemoteSource {

    private val getDetailItemStore: Store<TriviaQuestionId, TriviaDetailItem> by createCache { questionId: TriviaQuestionId ->
        val content = triviaService.getQuestion(questionId.value)

        val question = content.question

        // The first choice in the response is the correct answer.
        val answerId = question.choices
            .firstOrNull()
            ?.id
            ?: throw ConvertException.Trivia.Question(
                message = "choices is empty",
                cause = null,
            )
        // Finds the choice whose id equals answerId to read its text. For response choices with
        // ids [a, b, c], this yields choice a.
        val answerChoice = question.choices.firstOrNull { it.id == answerId }
            ?: throw ConvertException.Trivia.Question(
                message = "answer is not found",
                cause = null,
            )
        // The answer comes from the unshuffled response order, while choices holds a shuffled
        // copy. For example, response order [a, b, c] may come out as [c, a, b] with the answer
        // still a.
        TriviaDetailItem(
            id = TriviaQuestionId(question.id),
            question = question.question,
            choices = ArrayList(
                question.choices.shuffled().map {
                    // Each choice keeps its original id, so TriviaAnswer.id still matches exactly
                    // one entry after shuffling. A null text on a non-answer choice passes through
                    // unchecked.
                    TriviaChoice(
                        id = TriviaChoiceId(it.id),
                        text = it.text,
                    )
                },
            ),
            answer = TriviaAnswer(
                id = TriviaChoiceId(answerId),
                text = answerChoice.text
                    ?: throw ConvertException.Trivia.Question("answer is not found", null),
                explanation = question.explanation,
                thumbnailUrl = question.thumbnailUrl,
            ),
            beginDateTime = content.startDateTime,
        )
    }

    /**
     * Trivia の詳細情報を取得する.
     *
     * @param id クイズID
     */
    override suspend fun fetchTrivia(id: String): Result<TriviaDetailItem> = try {
        // The String id becomes the Store key. A ConvertException thrown in the fetcher surfaces
        // from this get and is caught below.
        Result.Success(getDetailItemStore.get(TriviaQuestionId(id)))
    } catch (e: CancellationException) {
        // Rethrown ahead of the Throwable branch so cancellation of the calling coroutine is not
        // reported as a Failure.
        throw e
    } catch (e: Throwable) {
        // API errors and conversion errors, including ConvertException, are mapped to an app
        // exception here.
        Result.Failure(e.toAppException())
    }
}
