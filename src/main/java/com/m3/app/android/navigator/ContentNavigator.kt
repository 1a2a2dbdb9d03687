/*
 * Turns quiz, trivia, search, article and one-point detail requests into explicit intents and
 * starts the matching activity from the caller's context. Each method builds its own intent and
 * shares no state. The only field, kind, is fixed at construction and affects only
 * openArticleDetail. Values travel as extras under string keys, so each key must match what the
 * target activity reads.
 */
package com.m3.app.android.navigator

import android.content.Context
import android.content.Intent
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter
import com.m3.app.android.domain.quiz.model.QuizResultParameter
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId
import com.m3.app.android.feature.elravel.detail.ElraVelDetailActivity
import com.m3.app.android.feature.m2plus.search.SearchActivity
import com.m3.app.android.feature.news.detail.NewsDetailActivity
import com.m3.app.android.feature.onepointdetail.detail.OnePointDetailDetailActivity
import com.m3.app.android.feature.quiz.explanation.QuestionExplanationsActivity
import com.m3.app.android.feature.quiz.question.QuestionsActivity
import com.m3.app.android.feature.quiz.result.QuestionResultsActivity
import com.m3.app.android.feature.quiz.unionquestion.UnionQuestionGroupActivity
import com.m3.app.android.feature.trivia.detail.TriviaDetailActivity

/**
 * [kind] selects the screen opened by [openArticleDetail]:
 * 0 opens the medical AI detail, any other value opens the news detail.
 */
class ContentNavigator(
    val kind: Int
) {

    /**
     * The launcher id goes under arg_launcher_id, the same key that the article, one-point and
     * Dorranex methods use.
     */
    fun openQuestions(
        context: Context,
        parameter: QuizQuestionParameter,
        launcherId: LauncherId
    ) {

        val intent = Intent(context, QuestionsActivity::class.java)
        intent.putExtra("arg_parameter", parameter)
        intent.putExtra("arg_launcher_id", launcherId)

        context.startActivity(intent)
    }

    fun openTriviaDetail(context: Context, questionId: String) {

        val intent = Intent(context, TriviaDetailActivity::class.java)
        intent.putExtra("key_arg_question_id", questionId)

        context.startActivity(intent)
    }

    fun openQuestionExplanations(context: Context, items: List<*>, initialIndex: Int) {

        val intent = Intent(context, QuestionExplanationsActivity::class.java)
        // The list is copied into a java.util.ArrayList, which is Serializable while the List
        // interface is not, so the Serializable putExtra overload applies. The elements must
        // themselves be Serializable when the intent is parceled.
        intent.putExtra("arg_items", ArrayList(items))
        intent.putExtra("arg_initial_index", initialIndex)

        context.startActivity(intent)
    }

    fun openQuestionResults(context: Context, parameter: QuizResultParameter) {

        val intent = Intent(context, QuestionResultsActivity::class.java)
        intent.putExtra("arg_parameter", parameter)

        context.startActivity(intent)
    }

    fun openUnionQuestionGroup(context: Context, unionQuestionGroupId: Int, launcherId: LauncherId) {

        val intent = Intent(context, UnionQuestionGroupActivity::class.java)
        // The raw int is wrapped in QuizUnionQuestionGroupId before it is put, so the receiving
        // screen reads that wrapper type, not an Int.
        intent.putExtra("KEY_ARG_UNION_QUESTION_GROUP_ID", QuizUnionQuestionGroupId(unionQuestionGroupId))

        context.startActivity(intent)
    }

    /** Opens the M2Plus book search. */
    fun openSearch(context: Context) {
        val intent = Intent(context, SearchActivity::class.java)
        context.startActivity(intent)
    }

    fun openArticleDetail(context: Context, articleIdList: List<*>, initialIndex: Int, launcherId: LauncherId) {

        // Both branches copy articleIdList and pass initialIndex and launcherId the same way. Only
        // the target class and the key that holds the list differ.
        when (kind) {
            0 -> {

                val intent = Intent(context, ElraVelDetailActivity::class.java)
                intent.putExtra("arg_article_id_list", ArrayList(articleIdList))
                intent.putExtra("arg_initial_index", initialIndex)
                intent.putExtra("arg_launcher_id", launcherId)

                context.startActivity(intent)
            }
            else -> {

                val intent = Intent(context, NewsDetailActivity::class.java)
                // The same list goes under arg_detail_parameter_list here, not
                // arg_article_id_list, so a caller's list reaches whichever screen matches its
                // key.
                intent.putExtra("arg_detail_parameter_list", ArrayList(articleIdList))
                intent.putExtra("arg_initial_index", initialIndex)
                intent.putExtra("arg_launcher_id", launcherId)

                context.startActivity(intent)
            }
        }
    }

    /**
     * The list key here is arg_e_detail_list. The initial index, project performance and launcher
     * keys match those in DorranexNavigator.openDorranexMessageDetail.
     */
    fun openOnePointDetail(context: Context, parameters: List<*>, initialIndex: Int, projectPerformanceParameter: ProjectPerformanceParameter, launcherId: LauncherId) {

        val intent = Intent(context, OnePointDetailDetailActivity::class.java)
        intent.putExtra("arg_e_detail_list", ArrayList(parameters))
        intent.putExtra("arg_initial_index", initialIndex)
        intent.putExtra("arg_project_performance_parameter", projectPerformanceParameter)
        intent.putExtra("arg_launcher_id", launcherId)

        context.startActivity(intent)
    }
}
