/*
 * Bundles many small operations behind one function object that holds an integer kind and an
 * untyped target. Each invoke picks a branch by kind, casts target to the type that branch needs
 * and runs it, so a target of the wrong type throws ClassCastException; the caller must pair kind
 * and target. Some branches return a value, such as a list size, an intent extra or a newly built
 * object, while others act for their side effect and return Unit. The section branches first
 * record the service tap through contentsActionCreator and then send a tracking event.
 */
package com.m3.app.android.feature.obrivio.messagedetail

import androidx.compose.runtime.MutableIntState
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.feature.elravel.detail.ElraVelDetailActivity
import com.m3.app.android.feature.elravel.detail.ElraVelDetailUiState
import com.m3.app.android.feature.elvarex.detail.ElvaRexDetailViewModel
import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterDetailViewModel
import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterProfileViewModel
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailContract
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpActivity
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionActivity
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionViewModelFactory
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpActivity
import com.m3.app.android.feature.mitaro.detail.MitaRoDetailViewModel
import com.m3.app.android.feature.pharmacisttop.section.JalbeTecSection
import com.m3.app.android.feature.pharmacisttop.section.ValvaRoSection
import com.m3.app.android.feature.quiz.explanation.QuestionExplanationsViewModel
import com.m3.app.android.feature.quiz.top.QuizTopFragment
import com.m3.app.android.feature.quiz.top.QuizTopViewModel
import com.m3.app.android.feature.quiz.unionresult.UnionQuestionGroupResultActivity
import com.m3.app.android.feature.topcommon.section.FenvoZoTopSection
import com.m3.app.android.feature.topcommon.section.M3TvSection
import com.m3.app.android.feature.topcommon.section.ObrivioSection
import com.m3.app.android.feature.topcommon.section.ElraVelSection
import com.m3.app.android.feature.topcommon.section.ElvaRexSection
import com.m3.app.android.feature.topcommon.section.DorranexSection
import com.m3.app.android.feature.trivia.detail.TriviaDetailActivity
import com.m3.app.feature.telvanor.detail.TelvanorDetailActivity
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.TopEopTracking
import com.skydoves.balloon.Balloon
import app.quiz.result.QuizUnionQuestionGroupDetail
import app.quiz.result.QuizUnionQuestionGroupResult
import app.tracking.keys.TrackingKey

/**
 * Kinds 0 to 28 each have their own branch, and every other value goes to the final branch.
 */
class MessageDetailAction(val kind: Int, val target: Any?) : () -> Any? {

