package app.deeplink

import android.net.Uri
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.quiz.model.QuizQuestionId
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId
import kotlin.text.Regex

class QuizDeepLinkParser : DeepLinkParser {
    override fun parse(uri: Uri): DeepLinkDestination? {
        val service = getService(uri)
        if (service != M3Service.QUIZ) {
            return null
        }

        val uriString = uri.toString()
        return when {
            dailyQuizRegex.containsMatchIn(uriString) -> DeepLinkDestination.Quiz.DailyQuestions(
                getLauncherId(uri)
            )

            // A URI ending in /past/12/explanation fails this pattern, because only an optional
            // slash and query may follow the digits, so it reaches the explanation branch.
            pastQuestionRegex.containsMatchIn(uriString) -> pastQuestionRegex.find(uriString)
                ?.groups
                ?.get(1)
                ?.value
                ?.toIntOrNull()
                ?.let { quizPastQuestionId ->
                    DeepLinkDestination.Quiz.PastQuestion(
                        questionId = QuizQuestionId(value = quizPastQuestionId), launcherId = getLauncherId(uri)
                    )
                }

            pastExplanationRegex.containsMatchIn(uriString) -> pastExplanationRegex.find(uriString)
                ?.groups
                ?.get(1)
                ?.value
                ?.toIntOrNull()
                ?.let {
                    DeepLinkDestination.Quiz.Explanation(
                        QuizQuestionId(value = it)
                    )
                }

            unionQuestionRegex.containsMatchIn(uriString) -> unionQuestionRegex.find(uriString)
                ?.groups
                ?.get(1)
                ?.value
                ?.toIntOrNull()
                ?.let {
                    DeepLinkDestination.Quiz.UnionQuestionGroup(
                        unionQuestionGroupId = QuizUnionQuestionGroupId(value = it), launcherId = getLauncherId(uri)
                    )
                }

            else -> null
        }
    }

    /**
     * The patterns are compiled once; each ends with $ and accepts an optional query, which must
     * have at least one character after the ?.
     */
    companion object {
        private val dailyQuizRegex = Regex("^m3com://m3comapp/1017/dailyQuiz/?(\\?.+)?$")
        private val pastQuestionRegex = Regex("^m3com://m3comapp/1017/past/(\\d+)/?(\\?.+)?$")
        private val pastExplanationRegex =
            Regex("^m3com://m3comapp/1017/past/(\\d+)/explanation/?(\\?.+)?$")
        private val unionQuestionRegex = Regex("^m3com://m3comapp/1017/union/(\\d+)/?(\\?.+)?$")
    }
}
