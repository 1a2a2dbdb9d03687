/*
 * Runs the injection step for many feature activities from one listener. Each instance pairs an
 * activity with an integer index; when the activity's context becomes available,
 * onContextAvailable switches on the index, casts the activity to the matching base type and
 * passes it to a private inject method. Every inject method checks and sets the activity's
 * injected flag, then casts generatedComponent() to a feature-specific type; most then pass the
 * activity, cast to its concrete subclass, to a method on that type, while five stop after the
 * casts. Index and activity type must agree, because every branch relies on casts that throw
 * ClassCastException on a mismatch.
 */
package com.m3.app.android;

import androidx.activity.ComponentActivity;

import app.ui.compose.CampaignSortActivityGenerated;
import app.ui.compose.CampaignSortComponent;
import com.m3.app.android.feature.campaign.filter.CampaignFilterActivity;
import com.m3.app.android.feature.campaign.filter.CampaignFilterComponent;
import com.m3.app.android.feature.campaign.filter.InjectedFilterActivity;
import com.m3.app.android.feature.campaign.sort.CampaignSortActivity;
import com.m3.app.android.feature.braviro.detail.BraviRoDetailActivity;
import com.m3.app.android.feature.braviro.detail.BraviRoDetailActivityInjector;
import com.m3.app.android.feature.braviro.detail.BraviRoDetailBaseActivity;
import com.m3.app.android.feature.community.posttopic.PostTopicActivity;
import com.m3.app.android.feature.community.posttopic.PostTopicBaseActivity;
import com.m3.app.android.feature.community.posttopic.PostTopicNavigator;
import com.m3.app.android.feature.conference.postreply.PostReplyActivity;
import com.m3.app.android.feature.conference.postreply.PostReplyActivityBase;
import com.m3.app.android.feature.conference.postreply.PostReplyActivityInjector;
import com.m3.app.android.feature.conference.posttopic.PostTopicActivityBase;
import com.m3.app.android.feature.conference.posttopic.PostTopicActivityInjector;
import com.m3.app.android.feature.conference.report.Hilt_ReportActivity;
import com.m3.app.android.feature.conference.report.ReportActivityInjector;
import com.m3.app.android.feature.conference.report.ReportComplaintActivity;
import com.m3.app.android.feature.contents.todoandloginbonus.TodoAndTorveNorActivity;
import com.m3.app.android.feature.contents.todoandloginbonus.TodoAndTorveNorBaseActivity;
import com.m3.app.android.feature.lounge.group.InjectableLoungeGroupActivity;
import com.m3.app.android.feature.lounge.group.LoungeGroupActivity;
import com.m3.app.android.feature.lounge.group.LoungeGroupActivityInjector;
import com.m3.app.android.feature.lounge.groupjoinrequest.GroupJoinRequestActivityBase;
import com.m3.app.android.feature.lounge.groupjoinrequest.GroupJoinRequestActivityInjector;
import com.m3.app.android.feature.lounge.groupjoinrequest.LoungeGroupJoinRequestActivity;
import com.m3.app.android.feature.lounge.termsofservice.LoungeTermsOfServiceActivity;
import com.m3.app.android.feature.lounge.termsofservice.TermsOfServiceActivityBase;
import com.m3.app.android.feature.lounge.termsofservice.TermsOfServiceEntryPoint;
import com.m3.app.android.feature.m2plus.search.SearchActivity;
import com.m3.app.android.feature.m2plus.search.SearchActivityInjector;
import com.m3.app.android.feature.m2plus.search.SearchBaseActivity;
import com.m3.app.android.feature.elravel.detail.ElraVelDetailActivity;
import com.m3.app.android.feature.ixnenix.detail.IxnenixDetailActivity;
import com.m3.app.android.feature.ixnenix.detail.IxnenixDetailActivityInjector;
import com.m3.app.android.feature.ixnenix.detail.IxnenixDetailBaseActivity;
import com.m3.app.android.feature.elravel.detail.ElraVelDetailBaseActivity;
import com.m3.app.android.feature.elravel.detail.ElraVelDetailInjector;
import com.m3.app.android.feature.elvarex.detail.ElvaRexDetailActivity;
import com.m3.app.android.feature.elvarex.detail.ElvaRexDetailBaseActivity;
import com.m3.app.android.feature.elvarex.detail.ElvaRexDetailInjector;
import com.m3.app.android.feature.dorranex.mrmessagelist.DorranexMrMessageListActivity;
import com.m3.app.android.feature.dorranex.mrmessagelist.DorranexMrMessageListActivityInjector;
import com.m3.app.android.feature.dorranex.mrmessagelist.DorranexMrMessageListBaseActivity;
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpActivity;
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpActivityInjector;
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpBaseActivity;
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionActivity;
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionActivityInjector;
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionBaseActivity;
import com.m3.app.android.feature.quiz.question.InjectableQuestionsActivity;
import com.m3.app.android.feature.quiz.question.QuestionsActivity;
import com.m3.app.android.feature.quiz.question.QuestionsActivityInjector;
import com.m3.app.android.feature.quiz.result.InjectableQuestionResultsActivity;
import com.m3.app.android.feature.quiz.result.QuestionResultsActivity;
import com.m3.app.android.feature.quiz.result.QuestionResultsInjector;
import com.m3.app.android.feature.quiz.unionexplanation.UnionQuestionGroupExplanationsActivity;
import com.m3.app.android.feature.quiz.unionexplanation.UnionQuestionGroupExplanationsActivityBase;
import com.m3.app.android.feature.quiz.unionexplanation.UnionQuestionGroupExplanationsInjector;
import com.m3.app.android.feature.search.HiltSearchActivity;
import com.m3.app.feature.telvanor.detail.TelvanorDetailActivity;
import com.m3.app.feature.telvanor.detail.TelvanorDetailActivityBase;
import com.m3.app.feature.telvanor.detail.TelvanorDetailInjector;
import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Bound to one activity; the index fixed at construction decides which inject method runs and
 * which casts must succeed.
 */