  override fun invoke(): Any? {
    // Built on every call but read only by kinds 13, 14 and 25, which pass it to sendSimple; the
    // other section branches call dedicated TopEopTracking methods instead.
    val trackingKey = TrackingKey.TopTapKey
    return when (kind) {
      0 -> {
        val target = this.target as ObrivioMessageDetailContract.ObrivioMessageDetailState
        // Returns the number of detail parameters, for example 3 for a three-item list and 0 for
        // an empty one.
        target.detailParameterList.size
      }
      1 -> {
        val target = this.target as ElraVelDetailActivity
        // Falls back to 0 when the intent lacks arg_initial_index, so a missing extra looks the
        // same as an explicit first index.
        target.intent.getIntExtra("arg_initial_index", 0)
      }
      2 -> {
        val target = this.target as ElraVelDetailUiState
        target.itemIdList.size
      }
      3 -> {
        val target = this.target as MutableIntState
        // Adds 20 on each call, so 40 becomes 60; only Unit is returned, and callers read the new
        // value from the state itself.
        target.intValue += 20
        Unit
      }
      4 -> {
        val target = this.target as ElvaRexDetailViewModel.State
        target.articleIdList.size
      }
      5 -> {
        val target = this.target as ElvaRexWriterDetailViewModel.State
        target.writerIdList.size
      }
      6 -> {
        val target = this.target as ElvaRexWriterProfileViewModel
        val writerId = target.writerId
        ElvaRexWriterId(writerId)
      }
      7 -> {
        val target = this.target as DorranexMessageDetailContract.DorranexMessageDetailState
        target.parameters.size
      }
      8 -> {
        val target = this.target as PremiumLpActivity
        // Finishes the activity; kinds 11 and 26 do the same for their own activity types.
        target.finish()
        Unit
      }
      9 -> {
        val target = this.target as SearchConditionActivity
        // A missing extra and one of another type both end in IllegalArgumentException, because
        // as? turns a wrong type into null before the elvis check, and no factory is built.
        val parcelableExtra = target
          .intent
          .getSerializableExtra("arg_search_condition") as? ValvaRoSearchCondition
          ?: throw IllegalArgumentException("Required value was null.")
        val factory = target.viewModelFactory
        // Pairs the activity's viewModelFactory with the search condition read from the intent.
        SearchConditionViewModelFactory(factory, parcelableExtra)
      }
      10 -> {
        val target = this.target as androidx.navigation.u_2
        target.m()
        Unit
      }
      11 -> {
        val target = this.target as TestPremiumLpActivity
        target.finish()
        Unit
      }
      12 -> {
        val target = this.target as MitaRoDetailViewModel.State
        target.articleIdList.size
      }
      13 -> {
        val target = this.target as JalbeTecSection
        // Kinds 13, 14 and 25 differ only in the M3Service value and the label string passed to
        // sendSimple on topEopLogger.
        target.contentsActionCreator.tapService(M3Service.CERTIFIED_PHARMACIST)
        target.topEopLogger.sendSimple(
          EopService.Top,
          EopAction.Tap,
          trackingKey,
          "ninteiyakuzaishi_more"
        )
        Unit
      }
      14 -> {
        val target = this.target as ValvaRoSection
        target.contentsActionCreator.tapService(M3Service.PHARMACIST_CAREER)
        target.topEopLogger.sendSimple(
          EopService.Top,
          EopAction.Tap,
          trackingKey,
          "pcareer_button"
        )
        Unit
      }
      15 -> {
        val target = this.target as QuestionExplanationsViewModel.State
        target.items.size
      }
      16 -> {
        val target = this.target as QuizTopFragment
        // Forwards the Download event; whatever it starts is handled inside QuizTopViewModel.
        target.viewModel.onEvent(QuizTopViewModel.Event.Download)
        Unit
      }
      17 -> {
        val target = this.target as QuizUnionQuestionGroupResult
        // Counts question results; kind 18 counts the questions of a group detail instead.
        target.questionResults.size
      }
      18 -> {
        val target = this.target as QuizUnionQuestionGroupDetail
        target.questions.size
      }
      19 -> {
        val target = this.target as UnionQuestionGroupResultActivity
        // The activity itself is the argument passed to navigate.
        target.commonNavigator.navigate(target)
        Unit
      }
      20 -> {
        val target = this.target as FenvoZoTopSection
        // The logger is cast to TopEopTracking only after tapService has run, so a logger of
        // another type throws once the tap is already recorded; kinds 21 to 24 follow this
        // pattern, reading eopLogger or topEopLogger depending on the section.
        target.contentsActionCreator.tapService(M3Service.DI_STATION)
        (target.topEopLogger as TopEopTracking).tapFenvozoMore()
        Unit
      }
      21 -> {
        val target = this.target as M3TvSection
        target.contentsActionCreator.tapService(M3Service.M3TV)
        (target.eopLogger as TopEopTracking).tapM3tvMore()
        Unit
      }
      22 -> {
        val target = this.target as ObrivioSection
        target.contentsActionCreator.tapService(M3Service.OBRIVIO)
        (target.eopLogger as TopEopTracking).tapObrivioMore()
        Unit
      }
      23 -> {
        val target = this.target as ElraVelSection
        target.contentsActionCreator.tapService(M3Service.MEDICAL_AI)
        (target.eopLogger as TopEopTracking).tapElravelMore()
        Unit
      }
      24 -> {
        val target = this.target as ElvaRexSection
        target.contentsActionCreator.tapService(M3Service.ELVAREX)
        (target.topEopLogger as TopEopTracking).tapElvarexMore()
        Unit
      }
      25 -> {
        val target = this.target as DorranexSection
        target.contentsActionCreator.tapService(M3Service.DORRANEX)
        target.topEopLogger.sendSimple(
          EopService.Top,
          EopAction.Tap,
          trackingKey,
          "dorranex_more"
        )
        Unit
      }
      26 -> {
        val target = this.target as TriviaDetailActivity
        target.finish()
        Unit
      }
      27 -> {
        val target = this.target as TelvanorDetailActivity
        // Same rule as kind 9: a missing or wrong-typed arg_project_performance_parameter throws
        // IllegalArgumentException; otherwise the parameter itself is returned.
        val parcelableExtra = target
          .intent
          .getSerializableExtra("arg_project_performance_parameter") as? ProjectPerformanceParameter
          ?: throw IllegalArgumentException("Required value was null.")
        parcelableExtra
      }
      28 -> {
        val target = this.target as Balloon
        Balloon.l(target)
      }
      else -> {
        // Every kind not matched above, negative values and values over 28 included, lands here
        // and needs a Runnable target.
        val target = this.target as Runnable
        Balloon.Builder.a(target)
      }
    }
  }
}
