/*
 * Shared no-argument callback that turns a tap or gesture into a single event for a screen's
 * handler. The kind chosen at construction decides which singleton event is passed to
 * eventHandler, and every branch returns Unit. Kinds 0 to 9 and 11 to 13 send events of the quiz,
 * select top and contact view models. Kind 10 sends null. Any other value sends the detail view
 * model's calendar tap event.
 */
package com.m3.app.android.feature.quiz.question;

import com.m3.app.android.feature.quiz.top.QuizTopViewModel;
import com.m3.app.android.feature.quiz.top.past.PastCategoryViewModel;
import com.m3.app.android.feature.quiz.top.topcategory.TopCategoryViewModel;
import com.m3.app.android.feature.quiz.unionquestion.UnionQuestionGroupViewModel;
import com.m3.app.android.feature.quiz.unionresult.UnionQuestionGroupResultViewModel;
import com.m3.app.android.feature.select.top.SelectTopViewModel;
import com.m3.app.android.feature.setting.contact.ContactViewModel;
import com.m3.app.feature.telvanor.detail.TelvanorDetailViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class QuizNavigationEvent implements Function0<Unit> {
    public final int kind;
    /**
     * Held as a raw Function1, so nothing here checks that the event matches what the handler
     * expects. The caller must pair each kind with a fitting handler.
     */
    public final Function1 eventHandler;

    public QuizNavigationEvent(int i, Function1 function1) {
        this.kind = i;
        this.eventHandler = function1;
    }

    @Override
    public final Unit invoke() {
        // Example: kind 1 sends QuestionsViewModel.UiEvent.Submit, while 14 or a negative kind
        // falls through to the default branch.
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 serve the quiz questions screen: retry and submit.
                QuestionsViewModel.UiEvent.Retry retry = QuestionsViewModel.UiEvent.Retry.INSTANCE;
                this.eventHandler.invoke(retry);
                return Unit.INSTANCE;
            case 1:
                QuestionsViewModel.UiEvent.Submit submit = QuestionsViewModel.UiEvent.Submit.INSTANCE;
                this.eventHandler.invoke(submit);
                return Unit.INSTANCE;
            // Kinds 2 to 6 serve the quiz top, past category and top category view models.
            case 2:
                QuizTopViewModel.Event.Reload reload = QuizTopViewModel.Event.Reload.instance;
                this.eventHandler.invoke(reload);
                return Unit.INSTANCE;
            case 3:
                PastCategoryViewModel.Event.AppearLastListItem appearLastListItem = PastCategoryViewModel.Event.AppearLastListItem.INSTANCE;
                this.eventHandler.invoke(appearLastListItem);
                return Unit.INSTANCE;
            case 4:
                PastCategoryViewModel.Event.Appear appear = PastCategoryViewModel.Event.Appear.INSTANCE;
                this.eventHandler.invoke(appear);
                return Unit.INSTANCE;
            case 5:
                TopCategoryViewModel.CategoryEvent.ClickRecordLink clickRecordLink = TopCategoryViewModel.CategoryEvent.ClickRecordLink.INSTANCE;
                this.eventHandler.invoke(clickRecordLink);
                return Unit.INSTANCE;
            case 6:
                TopCategoryViewModel.CategoryEvent.ClickToDoPlus clickToDoPlus = TopCategoryViewModel.CategoryEvent.ClickToDoPlus.INSTANCE;
                this.eventHandler.invoke(clickToDoPlus);
                return Unit.INSTANCE;
            // Kinds 7 to 9 serve the union question group screen and its result screen.
            case 7:
                UnionQuestionGroupViewModel.Event.ClickSubmit clickSubmit = UnionQuestionGroupViewModel.Event.ClickSubmit.INSTANCE;
                this.eventHandler.invoke(clickSubmit);
                return Unit.INSTANCE;
            case 8:
                UnionQuestionGroupViewModel.Event.ClickNext clickNext = UnionQuestionGroupViewModel.Event.ClickNext.INSTANCE;
                this.eventHandler.invoke(clickNext);
                return Unit.INSTANCE;
            case 9:
                UnionQuestionGroupResultViewModel.UiEvent.ClickRetry clickRetry = UnionQuestionGroupResultViewModel.UiEvent.ClickRetry.INSTANCE;
                this.eventHandler.invoke(clickRetry);
                return Unit.INSTANCE;
            case 10:
                // Kind 10 passes null, so its handler must accept a null argument.
                this.eventHandler.invoke(null);
                return Unit.INSTANCE;
            // Kinds 11 to 13 target view models outside the quiz package: select top and contact.
            case 11:
                SelectTopViewModel.Event.PullToRefreshEvent pullToRefreshEvent = SelectTopViewModel.Event.PullToRefreshEvent.INSTANCE;
                this.eventHandler.invoke(pullToRefreshEvent);
                return Unit.INSTANCE;
            case 12:
                ContactViewModel.Event.ClickPost clickPost = ContactViewModel.Event.ClickPost.INSTANCE;
                this.eventHandler.invoke(clickPost);
                return Unit.INSTANCE;
            case 13:
                ContactViewModel.Event.ClickDialogConfirm clickDialogConfirm = ContactViewModel.Event.ClickDialogConfirm.INSTANCE;
                this.eventHandler.invoke(clickDialogConfirm);
                return Unit.INSTANCE;
            // Covers every kind outside 0 to 13, negative values included.
            default:
                TelvanorDetailViewModel.UiEvent.CalendarTap calendarTap = TelvanorDetailViewModel.UiEvent.CalendarTap.instance;
                this.eventHandler.invoke(calendarTap);
                return Unit.INSTANCE;
        }
    }
}
