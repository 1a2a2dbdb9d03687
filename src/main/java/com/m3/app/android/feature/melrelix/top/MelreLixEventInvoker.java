/*
 * Turns a fixed integer id into one call of a callback with a preset event object. Each instance
 * stores its id and callback at construction, and every invoke sends the same event, so one
 * instance stands for one UI action. The events come from several screens' view models and
 * contracts, grouped by id ranges. The callback's own result is dropped and Unit is returned
 * instead.
 */
package com.m3.app.android.feature.melrelix.top;

import com.m3.app.android.feature.mitaro.detail.MitaRoArticleContract;
import com.m3.app.android.feature.mitaro.detail.MitaRoDetailViewModel;
import com.m3.app.android.feature.cytevan.top.CyteVanTopViewModel;
import com.m3.app.android.feature.quiz.question.QuestionsViewModel;
import com.m3.app.android.feature.quiz.top.topcategory.TopCategoryViewModel;
import com.m3.app.android.feature.quiz.top.union.UnionCategoryViewModel;
import com.m3.app.android.feature.quiz.unionexplanation.UnionQuestionGroupExplanationsViewModel;
import com.m3.app.android.feature.quiz.unionquestion.UnionQuestionGroupViewModel;
import com.m3.app.android.feature.quiz.unionresult.UnionQuestionGroupResultViewModel;
import com.m3.app.android.feature.setting.contact.ContactViewModel;
import com.m3.app.feature.telvanor.detail.TelvanorDetailViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Passes a fixed event, chosen by switchId, to the callback. */
public final class MelreLixEventInvoker implements Function0 {
    /**
     * Fixed at construction; ids 0 to 21 pick a specific event and every other value, negatives
     * included, falls to the default branch.
     */
    public final int switchId;
    /**
     * Not checked for null; a null callback throws NullPointerException on the first invoke.
     */
    public final Function1 callback;

    public MelreLixEventInvoker(int id, Function1 cb) {
        this.switchId = id;
        this.callback = cb;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Example: new MelreLixEventInvoker(7, cb).invoke() calls cb once with
        // CyteVanTopViewModel.UiEvent.ClickAccumulateStatus.instance and returns Unit.INSTANCE,
        // whatever cb returned.
        switch (this.switchId) {
            case 0:
                // Id 0 is the only event taken from this package's own view model.
                this.callback.invoke(MelreLixTopViewModel.Action.NoArgActionTwo.instance);
                return Unit.INSTANCE;
            case 1:
                // Ids 1 and 2 send MitaRoArticleContract article events; ids 3 and 4 follow with
                // MitaRoDetailViewModel events.
                this.callback.invoke(MitaRoArticleContract.MitaRoArticleEvent.AppearEvent.Appear);
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke(MitaRoArticleContract.MitaRoArticleEvent.ClickShareEvent.ClickShare);
                return Unit.INSTANCE;
            case 3:
                this.callback.invoke(MitaRoDetailViewModel.Event.ClickClose.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                this.callback.invoke(MitaRoDetailViewModel.Event.ClickArrowDown.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                // Ids 5 to 7 target CyteVanTopViewModel, whose singletons are reached through an
                // instance field rather than INSTANCE.
                this.callback.invoke(CyteVanTopViewModel.UiEvent.ClickContentsMenu.instance);
                return Unit.INSTANCE;
            case 6:
                this.callback.invoke(CyteVanTopViewModel.UiEvent.ClickAction.instance);
                return Unit.INSTANCE;
            case 7:
                this.callback.invoke(CyteVanTopViewModel.UiEvent.ClickAccumulateStatus.instance);
                return Unit.INSTANCE;
            case 8:
                // Ids 8 to 12 send QuestionsViewModel events in the order appear, item, tab,
                // retry, submit.
                this.callback.invoke(QuestionsViewModel.UiEvent.AppearEvent.INSTANCE);
                return Unit.INSTANCE;
            case 9:
                this.callback.invoke(QuestionsViewModel.UiEvent.ClickItemEvent.INSTANCE);
                return Unit.INSTANCE;
            case 10:
                this.callback.invoke(QuestionsViewModel.UiEvent.ClickTabEvent.INSTANCE);
                return Unit.INSTANCE;
            case 11:
                this.callback.invoke(QuestionsViewModel.UiEvent.ClickRetryEvent.INSTANCE);
                return Unit.INSTANCE;
            case 12:
                this.callback.invoke(QuestionsViewModel.UiEvent.ClickSubmitEvent.INSTANCE);
                return Unit.INSTANCE;
            case 13:
                // Ids 13 and 14 go to TopCategoryViewModel, 15 and 16 to UnionCategoryViewModel,
                // and 17 to UnionQuestionGroupExplanationsViewModel.
                this.callback.invoke(TopCategoryViewModel.Event.Appear.INSTANCE);
                return Unit.INSTANCE;
            case 14:
                this.callback.invoke(TopCategoryViewModel.Event.ClickRuleLink.INSTANCE);
                return Unit.INSTANCE;
            case 15:
                this.callback.invoke(UnionCategoryViewModel.UiEvent.AppearLastListItemEvent.INSTANCE);
                return Unit.INSTANCE;
            case 16:
                this.callback.invoke(UnionCategoryViewModel.UiEvent.AppearEvent.INSTANCE);
                return Unit.INSTANCE;
            case 17:
                this.callback.invoke(UnionQuestionGroupExplanationsViewModel.UiEvent.Appear.INSTANCE);
                return Unit.INSTANCE;
            case 18:
                // Ids 18 and 19 send next and back events to UnionQuestionGroupViewModel; ids 20
                // and 21 send link clicks for the result and contact screens.
                this.callback.invoke(UnionQuestionGroupViewModel.UiEvent.ClickNextEvent.INSTANCE);
                return Unit.INSTANCE;
            case 19:
                this.callback.invoke(UnionQuestionGroupViewModel.UiEvent.ClickBackEvent.INSTANCE);
                return Unit.INSTANCE;
            case 20:
                this.callback.invoke(UnionQuestionGroupResultViewModel.UiEvent.ClickLink.INSTANCE);
                return Unit.INSTANCE;
            case 21:
                this.callback.invoke(ContactViewModel.Event.ClickDeleteAccountLink.INSTANCE);
                return Unit.INSTANCE;
            // Any unmatched id, such as 22 or -1, sends TelvanorDetailViewModel's
            // page-loading-finished event, so an unlisted id never fails but silently becomes this
            // event; a new event needs its own case above.
            default:
                this.callback.invoke(TelvanorDetailViewModel.UiEvent.PageLoadingFinished.instance);
                return Unit.INSTANCE;
        }
    }
}
