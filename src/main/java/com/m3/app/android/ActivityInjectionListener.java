/*
 * Runs a one-time setup for an activity when androidx reports that the activity's context is
 * available, and picks the activity type by an integer kind fixed at construction. Each branch
 * casts the stored activity to its base class and stops at once if that activity's injected flag
 * is already set. Otherwise it sets the flag, fetches the activity's generated component and hands
 * the concrete activity to that component. Most branches call an injection method on the
 * component, while the rest only cast the component and dereference it. InjectableActivity
 * registers an instance with kind 0 from its constructor.
 */
package com.m3.app.android;

import androidx.activity.ComponentActivity;

import androidx.activity.contextaware.OnContextAvailableListener;
import com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut.ShortcutSortActivity;
import com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut.ShortcutSortHost;
import com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut.SortShortcutActivity;
import com.m3.app.android.feature.common.view.SettingContentsContainerActivity;
import com.m3.app.android.feature.common.view.web.WebActivity;
import com.m3.app.android.feature.common.view.web.WebActivityBase;
import com.m3.app.android.feature.common.view.web.WebActivityBinder;
import com.m3.app.android.feature.community.commentlist.CommentListActivity;
import com.m3.app.android.feature.community.commentlist.CommentListActivityBase;
import com.m3.app.android.feature.community.commentlist.CommentListBinder;
import com.m3.app.android.feature.community.mypage.MyPageActivity;
import com.m3.app.android.feature.community.mypage.MyPageBaseActivity;
import com.m3.app.android.feature.community.mypage.MyPageNavigator;
import com.m3.app.android.feature.community.postreply.PostReplyActivity;
import com.m3.app.android.feature.community.postreply.PostReplyBaseActivity;
import com.m3.app.android.feature.community.postreply.PostReplyNavigator;
import com.m3.app.android.feature.community.report.Hilt_ReportActivity;
import com.m3.app.android.feature.community.report.ReportComponentMarker;
import com.m3.app.android.feature.community.report.ReportInappropriatePostActivity;
import com.m3.app.android.feature.community.search.Hilt_SearchActivity;
import com.m3.app.android.feature.community.search.SearchActivity;
import com.m3.app.android.feature.community.search.SearchActivityInjector;
import com.m3.app.android.feature.conference.commentlist.CommentListInjector;
import com.m3.app.android.feature.conference.commentlist.Hilt_CommentListActivity;
import com.m3.app.android.feature.contents.modal.ModalDialogActivity;
import com.m3.app.android.feature.contents.modal.ModalDialogActivityBase;
import com.m3.app.android.feature.contents.modal.ModalDialogActivityInjector;
import com.m3.app.android.feature.fenvozo.filter.BaseInjectedActivity;
import com.m3.app.android.feature.fenvozo.filter.FenvoZoFilterActivity;
import com.m3.app.android.feature.fenvozo.filter.FenvoZoFilterEntryPoint;
import com.m3.app.android.feature.fenvozo.search.FenvoZoSearchActivity;
import com.m3.app.android.feature.fenvozo.search.FenvoZoSearchActivityInjector;
import com.m3.app.android.feature.fenvozo.search.FenvoZoSearchBaseActivity;
import com.m3.app.android.feature.lifestyle.detail.Hilt_LifestyleDetailActivity;
import com.m3.app.android.feature.lifestyle.detail.LifestyleDetailActivity;
import com.m3.app.android.feature.lifestyle.detail.LifestyleDetailInjector;
import com.m3.app.android.feature.lounge.grouplist.GroupListActivityBase;
import com.m3.app.android.feature.lounge.grouplist.GroupListActivityInjector;
import com.m3.app.android.feature.lounge.grouplist.LoungeGroupListActivity;
import com.m3.app.android.feature.lounge.nicknameregistration.LoungeNicknameRegistrationActivity;
import com.m3.app.android.feature.lounge.nicknameregistration.NicknameRegistrationActivityBase;
import com.m3.app.android.feature.lounge.nicknameregistration.NicknameRegistrationEntryPoint;
import com.m3.app.android.feature.lounge.topic.LoungeTopicActivity;
import com.m3.app.android.feature.lounge.topic.TopicBaseActivity;
import com.m3.app.android.feature.lounge.topic.TopicEntryPoint;
import com.m3.app.android.feature.obrivio.messagedetail.HiltObrivioMessageDetailActivity;
import com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageDetailActivity;
import com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageDetailInjector;
import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterBaseActivity;
import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterDetailActivity;
import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterDetailActivityInjector;
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailActivity;
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailActivityInjector;
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailBaseActivity;
import com.m3.app.android.feature.news.detail.NewsDetailActivity;
import com.m3.app.android.feature.news.detail.NewsDetailActivityInjector;
import com.m3.app.android.feature.news.detail.NewsDetailHiltActivity;
import com.m3.app.android.feature.onepointdetail.detail.Hilt_OnePointDetailDetailActivity;
import com.m3.app.android.feature.onepointdetail.detail.OnePointDetailDetailActivity;
import com.m3.app.android.feature.onepointdetail.detail.OnePointDetailDetailActivityInjector;
import com.m3.app.android.feature.valvaro.searchresult.HiltSearchResultActivity;
import com.m3.app.android.feature.valvaro.searchresult.SearchResultActivity;
import com.m3.app.android.feature.valvaro.searchresult.SearchResultInjector;
import com.m3.app.android.feature.valvaro.testpremiumlp.HiltTestPremiumLpActivity;
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpActivity;
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpInjector;
import com.m3.app.android.feature.mitaro.detail.MitaRoDetailActivity;
import com.m3.app.android.feature.mitaro.detail.MitaRoDetailBaseActivity;
import com.m3.app.android.feature.mitaro.detail.MitaRoDetailInjector;
import com.m3.app.android.feature.quiz.explanation.QuestionExplanationsActivity;
import com.m3.app.android.feature.quiz.explanation.QuestionExplanationsBaseActivity;
import com.m3.app.android.feature.quiz.explanation.QuestionExplanationsInjector;
import com.m3.app.android.feature.quiz.unionquestion.UnionQuestionGroupActivity;
import com.m3.app.android.feature.quiz.unionquestion.UnionQuestionGroupActivityBase;
import com.m3.app.android.feature.quiz.unionquestion.UnionQuestionGroupInjector;
import com.m3.app.android.feature.quiz.unionresult.UnionQuestionGroupResultActivity;
import com.m3.app.android.feature.quiz.unionresult.UnionQuestionGroupResultActivityBase;
import com.m3.app.android.feature.quiz.unionresult.UnionQuestionGroupResultInjector;
import com.m3.app.android.feature.trivia.detail.TriviaDetailActivity;
import com.m3.app.android.feature.trivia.detail.TriviaDetailActivityBase;
import com.m3.app.android.feature.trivia.detail.TriviaDetailComponent;
import app.ui.SettingContentsContainerActivityBase;
import app.ui.SettingContentsContainerComponent;

