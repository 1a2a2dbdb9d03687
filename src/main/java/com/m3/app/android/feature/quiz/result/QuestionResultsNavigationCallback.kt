/*
 * Maps values sent by the results screen to navigation actions on the hosting activity, with the
 * action picked by a fixed index. The two quiz routes launch the next screen and then close this
 * activity.
 */
package com.m3.app.android.feature.quiz.result

import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId

// Screen callbacks chosen by index: 0 handles a deep link, 1 opens questions,
// any other value opens a question group.
class QuestionResultsNavigationCallback(val activity: QuestionResultsActivity, val index: Int) : (Any?) -> Unit {
  override fun invoke(value: Any?) {
    when (index) {
      0 -> {
        // This is an unchecked cast, so with index 0 the value must be a DeepLinkDestination or a
        // ClassCastException is thrown.
        val destination = value as DeepLinkDestination
        activity.appDeepLinkHandler.handle(activity, destination)
      }
      1 -> {
        val parameter = value as QuizQuestionParameter
        // The flag is cleared before finish(), so it is already false when the activity closes.
        activity.shouldAnimateExit = false
        activity.quizNavigator.openQuestions(activity, parameter, LauncherId.content)
        // Finishing takes the results screen off the back stack, so pressing back from the
        // questions skips it.
        activity.finish()
      }
      else -> {
        val groupId = value as QuizUnionQuestionGroupId
        activity.shouldAnimateExit = false
        // The group id is unwrapped to its raw value before it goes to the navigator.
        activity.quizNavigator.openUnionQuestionGroup(activity, groupId.value, LauncherId.content)
        activity.finish()
      }
    }
  }
}
