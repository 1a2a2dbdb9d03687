/*
 * A no-argument callback that sends one fixed value to a stored event handler and returns Unit.
 * caseIndex, fixed at construction, picks which value is sent. For most cases it is a singleton
 * event, effect or action object from one of several screen contracts and view models. Case 3
 * sends the Facebook constant of LifestyleSns and case 9 sends a boxed false. Each call with the
 * same caseIndex sends the same instance. The handler receives every value as a plain Object, so
 * nothing at compile time checks that it accepts that screen's type.
 */
package com.m3.app.android.feature.jalbetec.top;

import com.m3.app.android.feature.clinic.top.ClinicTopViewModel;
import com.m3.app.android.feature.lifestyle.detail.LifestyleDetailContract;
import com.m3.app.android.feature.lifestyle.detail.LifestyleDetailContract2;
import com.m3.app.android.feature.lifestyle.detail.LifestyleSns;
import com.m3.app.android.feature.valrevex.top.ValreVexTopViewModel;
import com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageDetailContract;
import com.m3.app.android.feature.obrivio.messagedetail.MessageDetailViewModel;
import com.m3.app.android.feature.obrivio.top.ObrivioTop;
import com.m3.app.android.feature.elvarex.detail.ElvaRexArticleViewModel;
import com.m3.app.android.feature.elvarex.detail.ElvaRexDetailViewModel;
import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterDetailViewModel;
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageContract;
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailContract;
import com.m3.app.android.feature.dorranex.mrmessagelist.MrMessageListContract;
import com.m3.app.android.feature.news.detail.NewsDetailContract;
import com.m3.app.android.feature.news.detail.NewsDetailViewModel;
import com.m3.app.android.feature.news.top.NewsTopContract;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class JalbeTecEventLambda implements Function0 {

    /**
     * A raw Function1, so the caller must pair each caseIndex with a handler for the matching
     * contract; nothing here checks that the two match.
     */
    public final Function1 onEvent;

    public final int caseIndex;

    /**
     * The caseIndex comes first, then the handler, which is the reverse of the field declaration
     * order.
     */
    public JalbeTecEventLambda(int caseIndex, Function1 onEvent) {
        this.caseIndex = caseIndex;
        this.onEvent = onEvent;
    }

    @Override
    public final Object invoke() {
        // Each caseIndex selects one of the merged lambda bodies.
        switch (caseIndex) {
            case 0 -> {
                // Cases 0 and 1 are the only ones that send JalbeTecTopContract events.
                JalbeTecTopContract.Event.AppearLastListItemEvent event = JalbeTecTopContract.Event.AppearLastListItemEvent.INSTANCE;
                this.onEvent.invoke(event);
                return Unit.INSTANCE;
            }
            case 1 -> {
                JalbeTecTopContract.Event.PullToRefreshEvent event = JalbeTecTopContract.Event.PullToRefreshEvent.INSTANCE;
                this.onEvent.invoke(event);
                return Unit.INSTANCE;
            }
            case 2 -> {
                // Same name as the event in case 1 but a different type, owned by
                // ClinicTopViewModel, so cases 1 and 2 cannot be swapped even though both say
                // PullToRefreshEvent.
                ClinicTopViewModel.UiEvent.PullToRefreshEvent event = ClinicTopViewModel.UiEvent.PullToRefreshEvent.INSTANCE;
                this.onEvent.invoke(event);
                return Unit.INSTANCE;
            }
            case 3 -> {
                // The handler receives a LifestyleSns enum value directly, not an event object
                // wrapping it.
                LifestyleSns event = LifestyleSns.Facebook;
                this.onEvent.invoke(event);
                return Unit.INSTANCE;
            }
            case 4 -> {
                // Cases 4 and 5 use LifestyleDetailContract2, while case 6 uses
                // LifestyleDetailContract. These are separate types despite sharing a package.
                LifestyleDetailContract2.Event.Appear event = LifestyleDetailContract2.Event.Appear.INSTANCE;
                this.onEvent.invoke(event);
                return Unit.INSTANCE;
            }
            case 5 -> {
                LifestyleDetailContract2.Event.ClickFeatureList event = LifestyleDetailContract2.Event.ClickFeatureList.INSTANCE;
                this.onEvent.invoke(event);
                return Unit.INSTANCE;
            }
            case 6 -> {
                LifestyleDetailContract.LifestyleDetailAction.RefreshAction event = LifestyleDetailContract.LifestyleDetailAction.RefreshAction.INSTANCE;
                this.onEvent.invoke(event);
                return Unit.INSTANCE;
            }
            case 7 -> {
                // Cases 7 and 8 are the two ValreVexTopViewModel UiEvents this class can send.
                ValreVexTopViewModel.UiEvent.ClickRetry event = ValreVexTopViewModel.UiEvent.ClickRetry.INSTANCE;
                this.onEvent.invoke(event);
                return Unit.INSTANCE;
            }
            case 8 -> {
                ValreVexTopViewModel.UiEvent.ClickFallback event = ValreVexTopViewModel.UiEvent.ClickFallback.INSTANCE;
                this.onEvent.invoke(event);
                return Unit.INSTANCE;
            }
            case 9 -> {
                // Autoboxing turns this into Boolean.FALSE, so the handler receives a Boolean and
                // not an event object. No case in this class sends true.
                Boolean event = false;
                this.onEvent.invoke(event);
                return Unit.INSTANCE;
            }
            case 10 -> {
                // Cases 10 and 11 read a field spelled Instance, while other cases use INSTANCE or
                // instance. The spelling has to match each class's own singleton field.
                ObrivioMessageDetailContract.ObrivioMessageDetailEffect.ShowError event = ObrivioMessageDetailContract.ObrivioMessageDetailEffect.ShowError.Instance;
                this.onEvent.invoke(event);
                return Unit.INSTANCE;
            }
            case 11 -> {
                ObrivioMessageDetailContract.ObrivioMessageDetailEffect.NavigateBack event = ObrivioMessageDetailContract.ObrivioMessageDetailEffect.NavigateBack.Instance;
                this.onEvent.invoke(event);
                return Unit.INSTANCE;
            }
            case 12 -> {
                // Cases 12 and 13 send MessageDetailViewModel actions, a different type from the
                // effects in cases 10 and 11.
                MessageDetailViewModel.MessageDetailAction.ClickCloseExpandedCompletedUnreadZeroBannerAction event = MessageDetailViewModel.MessageDetailAction.ClickCloseExpandedCompletedUnreadZeroBannerAction.instance;
                this.onEvent.invoke(event);
                return Unit.INSTANCE;
            }
            case 13 -> {
                MessageDetailViewModel.MessageDetailAction.AppearAction event = MessageDetailViewModel.MessageDetailAction.AppearAction.instance;
                this.onEvent.invoke(event);
                return Unit.INSTANCE;
            }
            case 14 -> {
                ObrivioTop.Event.Refresh event = ObrivioTop.Event.Refresh.INSTANCE;
                this.onEvent.invoke(event);
                return Unit.INSTANCE;
            }
            case 15 -> {
                ObrivioTop.Event.ClickRegisterAll event = ObrivioTop.Event.ClickRegisterAll.INSTANCE;
                this.onEvent.invoke(event);
                return Unit.INSTANCE;
            }
            case 16 -> {
                // Cases 16 to 19 span three types: ElvaRexArticleViewModel for 16,
                // ElvaRexDetailViewModel for 17 and 18, and ElvaRexWriterDetailViewModel for 19.
                ElvaRexArticleViewModel.Event.ClickTopFollowEvent event = ElvaRexArticleViewModel.Event.ClickTopFollowEvent.instance;
                this.onEvent.invoke(event);
                return Unit.INSTANCE;
            }
            case 17 -> {
                ElvaRexDetailViewModel.UiEvent.ClickClose event = ElvaRexDetailViewModel.UiEvent.ClickClose.instance;
                this.onEvent.invoke(event);
                return Unit.INSTANCE;
            }
            case 18 -> {
                ElvaRexDetailViewModel.UiEvent.ClickArrowDown event = ElvaRexDetailViewModel.UiEvent.ClickArrowDown.instance;
                this.onEvent.invoke(event);
                return Unit.INSTANCE;
            }
            case 19 -> {
                ElvaRexWriterDetailViewModel.UiEvent.ClickArrowUp event = ElvaRexWriterDetailViewModel.UiEvent.ClickArrowUp.INSTANCE;
                this.onEvent.invoke(event);
                return Unit.INSTANCE;
            }
            case 20 -> {
                // Cases 20 to 24 cover two contracts: message detail events for 20 and 21, and
                // DorranexMessageContract actions for 22 to 24.
                DorranexMessageDetailContract.DorranexMessageDetailEvent.ClickCloseEvent event = DorranexMessageDetailContract.DorranexMessageDetailEvent.ClickCloseEvent.INSTANCE;
                this.onEvent.invoke(event);
                return Unit.INSTANCE;
            }
            case 21 -> {
                DorranexMessageDetailContract.DorranexMessageDetailEvent.ClickArrowDownEvent event = DorranexMessageDetailContract.DorranexMessageDetailEvent.ClickArrowDownEvent.INSTANCE;
                this.onEvent.invoke(event);
                return Unit.INSTANCE;
            }
            case 22 -> {
                DorranexMessageContract.Action.ClickCloseExpandedCompletedUnreadZeroBanner event = DorranexMessageContract.Action.ClickCloseExpandedCompletedUnreadZeroBanner.INSTANCE;
                this.onEvent.invoke(event);
                return Unit.INSTANCE;
            }
            case 23 -> {
                DorranexMessageContract.Action.Appear event = DorranexMessageContract.Action.Appear.INSTANCE;
                this.onEvent.invoke(event);
                return Unit.INSTANCE;
            }
            case 24 -> {
                DorranexMessageContract.Action.ClickMrProfile event = DorranexMessageContract.Action.ClickMrProfile.INSTANCE;
                this.onEvent.invoke(event);
                return Unit.INSTANCE;
            }
            case 25 -> {
                // Case 25 is the only one that sends a MrMessageListContract action.
                MrMessageListContract.MrMessageListAction.AppearLastListItem event = MrMessageListContract.MrMessageListAction.AppearLastListItem.instance;
                this.onEvent.invoke(event);
                return Unit.INSTANCE;
            }
            case 26 -> {
                // Cases 26 to 28 draw from two types: NewsDetailContract for 26 and 27, and
                // NewsDetailViewModel for 28.
                NewsDetailContract.Event.ClickShare event = NewsDetailContract.Event.ClickShare.INSTANCE;
                this.onEvent.invoke(event);
                return Unit.INSTANCE;
            }
            case 27 -> {
                NewsDetailContract.Event.ClickTermsOfServiceLink event = NewsDetailContract.Event.ClickTermsOfServiceLink.INSTANCE;
                this.onEvent.invoke(event);
                return Unit.INSTANCE;
            }
            case 28 -> {
                NewsDetailViewModel.Event.ClickArrowUp event = NewsDetailViewModel.Event.ClickArrowUp.instance;
                this.onEvent.invoke(event);
                return Unit.INSTANCE;
            }
            default -> {
                // Also reached by any caseIndex outside 0 to 28, so such an index sends this event
                // rather than throwing.
                NewsTopContract.Event.AppearLastListItem event = NewsTopContract.Event.AppearLastListItem.instance;
                this.onEvent.invoke(event);
                return Unit.INSTANCE;
            }
        }
    }
}