/**
 * One listener instance serves a single activity. The kind value picks which of the 29 numbered
 * cases runs, and every other value, negative ones included, goes to the default branch.
 */
public final class ActivityInjectionListener implements OnContextAvailableListener {
   /**
    * This activity is cast to a kind-specific base class, so its runtime class must match the kind
    * or the cast throws ClassCastException.
    */
   public final ComponentActivity activity;
   /**
    * Selects the branch in onContextAvailable. For example, kind 7 treats the activity as the
    * community Hilt_SearchActivity, while kind 9 treats it as the conference Hilt_SearchActivity,
    * which has the same simple name.
    */
   public final int kind;

   /**
    * Both values are stored unchanged and nothing checks that kind fits the activity, so a
    * mismatch only shows up as a ClassCastException once the context becomes available.
    */
   public ActivityInjectionListener(ComponentActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   /**
    * The context argument is not read; the work depends only on the stored activity and kind. Each
    * branch either returns after its setup or breaks when the flag was already set, and since
    * nothing follows the switch, both paths end the call.
    */
   @Override
   public final void onContextAvailable(android.content.Context context) {
      switch(this.kind) {
      case 0: {
         // InjectableActivity's constructor registers this listener with kind 0, so this cast
         // holds for every activity built through that constructor.
         InjectableActivity target = (InjectableActivity)this.activity;
         // The flag lives on the activity, not on this listener, so a second dispatch for the same
         // activity finds it set and skips the component call.
         if (!target.injected) {
            // Setting the flag before the component call means a repeated callback during the call
            // already sees it true, and the flag stays true even if the component call throws.
            target.injected = true;
            ((DeepLinkHandler)target.generatedComponent()).onDeepLink((AppsFlyerDeepLinkActivity)target);
            return;
         }
         // This point is reached only when the flag was already set, and the method then ends
         // without touching the component.
         break;
      }
      case 1: {
         // Case 1 is the first branch that passes the activity to no component method. Cases 6,
         // 11, 15, 16, 28 and the default branch follow the same shape.
         ShortcutSortActivity target = (ShortcutSortActivity)this.activity;
         if (!target.injected) {
            target.injected = true;
            // No members to inject; the component is only checked for null.
            ShortcutSortHost component = (ShortcutSortHost)target.generatedComponent();
            // The downcast requires the activity to be a SortShortcutActivity; any other
            // ShortcutSortActivity throws ClassCastException here.
            SortShortcutActivity sortShortcutActivity = (SortShortcutActivity)target;
            // Calling getClass() dereferences the component, so a null from generatedComponent()
            // raises NullPointerException during context setup rather than later.
            component.getClass();
            return;
         }
         break;
      }
      case 2: {
         WebActivityBase target = (WebActivityBase)this.activity;
         if (!target.injected) {
            target.injected = true;
            ((WebActivityBinder)target.generatedComponent()).attachTo((WebActivity)target);
            return;
         }
         break;
      }
      case 3: {
         CommentListActivityBase target = (CommentListActivityBase)this.activity;
         if (!target.injected) {
            target.injected = true;
            ((CommentListBinder)target.generatedComponent()).attachTo((CommentListActivity)target);
            return;
         }
         break;
      }
      case 4: {
         MyPageBaseActivity target = (MyPageBaseActivity)this.activity;
         if (!target.injected) {
            target.injected = true;
            ((MyPageNavigator)target.generatedComponent()).onMyPageSelected((MyPageActivity)target);
            return;
         }
         break;
      }
      case 5: {
         PostReplyBaseActivity target = (PostReplyBaseActivity)this.activity;
         if (!target.injected) {
            target.injected = true;
            ((PostReplyNavigator)target.generatedComponent()).onPostReplySelected((PostReplyActivity)target);
            return;
         }
         break;
      }
      case 6: {
         Hilt_ReportActivity target = (Hilt_ReportActivity)this.activity;
         if (!target.injected) {
            target.injected = true;
            // No members to inject; the component is only checked for null.
            ReportComponentMarker component = (ReportComponentMarker)target.generatedComponent();
            ReportInappropriatePostActivity reportActivity = (ReportInappropriatePostActivity)target;
            component.getClass();
            return;
         }
         break;
      }
      case 7: {
         // Kind 7 uses the community-package search classes imported at the top. Kind 9 names the
         // conference-package classes in full because their simple names clash with these.
         Hilt_SearchActivity target = (Hilt_SearchActivity)this.activity;
         if (!target.injected) {
            target.injected = true;
            ((SearchActivityInjector)target.generatedComponent()).injectSearchActivity((SearchActivity)target);
            return;
         }
         break;
      }
      case 8: {
         // Kind 8 uses the conference CommentListActivity, written fully qualified below because
         // the imported CommentListActivity is the community one that kind 3 uses.
         Hilt_CommentListActivity target = (Hilt_CommentListActivity)this.activity;
         if (!target.injected) {
            target.injected = true;
            ((CommentListInjector)target.generatedComponent())
                  .injectCommentListActivity((com.m3.app.android.feature.conference.commentlist.CommentListActivity)target);
            return;
         }
         break;
      }
      case 9: {
         com.m3.app.android.feature.conference.search.Hilt_SearchActivity target = (com.m3.app.android.feature.conference.search.Hilt_SearchActivity)this.activity;
         if (!target.injected) {
            target.injected = true;
            ((com.m3.app.android.feature.conference.search.SearchActivityInjector)target.generatedComponent())
                  .inject((com.m3.app.android.feature.conference.search.SearchActivity)target);
            return;
         }
         break;
      }
      case 10: {
         ModalDialogActivityBase target = (ModalDialogActivityBase)this.activity;
         if (!target.injected) {
            target.injected = true;
            ((ModalDialogActivityInjector)target.generatedComponent()).injectModalDialogActivity((ModalDialogActivity)target);
            return;
         }
         break;
      }
      case 11: {
         BaseInjectedActivity target = (BaseInjectedActivity)this.activity;
         if (!target.injected) {
            target.injected = true;
            // No members to inject; the component is only checked for null.
            FenvoZoFilterEntryPoint component = (FenvoZoFilterEntryPoint)target.generatedComponent();
            FenvoZoFilterActivity filterActivity = (FenvoZoFilterActivity)target;
            component.getClass();
            return;
         }
         break;
      }
      case 12: {
         FenvoZoSearchBaseActivity target = (FenvoZoSearchBaseActivity)this.activity;
         if (!target.injected) {
            target.injected = true;
            ((FenvoZoSearchActivityInjector)target.generatedComponent()).injectActivity((FenvoZoSearchActivity)target);
            return;
         }
         break;
      }
      case 13: {
         Hilt_LifestyleDetailActivity target = (Hilt_LifestyleDetailActivity)this.activity;
         if (!target.injected) {
            target.injected = true;
            ((LifestyleDetailInjector)target.generatedComponent()).inject((LifestyleDetailActivity)target);
            return;
         }
         break;
      }
      case 14: {
         GroupListActivityBase target = (GroupListActivityBase)this.activity;
         if (!target.injected) {
            target.injected = true;
            ((GroupListActivityInjector)target.generatedComponent()).injectActivity((LoungeGroupListActivity)target);
            return;
         }
         break;
      }
      case 15: {
         NicknameRegistrationActivityBase target = (NicknameRegistrationActivityBase)this.activity;
         if (!target.injected) {
            target.injected = true;
            // No members to inject; the component is only checked for null.
            NicknameRegistrationEntryPoint component = (NicknameRegistrationEntryPoint)target.generatedComponent();
            LoungeNicknameRegistrationActivity registrationActivity = (LoungeNicknameRegistrationActivity)target;
            component.getClass();
            return;
         }
         break;
      }
      case 16: {
         TopicBaseActivity target = (TopicBaseActivity)this.activity;
         if (!target.injected) {
            target.injected = true;
            // No members to inject; the component is only checked for null.
            TopicEntryPoint component = (TopicEntryPoint)target.generatedComponent();
            LoungeTopicActivity topicActivity = (LoungeTopicActivity)target;
            component.getClass();
            return;
         }
         break;
      }
      case 17: {
         HiltObrivioMessageDetailActivity target = (HiltObrivioMessageDetailActivity)this.activity;
         if (!target.injected) {
            target.injected = true;
            ((ObrivioMessageDetailInjector)target.generatedComponent()).inject((ObrivioMessageDetailActivity)target);
            return;
         }
         break;
      }
      case 18: {
         ElvaRexWriterBaseActivity target = (ElvaRexWriterBaseActivity)this.activity;
         if (!target.injected) {
            target.injected = true;
            ((ElvaRexWriterDetailActivityInjector)target.generatedComponent()).inject((ElvaRexWriterDetailActivity)target);
            return;
         }
         break;
      }
      case 19: {
         DorranexMessageDetailBaseActivity target = (DorranexMessageDetailBaseActivity)this.activity;
         if (!target.injected) {
            target.injected = true;
            ((DorranexMessageDetailActivityInjector)target.generatedComponent()).inject((DorranexMessageDetailActivity)target);
            return;
         }
         break;
      }
      case 20: {
         NewsDetailHiltActivity target = (NewsDetailHiltActivity)this.activity;
         if (!target.injected) {
            target.injected = true;
            ((NewsDetailActivityInjector)target.generatedComponent()).inject((NewsDetailActivity)target);
            return;
         }
         break;
      }
      case 21: {
         Hilt_OnePointDetailDetailActivity target = (Hilt_OnePointDetailDetailActivity)this.activity;
         if (!target.injected) {
            target.injected = true;
            ((OnePointDetailDetailActivityInjector)target.generatedComponent()).injectActivity((OnePointDetailDetailActivity)target);
            return;
         }
         break;
      }
      case 22: {
         HiltSearchResultActivity target = (HiltSearchResultActivity)this.activity;
         if (!target.injected) {
            target.injected = true;
            ((SearchResultInjector)target.generatedComponent()).injectActivity((SearchResultActivity)target);
            return;
         }
         break;
      }
      case 23: {
         HiltTestPremiumLpActivity target = (HiltTestPremiumLpActivity)this.activity;
         if (!target.injected) {
            target.injected = true;
            ((TestPremiumLpInjector)target.generatedComponent()).injectActivity((TestPremiumLpActivity)target);
            return;
         }
         break;
      }
      case 24: {
         MitaRoDetailBaseActivity target = (MitaRoDetailBaseActivity)this.activity;
         if (!target.injected) {
            target.injected = true;
            ((MitaRoDetailInjector)target.generatedComponent()).inject((MitaRoDetailActivity)target);
            return;
         }
         break;
      }
      case 25: {
         QuestionExplanationsBaseActivity target = (QuestionExplanationsBaseActivity)this.activity;
         if (!target.injected) {
            target.injected = true;
            ((QuestionExplanationsInjector)target.generatedComponent()).inject((QuestionExplanationsActivity)target);
            return;
         }
         break;
      }
      case 26: {
         UnionQuestionGroupActivityBase target = (UnionQuestionGroupActivityBase)this.activity;
         if (!target.injected) {
            target.injected = true;
            ((UnionQuestionGroupInjector)target.generatedComponent()).inject((UnionQuestionGroupActivity)target);
            return;
         }
         break;
      }
      case 27: {
         UnionQuestionGroupResultActivityBase target = (UnionQuestionGroupResultActivityBase)this.activity;
         if (!target.injected) {
            target.injected = true;
            ((UnionQuestionGroupResultInjector)target.generatedComponent()).inject((UnionQuestionGroupResultActivity)target);
            return;
         }
         break;
      }
      case 28: {
         TriviaDetailActivityBase target = (TriviaDetailActivityBase)this.activity;
         if (!target.injected) {
            target.injected = true;
            // No members to inject; the component is only checked for null.
            TriviaDetailComponent component = (TriviaDetailComponent)target.generatedComponent();
            TriviaDetailActivity triviaActivity = (TriviaDetailActivity)target;
            component.getClass();
            return;
         }
         break;
      }
      // Every kind not matched above, negative values and values above 28 included, lands here and
      // treats the activity as a SettingContentsContainerActivityBase. An unexpected kind
      // therefore surfaces as a ClassCastException unless the activity really is of that type.
      default: {
         SettingContentsContainerActivityBase target = (SettingContentsContainerActivityBase)this.activity;
         if (!target.injected) {
            target.injected = true;
            // No members to inject; the component is only checked for null.
            SettingContentsContainerComponent component = (SettingContentsContainerComponent)target.generatedComponent();
            // The component cast and this activity cast both run before the dereference below, and
            // casting null succeeds. So a wrong activity type is reported before a missing
            // component.
            SettingContentsContainerActivity settingActivity = (SettingContentsContainerActivity)target;
            component.getClass();
            return;
         }
      }
      }

   }
}
