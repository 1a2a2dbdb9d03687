/*
 * Builds the screen for UnionQuestionGroupActivity inside AppTheme. It creates each callback the
 * screen needs, ties it to the activity, and remembers it per activity instance. It then hands the
 * callbacks and the view model to UnionQuestionGroupScreen. The genre callback opens the result
 * activity for the chosen genre and closes this one.
 */
package com.m3.app.android.feature.quiz.unionquestion

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.m3.app.android.domain.quiz.model.QuizGenre
import com.m3.app.android.feature.dailymission.component.DailyMissionActionLambda
import com.m3.app.android.feature.dorranex.mrmessagelist.DorranexMessageListDeferredAction
import com.m3.app.android.feature.pharmacistcommunity.top.TopEventHandler
import com.m3.app.android.feature.quiz.unionresult.UnionQuestionGroupResultActivity
import theme.AppTheme

/**
 * UnionQuestionGroupActivity の画面構成
 */
class UnionQuestionGroupContent(
    private val viewModel: UnionQuestionGroupViewModel,
    private val activity: UnionQuestionGroupActivity
) {
    @Composable
    fun Content() {
        AppTheme {
            // Keying remember on activity keeps each handler across recompositions and rebuilds it
            // only when a different activity instance is passed in.
            val onGroupId = remember(activity) { UnionQuestionGroupIdLambda(activity, 1) }
            val onDorranex = remember(activity) { DorranexMessageListDeferredAction(16, activity) }
            val onTop = remember(activity) { TopEventHandler(10, activity) }
            // Clears animateExit before leaving, then passes the genre under the key arg_genre,
            // which the receiving activity has to use to read it.
            val onGenre = remember(activity) {
                { genre: QuizGenre ->
                    activity.animateExit = false
                    // ナビゲーター未注入の場合はここで例外になる
                    activity.quizNavigator
                    activity.startActivity(
                        Intent(activity, UnionQuestionGroupResultActivity::class.java)
                            .putExtra(
                                "arg_genre",
                                genre
                            )
                    )
                    // Finishing right after startActivity takes this screen off the back stack, so
                    // Back from the result screen does not return here.
                    activity.finish()
                }
            }
            // Passes both the activity and the URI to the activity's commonNavigator.
            val onUri = remember(activity) {
                { uri: Uri ->
                    activity.commonNavigator.openUri(activity, uri)
                }
            }
            val onDailyMission = remember(activity) { DailyMissionActionLambda(10, activity) }
            // The screen gets only these callbacks and the view model, and it decides when each
            // callback fires.
            UnionQuestionGroupScreen(
                viewModel = viewModel,
                onGroupId = onGroupId,
                onDorranex = onDorranex,
                onTop = onTop,
                onGenre = onGenre,
                onUri = onUri,
                onDailyMission = onDailyMission
            )
        }
    }
}