public final class ActivityInjector implements OnContextAvailableListener {
  /**
   * Branch selector for onContextAvailable: 0 to 21 and 23 have their own cases, and every other
   * value falls to the default.
   */
  public final int index;
  /**
   * The activity to inject; it must be an instance of the base type that its index's case casts
   * to.
   */
  public final ComponentActivity activity;

  /**
   * Stores the pair without checking it, so a mismatch between activity and index shows up only
   * when onContextAvailable runs.
   */
  public ActivityInjector(final ComponentActivity activity, final int index) {
    this.index = index;
    this.activity = activity;
  }

  /**
   * Each case returns right after its inject call, so no branch falls through into the next; the
   * context argument is not read.
   */
  @Override
  public final void onContextAvailable(final android.content.Context context) {
    // Example: index 4 casts the activity to PostReplyActivityBase, so index 4 paired with a
    // TelvanorDetailActivityBase throws ClassCastException on that cast, before any injected flag
    // is touched.
    switch (index) {
      case 0:
        // MainActivityGenerated and MainActivity are in this class's own package, so they need no
        // import.
        injectMainActivityGenerated((MainActivityGenerated) this.activity);
        return;
      case 1:
        injectInjectedFilterActivity((InjectedFilterActivity) this.activity);
        return;
      case 2:
        injectBraviRoDetailBaseActivity((BraviRoDetailBaseActivity) this.activity);
        return;
      case 3:
        injectPostTopicBaseActivity((PostTopicBaseActivity) this.activity);
        return;
      case 4:
        injectPostReplyActivityBase((PostReplyActivityBase) this.activity);
        return;
      case 5:
        injectPostTopicActivityBase((PostTopicActivityBase) this.activity);
        return;
      case 6:
        injectHilt_ReportActivity((Hilt_ReportActivity) this.activity);
        return;
      case 7:
        injectTodoAndTorveNorBaseActivity((TodoAndTorveNorBaseActivity) this.activity);
        return;
      case 8:
        injectInjectableLoungeGroupActivity((InjectableLoungeGroupActivity) this.activity);
        return;
      case 9:
        injectGroupJoinRequestActivityBase((GroupJoinRequestActivityBase) this.activity);
        return;
      case 10:
        injectTermsOfServiceActivityBase((TermsOfServiceActivityBase) this.activity);
        return;
      case 11:
        injectSearchBaseActivity((SearchBaseActivity) this.activity);
        return;
      case 12:
        injectElraVelDetailBaseActivity((ElraVelDetailBaseActivity) this.activity);
        return;
      case 13:
        injectElvaRexDetailBaseActivity((ElvaRexDetailBaseActivity) this.activity);
        return;
      case 14:
        injectDorranexMrMessageListBaseActivity((DorranexMrMessageListBaseActivity) this.activity);
        return;
      case 15:
        injectPremiumLpBaseActivity((PremiumLpBaseActivity) this.activity);
        return;
      case 16:
        injectSearchConditionBaseActivity((SearchConditionBaseActivity) this.activity);
        return;
      case 17:
        injectInjectableQuestionsActivity((InjectableQuestionsActivity) this.activity);
        return;
      case 18:
        injectInjectableQuestionResultsActivity((InjectableQuestionResultsActivity) this.activity);
        return;
      case 19:
        injectUnionQuestionGroupExplanationsActivityBase((UnionQuestionGroupExplanationsActivityBase) this.activity);
        return;
      case 20:
        injectHiltSearchActivity((HiltSearchActivity) this.activity);
        return;
      case 21:
        injectTelvanorDetailActivityBase((TelvanorDetailActivityBase) this.activity);
        return;
      // Index 23 has a case while 22 has none, so 22 goes to the default below.
      case 23:
        injectIxnenixDetailBaseActivity((IxnenixDetailBaseActivity) this.activity);
        return;
      // Any other index (CampaignSortActivityGenerated passes 22), including negative ones, lands
      // here and is treated as a CampaignSortActivityGenerated, so a new activity needs its own case
      // before this default.
      default:
        injectCampaignSortActivityGenerated((CampaignSortActivityGenerated) this.activity);
    }
  }

