/*
 * Sends one page-view event for the union quiz through EopLogger.sendSimple. Its contents string
 * joins the given question ids with underscores.
 */
package com.m3.app.shared.feature.eop

import app.tracking.keys.EopRepository
import app.tracking.keys.TrackingKey
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService

class QuizEopFeature(
    repository : EopRepository
    ) : EopLogger(repository) {

        fun trackQuestionIds(
            questionIds: ArrayList<*>
        ) {
            // The joining separator and the replaced delimiters are both underscores. For example,
            // [3, "4 5"] gives question_3_4_5, the same as [3, 4, 5]. A null id becomes "null",
            // and an empty list gives question_.
            sendSimple(
                service = EopService.UnionQuiz,
                action = EopAction.PageView,
                page = TrackingKey.UnionQuizKey,
                contents = "question_${questionIds.joinToString(separator = "_", transform = ::replaceDelimitersWithUnderscore)}"
            )
        }
    }

/** One id of the label: any delimiter in it (comma, space, hyphen) becomes an underscore. */
private fun replaceDelimitersWithUnderscore(id: Any?): String = id.toString().replace(Regex("[,\\s-]"), "_")
