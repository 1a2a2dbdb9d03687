/*
 * Checks the conversions of decoded quiz JSON: the result type of each question, the explanation
 * item, the union group result and the latest clinical group. Each case decodes literal JSON
 * through the shared json instance. Most cases reuse one question whose options are 10 then 11,
 * answered 4 times with 1 correct.
 */
package api.model.quiz

import app.quiz.result.QuizItem
import com.m3.app.android.domain.quiz.model.QuizQuestionResultType
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupReviewType
import com.m3.app.android.infra.api.ConvertException
import com.m3.app.android.infra.api.json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuizResultJsonTest {
    /**
     * In answerOptions, option 10 comes first and 11 second; the explanation test reads choice
     * numbers from this order.
     */
    private val question =
        """{"id":3,"title":"Q","body":"Which?","publishedAt":"2024-05-01T06:00:00+09:00",
           "answerOptions":[{"id":10,"text":"A"},{"id":11,"text":"B"}],
           "diseaseCategories":[{"id":1,"name":"Heart","enabled":true}],"imageUrls":[],
           "answerCount":4,"correctCount":1,"likeCount":2}"""

    /**
     * A null selection leaves selectedAnswerOption out of the JSON. correctId lets a case name a
     * correct option that is not among the answer options.
     */
    private fun result(selected: String?, correctId: Int = 11) = json.decodeFromString(
        QuizResultJson.serializer(),
        """{"question":$question,"explanation":"Because",
           ${selected?.let { "\"selectedAnswerOption\":$it," } ?: ""}
           "correctAnswerOption":{"id":$correctId,"text":"B"}}""",
    )

    @Test
    fun resultTypeFollowsTheSelectedOption() {
        // With the correct option 11, choosing 11 is Correct, choosing 10 is Wrong, and having no
        // selection is Skipped.
        assertEquals(QuizQuestionResultType.Correct, result("""{"id":11,"text":"B"}""").toQuizResult().type)
        assertEquals(QuizQuestionResultType.Wrong, result("""{"id":10,"text":"A"}""").toQuizResult().type)
        assertEquals(QuizQuestionResultType.Skipped, result(null).toQuizResult().type)
    }

    @Test
    fun explanationCarriesTheChoicesInTheirOrderAndTheCorrectRate() {
        val item = result("""{"id":10,"text":"A"}""").toExplanationItem()

        // Choice numbers are zero-based positions in answerOptions: the selected option 10 is at 0
        // and the correct option 11 at 1. The correct rate is correctCount over answerCount, 1 / 4
        // = 0.25.
        assertEquals(0, item.selectedAnswerChoice?.number)
        assertEquals(1, item.correctAnswerChoice.number)
        assertEquals(0.25, item.correctRate!!, 0.0)
        assertEquals(listOf("Heart"), item.diseases)
        // With no permission object in the JSON, the item cannot be reported.
        assertEquals(false, item.canReport)
    }

    @Test
    fun aQuestionThatMayBeLikedCanBeReported() {
        val item = json.decodeFromString(
            QuizResultJson.serializer(),
            """{"question":$question,"explanation":"Because","correctAnswerOption":{"id":11,"text":"B"},
               "permission":{"questionId":3,"like":true}}""",
        ).toExplanationItem()

        // Here, the permission's like set to true is what makes the question reportable.
        assertEquals(true, item.canReport)
    }

    @Test
    fun correctOptionMissingFromTheOptionsThrows() {
        // Id 99 is not among options 10 and 11, so building the explanation throws the QuizResult
        // convert exception instead of leaving the correct choice empty.
        assertThrows(ConvertException.Quiz.QuizResult::class.java) { result(null, correctId = 99).toExplanationItem() }
    }

    @Test
    fun unionGroupResultReadsTheReviewByNameAndUnknownReviewAsNone() {
        fun group(review: String) = json.decodeFromString(
            QuizUnionQuestionGroupResultJson.serializer(),
            """{"questionGroupId":8,"actionPoint":3,"serviceName":"S","openAt":"2024-05-01T06:00:00+09:00",
               "questionResults":[],"userReview":"$review","wantToKnowMoreReviewCount":1,"easyReviewCount":2,
               "difficultReviewCount":0,"isClearBefore":false,"isClear":true,"isFirstClear":true,
               "textLink":{"text":"More","link":{"text":"Open","url":"https://q.example/more"}},
               "showServiceNavigation":true}""",
        ).toModel()

        // The review name is matched case-sensitively: "Easy" maps to the Easy review, while
        // "easy" gives null. The text link's text becomes description, its inner link text becomes
        // linkText, and showServiceNavigation becomes isVisibleLatestQuizzes.
        val easy = group("Easy")
        assertEquals(QuizUnionQuestionGroupReviewType.Easy, easy.userReview)
        assertEquals("More", easy.link?.description)
        assertEquals("Open", easy.link?.linkText)
        assertEquals(true, easy.isVisibleLatestQuizzes)
        assertNull(group("easy").userReview)
        // With the user's own review being Easy, the decrement takes easyReviewCount from 2 to 1.
        assertEquals(1, easy.withReviewCountDecremented().easyReviewCount)
    }

    @Test
    fun latestClinicalGroupBecomesTheDailyOrTheEveningQuiz() {
        val group = json.decodeFromString(
            QuizClinicalQuestionGroupLatestJson.serializer(),
            """{"id":5,"title":"Daily","serviceName":"S","genre":"clinical","actionPoint":1,
               "thumbnail":"https://q.example/5.png","cleared":true}""",
        )

        // Only isEvening decides whether the same JSON becomes a DailyQuiz or an EveningQuiz; each
        // cast fails the test if the other type comes back.
        assertEquals(true, (group.toQuizGroup(isEvening = false) as QuizItem.DailyQuiz).cleared)
        assertEquals(5, (group.toQuizGroup(isEvening = true) as QuizItem.EveningQuiz).id.value)
    }
}