  private void injectMainActivityGenerated(final MainActivityGenerated baseActivity) {
    // The flag is set before the casts and any injector call, so if one of them throws, the flag
    // stays true and a later call for the same activity skips the work instead of retrying. Every
    // inject method below follows the same check-then-set order.
    if (!baseActivity.injected) {
      baseActivity.injected = true;
      // Nothing is injected here; only the component and activity types are checked.
      MainActivityComponent component = (MainActivityComponent) baseActivity.generatedComponent();
      MainActivity activity = (MainActivity) baseActivity;
    }
  }

  private void injectInjectedFilterActivity(final InjectedFilterActivity baseActivity) {
    if (!baseActivity.injected) {
      baseActivity.injected = true;
      // Nothing is injected here; only the component and activity types are checked.
      CampaignFilterComponent component = (CampaignFilterComponent) baseActivity.generatedComponent();
      CampaignFilterActivity activity = (CampaignFilterActivity) baseActivity;
    }
  }

  private void injectBraviRoDetailBaseActivity(
      final BraviRoDetailBaseActivity baseActivity) {
    if (!baseActivity.injected) {
      baseActivity.injected = true;
      BraviRoDetailActivityInjector injector = (BraviRoDetailActivityInjector) baseActivity.generatedComponent();
      // The downcast requires the running activity to be BraviRoDetailActivity itself or a
      // subclass, not merely the base type; the injector's inject method then receives it.
      injector.inject((BraviRoDetailActivity) baseActivity);
    }
  }

  private void injectPostTopicBaseActivity(final PostTopicBaseActivity baseActivity) {
    if (!baseActivity.injected) {
      baseActivity.injected = true;
      // Here the component is cast to a navigator and its onPostTopicSelected receives the
      // activity, instead of an inject call as in most other methods.
      PostTopicNavigator navigator = (PostTopicNavigator) baseActivity.generatedComponent();
      PostTopicActivity activity = (PostTopicActivity) baseActivity;
      navigator.onPostTopicSelected(activity);
    }
  }

  private void injectPostReplyActivityBase(final PostReplyActivityBase baseActivity) {
    // Same shape as the BraviRo method: set the flag, cast the component to the feature injector,
    // pass the concrete activity.
    if (!baseActivity.injected) {
      baseActivity.injected = true;
      PostReplyActivityInjector injector = (PostReplyActivityInjector) baseActivity.generatedComponent();
      injector.inject((PostReplyActivity) baseActivity);
    }
  }

