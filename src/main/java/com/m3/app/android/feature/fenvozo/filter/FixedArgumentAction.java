/*
 * Turns a one-argument callback into a Function0 that calls it with a fixed value chosen by kind.
 * The value is null, a LifestyleSns constant, Boolean.FALSE, a string, or an action or event
 * object read from a static field of a screen's contract or view model. Since callback is an
 * untyped Function1, the kind must match the argument type the callback expects; a mismatch shows
 * only when the callback uses its argument. Every branch returns Unit.
 */
package com.m3.app.android.feature.fenvozo.filter;

import com.m3.app.android.feature.lifestyle.detail.LifestyleDetailContract;
import com.m3.app.android.feature.lifestyle.detail.LifestyleSns;
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel;
import com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageDetailContract;
import com.m3.app.android.feature.obrivio.messagedetail.MessageDetailViewModel;
import com.m3.app.android.feature.obrivio.top.ObrivioTop;
import com.m3.app.android.feature.elvarex.detail.ElvaRexArticleViewModel;
import com.m3.app.android.feature.elvarex.detail.ElvaRexDetailViewModel;
import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterDetailViewModel;
import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterProfileViewModel;
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageContract;
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailContract;
import com.m3.app.android.feature.dorranex.mrmessagelist.MrMessageListContract;
import com.m3.app.android.feature.dorranex.top.DorranexTopContract;
import com.m3.app.android.feature.news.detail.NewsDetailContract;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FixedArgumentAction implements Function0 {

    // Selects which of the merged lambda bodies runs.
    public final int kind;

    /**
     * Invoked once per invoke() call, and its return value is dropped.
     */
    public final Function1 callback;

    /**
     * kind is not validated, so any negative value or any value above 28 takes the default branch.
     */
    public FixedArgumentAction(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Unit and the callback are read into locals once and shared by every case below.
        Unit unit = Unit.INSTANCE;
        Function1 callback = this.callback;
        switch (this.kind) {
            case 0:
                // Kind 0 passes null, so a callback used with this kind has to accept a null
                // argument.
                callback.invoke(null);
                return unit;
            case 1:
                // Kind 1 passes the Twitter constant of LifestyleSns on every call.
                LifestyleSns sns = LifestyleSns.Twitter;
                callback.invoke(sns);
                return unit;
            case 2:
                // Kinds 2 and 3 send the two LifestyleDetailAction objects, and kinds 4 and 5 send
                // the two LifestyleTopAction objects.
                callback.invoke(LifestyleDetailContract.LifestyleDetailAction.PageChangeAction.INSTANCE);
                return unit;
            case 3:
                callback.invoke(LifestyleDetailContract.LifestyleDetailAction.LoadArticlesAction.INSTANCE);
                return unit;
            case 4:
                callback.invoke(LifestyleTopViewModel.LifestyleTopAction.LifestyleTopAppearLastListItemAction.instance);
                return unit;
            case 5:
                callback.invoke(LifestyleTopViewModel.LifestyleTopAction.LifestyleTopPullToRefreshAction.instance);
                return unit;
            case 6:
                // Kind 6 passes the boxed Boolean.FALSE, so the callback receives an object rather
                // than a primitive.
                callback.invoke(Boolean.FALSE);
                return unit;
            case 7:
                // Kind 7 passes a string literal rather than null.
                callback.invoke("");
                return unit;
            case 8:
                // Kinds 8 through 28 read a static INSTANCE or instance field, so each call hands
                // the callback whatever object that field holds at the time.
                callback.invoke(ObrivioMessageDetailContract.ObrivioMessageDetailEffect.FinishActivity.Instance);
                return unit;
            case 9:
                callback.invoke(MessageDetailViewModel.MessageDetailAction.OpenMessageAction.instance);
                return unit;
            case 10:
                // Kind 10 sends the Reload event of ObrivioTop, and kinds 11 to 17 send ElvaRex
                // article, detail, writer-detail and writer-profile UI events in that order.
                callback.invoke(ObrivioTop.Event.Reload.INSTANCE);
                return unit;
            case 11:
                callback.invoke(ElvaRexArticleViewModel.Event.ClickShareEvent.instance);
                return unit;
            case 12:
                callback.invoke(ElvaRexArticleViewModel.Event.ClickBottomFollowEvent.instance);
                return unit;
            case 13:
                callback.invoke(ElvaRexDetailViewModel.UiEvent.ClickArrowUp.instance);
                return unit;
            case 14:
                callback.invoke(ElvaRexWriterDetailViewModel.UiEvent.ClickClose.INSTANCE);
                return unit;
            case 15:
                callback.invoke(ElvaRexWriterDetailViewModel.UiEvent.ClickArrowDown.INSTANCE);
                return unit;
            case 16:
                callback.invoke(ElvaRexWriterProfileViewModel.UiEvent.ClickFollow.instance);
                return unit;
            case 17:
                callback.invoke(ElvaRexWriterProfileViewModel.UiEvent.ClickReadMore.instance);
                return unit;
            case 18:
                callback.invoke(DorranexMessageDetailContract.DorranexMessageDetailEvent.ClickArrowUpEvent.INSTANCE);
                return unit;
            case 19:
                callback.invoke(DorranexMessageContract.Action.OpenMessage.INSTANCE);
                return unit;
            case 20:
                // For example, kind 20 passes the message list's PullToRefresh action, and kind 23
                // passes the top contract's PullToRefresh action.
                callback.invoke(MrMessageListContract.MrMessageListAction.PullToRefresh.instance);
                return unit;
            case 21:
                callback.invoke(MrMessageListContract.MrMessageListAction.ClickClose.instance);
                return unit;
            case 22:
                callback.invoke(DorranexTopContract.DorranexTopAction.AppearLastListItem.INSTANCE);
                return unit;
            case 23:
                callback.invoke(DorranexTopContract.DorranexTopAction.PullToRefresh.INSTANCE);
                return unit;
            case 24:
                callback.invoke(DorranexTopContract.DorranexTopAction.ClickRegisterAll.INSTANCE);
                return unit;
            case 25:
                // Kinds 25 to 28 send NewsDetailContract events: Appear, ClickCommunityComment,
                // ClickCheckButton and ClickPostButton.
                callback.invoke(NewsDetailContract.Event.Appear.INSTANCE);
                return unit;
            case 26:
                callback.invoke(NewsDetailContract.Event.ClickCommunityComment.INSTANCE);
                return unit;
            case 27:
                callback.invoke(NewsDetailContract.Event.ClickCheckButton.INSTANCE);
                return unit;
            case 28:
                callback.invoke(NewsDetailContract.Event.ClickPostButton.INSTANCE);
                return unit;
            // Any kind above 28, or below 0, also ends here and sends the ClickReadMore event.
            default:
                callback.invoke(NewsDetailContract.Event.ClickReadMore.INSTANCE);
                return unit;
        }
    }
}