  private void injectPostTopicActivityBase(final PostTopicActivityBase baseActivity) {
    if (!baseActivity.injected) {
      baseActivity.injected = true;
      PostTopicActivityInjector injector = (PostTopicActivityInjector) baseActivity.generatedComponent();
      // Fully qualified because the simple name PostTopicActivity refers to the community
      // package's class imported above; this branch needs the conference package's class.
      injector.inject((com.m3.app.android.feature.conference.posttopic.PostTopicActivity) baseActivity);
    }
  }

  private void injectHilt_ReportActivity(final Hilt_ReportActivity baseActivity) {
    if (!baseActivity.injected) {
      baseActivity.injected = true;
      // Nothing is injected here; only the component and activity types are checked.
      ReportActivityInjector component = (ReportActivityInjector) baseActivity.generatedComponent();
      ReportComplaintActivity activity = (ReportComplaintActivity) baseActivity;
    }
  }

  private void injectTodoAndTorveNorBaseActivity(final TodoAndTorveNorBaseActivity baseActivity) {
    if (!baseActivity.injected) {
      baseActivity.injected = true;
      com.m3.app.android.feature.contents.todoandloginbonus.ActivityInjector injector = (com.m3.app.android.feature.contents.todoandloginbonus.ActivityInjector) baseActivity.generatedComponent();
      injector.inject((TodoAndTorveNorActivity) baseActivity);
    }
  }

  private void injectInjectableLoungeGroupActivity(final InjectableLoungeGroupActivity baseActivity) {
    if (!baseActivity.injected) {
      baseActivity.injected = true;
      // The parameter type is InjectableLoungeGroupActivity but inject takes LoungeGroupActivity,
      // so the running activity must be that concrete subclass.
      LoungeGroupActivityInjector injector = (LoungeGroupActivityInjector) baseActivity.generatedComponent();
      injector.inject((LoungeGroupActivity) baseActivity);
    }
  }

  private void injectGroupJoinRequestActivityBase(final GroupJoinRequestActivityBase baseActivity) {
    if (!baseActivity.injected) {
      baseActivity.injected = true;
      GroupJoinRequestActivityInjector activityInjector = (GroupJoinRequestActivityInjector) baseActivity.generatedComponent();
      // This injector exposes injectActivity rather than inject.
      activityInjector.injectActivity((LoungeGroupJoinRequestActivity) baseActivity);
    }
  }

  private void injectTermsOfServiceActivityBase(final TermsOfServiceActivityBase baseActivity) {
    if (!baseActivity.injected) {
      baseActivity.injected = true;
      // Nothing is injected here; only the component and activity types are checked.
      TermsOfServiceEntryPoint entryPoint = (TermsOfServiceEntryPoint) baseActivity.generatedComponent();
      LoungeTermsOfServiceActivity activity = (LoungeTermsOfServiceActivity) baseActivity;
    }
  }

  private void injectSearchBaseActivity(final SearchBaseActivity baseActivity) {
    if (!baseActivity.injected) {
      baseActivity.injected = true;
      SearchActivityInjector injector = (SearchActivityInjector) baseActivity.generatedComponent();
      // Uses the m2plus search injector and activity; the search package's same-named types appear
      // in injectHiltSearchActivity with full qualification.
      injector.inject((SearchActivity) baseActivity);
    }
  }

  /**
   * Reached through case 23, the last numbered case in the switch.
   */
  private void injectIxnenixDetailBaseActivity(final IxnenixDetailBaseActivity baseActivity) {
    if (!baseActivity.injected) {
      baseActivity.injected = true;
      IxnenixDetailActivityInjector injector = (IxnenixDetailActivityInjector) baseActivity.generatedComponent();
      injector.inject((IxnenixDetailActivity) baseActivity);
    }
  }

  private void injectElraVelDetailBaseActivity(final ElraVelDetailBaseActivity baseActivity) {
    if (!baseActivity.injected) {
      baseActivity.injected = true;
      ElraVelDetailInjector injector = (ElraVelDetailInjector) baseActivity.generatedComponent();
      injector.inject((ElraVelDetailActivity) baseActivity);
    }
  }

  private void injectElvaRexDetailBaseActivity(final ElvaRexDetailBaseActivity baseActivity) {
    if (!baseActivity.injected) {
      baseActivity.injected = true;
      ElvaRexDetailInjector injector = (ElvaRexDetailInjector) baseActivity.generatedComponent();
      injector.inject((ElvaRexDetailActivity) baseActivity);
    }
  }

  private void injectDorranexMrMessageListBaseActivity(final DorranexMrMessageListBaseActivity baseActivity) {
    if (!baseActivity.injected) {
      baseActivity.injected = true;
      DorranexMrMessageListActivityInjector injector = (DorranexMrMessageListActivityInjector) baseActivity.generatedComponent();
      injector.inject((DorranexMrMessageListActivity) baseActivity);
    }
  }

  private void injectPremiumLpBaseActivity(final PremiumLpBaseActivity baseActivity) {
    if (!baseActivity.injected) {
      baseActivity.injected = true;
      PremiumLpActivityInjector injector = (PremiumLpActivityInjector) baseActivity.generatedComponent();
      // Here the component's showPremiumLp, not an inject method, receives the activity.
      injector.showPremiumLp((PremiumLpActivity) baseActivity);
    }
  }

  private void injectSearchConditionBaseActivity(final SearchConditionBaseActivity baseActivity) {
    if (!baseActivity.injected) {
      baseActivity.injected = true;
      SearchConditionActivityInjector injector = (SearchConditionActivityInjector) baseActivity.generatedComponent();
      // As with the PremiumLp method, the call is showSearchCondition on the component rather than
      // inject.
      injector.showSearchCondition((SearchConditionActivity) baseActivity);
    }
  }

  private void injectInjectableQuestionsActivity(final InjectableQuestionsActivity baseActivity) {
    if (!baseActivity.injected) {
      baseActivity.injected = true;
      // The parameter type is the injectable base; inject requires the concrete QuestionsActivity,
      // so the cast fails for any other subclass of that base.
      QuestionsActivityInjector injector = (QuestionsActivityInjector) baseActivity.generatedComponent();
      injector.inject((QuestionsActivity) baseActivity);
    }
  }

  private void injectInjectableQuestionResultsActivity(
      final InjectableQuestionResultsActivity baseActivity) {
    if (!baseActivity.injected) {
      baseActivity.injected = true;
      QuestionResultsInjector injector = (QuestionResultsInjector) baseActivity.generatedComponent();
      injector.inject((QuestionResultsActivity) baseActivity);
    }
  }

  private void injectUnionQuestionGroupExplanationsActivityBase(
      final UnionQuestionGroupExplanationsActivityBase baseActivity) {
    if (!baseActivity.injected) {
      baseActivity.injected = true;
      UnionQuestionGroupExplanationsInjector injector = (UnionQuestionGroupExplanationsInjector) baseActivity.generatedComponent();
      injector.inject((UnionQuestionGroupExplanationsActivity) baseActivity);
    }
  }

  private void injectHiltSearchActivity(final HiltSearchActivity baseActivity) {
    if (!baseActivity.injected) {
      baseActivity.injected = true;
      // Fully qualified to keep these types apart from the imported m2plus SearchActivityInjector
      // and SearchActivity, which share the simple names.
      com.m3.app.android.feature.search.SearchActivityInjector injector = (com.m3.app.android.feature.search.SearchActivityInjector) baseActivity.generatedComponent();
      injector.inject((com.m3.app.android.feature.search.SearchActivity) baseActivity);
    }
  }

  private void injectTelvanorDetailActivityBase(final TelvanorDetailActivityBase baseActivity) {
    if (!baseActivity.injected) {
      baseActivity.injected = true;
      TelvanorDetailInjector detailInjector = (TelvanorDetailInjector) baseActivity.generatedComponent();
      // The Telvanor types come from com.m3.app.feature rather than com.m3.app.android.feature,
      // unlike the other activities handled here.
      detailInjector.inject((TelvanorDetailActivity) baseActivity);
    }
  }

  /**
   * Because the default branch also leads here, a wrong index paired with an activity that is not
   * a CampaignSortActivityGenerated fails on the default branch's cast rather than doing nothing.
   */
  private void injectCampaignSortActivityGenerated(final CampaignSortActivityGenerated baseActivity) {
    if (!baseActivity.injected) {
      baseActivity.injected = true;
      // Nothing is injected here; only the component and activity types are checked.
      CampaignSortComponent component = (CampaignSortComponent) baseActivity.generatedComponent();
      CampaignSortActivity activity = (CampaignSortActivity) baseActivity;
    }
  }
}
