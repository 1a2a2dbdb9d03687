/*
 * Adapts a one-argument event callback into a zero-argument Kotlin function. Each instance fixes a
 * case number at construction. Every invoke call maps that number to one event object, hands it to
 * the callback and returns Unit. The events come from many unrelated view models, so one class
 * serves many click, refresh and back handlers. Cases 0 to 28 are explicit, and every other number
 * falls through to the last event.
 */
package com.m3.app.android.feature.news.detail;

import com.m3.app.android.domain.valvaro.model.ValvaRoSearchResultOrder;
import com.m3.app.android.feature.onepointdetail.detail.OnePointDetailDetailViewModel;
import com.m3.app.android.feature.onepointdetail.detail.OnePointDetailViewModel;
import com.m3.app.android.feature.onepointdetail.top.OnePointDetailTopViewModel;
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpThirdStepViewModel;
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpViewModel;
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionCityViewModel;
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionViewModel;
import com.m3.app.android.feature.valvaro.searchresult.SearchResultContract;
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep2ViewModel;
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep3ViewModel;
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep4ViewModel;
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep5ViewModel;
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpViewModel;
import com.m3.app.android.feature.valvaro.top.ValvaRoTopViewModel;
import com.m3.app.android.feature.mitaro.detail.MitaRoDetailViewModel;
import com.m3.app.android.feature.mitaro.top.MitaRoTopViewModel;
import com.m3.app.android.feature.cytevan.top.CyteVanTopViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NewsDetailActionDispatcher implements Function0 {
    // Selects which event is passed to the callback.
    public final int caseIndex;
    /**
     * Typed as a raw Function1, so nothing here checks that the callback accepts the event type
     * its case produces.
     */
    public final Function1 callback;

    /**
     * Stores both values without checks. An out-of-range caseIndex is not rejected but reaches the
     * default branch, and a null callback fails with a NullPointerException only when invoke runs.
     */
    public NewsDetailActionDispatcher(int caseIndex, Function1 callback) {
        this.caseIndex = caseIndex;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each branch invokes the callback once and returns Unit.INSTANCE. For example, caseIndex
        // 14 sends a new TestPremiumLpViewModel.Event.Back built with 2, while 29, 30 or -1 all
        // reach the default branch.
        switch (caseIndex) {
            case 0:
                // Cases 0 and 1 copy the callback and event into locals first, with the same
                // outcome as the direct calls in later cases.
                Function1 closeCallback = callback;
                NewsDetailViewModel.Event.ClickClose clickClose = NewsDetailViewModel.Event.ClickClose.instance;
                closeCallback.invoke(clickClose);
                return Unit.INSTANCE;
            case 1:
                Function1 arrowDownCallback = callback;
                NewsDetailViewModel.Event.ClickArrowDown clickArrowDown = NewsDetailViewModel.Event.ClickArrowDown.instance;
                arrowDownCallback.invoke(clickArrowDown);
                return Unit.INSTANCE;
            case 2:
                callback.invoke(OnePointDetailViewModel.Event.OpenMessage.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                callback.invoke(OnePointDetailDetailViewModel.Event.ClickItem.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                callback.invoke(OnePointDetailTopViewModel.Action.AppearLastListItemAction.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                callback.invoke(OnePointDetailTopViewModel.Action.PullToRefreshAction.INSTANCE);
                return Unit.INSTANCE;
            case 6:
                // Here and in cases 11 and 13 to 15, a new event object is created on every
                // invoke. The other cases pass an object read from a static field of the event
                // class.
                callback.invoke(new PremiumLpViewModel.PremiumLpUiEvent.ClickBack(2));
                return Unit.INSTANCE;
            case 7:
                callback.invoke(PremiumLpViewModel.PremiumLpUiEvent.ClickContinue.instance);
                return Unit.INSTANCE;
            case 8:
                callback.invoke(PremiumLpThirdStepViewModel.UiEvent.CloseFinishDialog.instance);
                return Unit.INSTANCE;
            case 9:
                callback.invoke(SearchConditionCityViewModel.UiEvent.ConfirmClick.INSTANCE);
                return Unit.INSTANCE;
            case 10:
                callback.invoke(SearchConditionViewModel.Event.Back.INSTANCE);
                return Unit.INSTANCE;
            case 11:
                // The sort order sent is always ValvaRoSearchResultOrder.Latest; no case sends any
                // other order.
                callback.invoke(new SearchResultContract.Action.ClickOrder(ValvaRoSearchResultOrder.Latest));
                return Unit.INSTANCE;
            case 12:
                callback.invoke(SearchResultContract.Action.ClickChangeCondition.INSTANCE);
                return Unit.INSTANCE;
            case 13:
                // Cases 13, 14 and 15 build the same event type and differ only in the integer
                // argument: 1, 2 and 4.
                callback.invoke(new TestPremiumLpViewModel.Event.Back(1));
                return Unit.INSTANCE;
            case 14:
                callback.invoke(new TestPremiumLpViewModel.Event.Back(2));
                return Unit.INSTANCE;
            case 15:
                callback.invoke(new TestPremiumLpViewModel.Event.Back(4));
                return Unit.INSTANCE;
            case 16:
                callback.invoke(TestPremiumLpViewModel.Event.ClickContinue.INSTANCE);
                return Unit.INSTANCE;
            case 17:
                callback.invoke(TestPremiumLpStep2ViewModel.Event.ClickForward.instance);
                return Unit.INSTANCE;
            case 18:
                callback.invoke(TestPremiumLpStep3ViewModel.UiEvent.ClickForward.instance);
                return Unit.INSTANCE;
            case 19:
                callback.invoke(TestPremiumLpStep4ViewModel.UiEvent.ClickForward.INSTANCE);
                return Unit.INSTANCE;
            case 20:
                callback.invoke(TestPremiumLpStep5ViewModel.UiEvent.ClickTermsOfServiceLink.INSTANCE);
                return Unit.INSTANCE;
            case 21:
                callback.invoke(TestPremiumLpStep5ViewModel.UiEvent.Submit.INSTANCE);
                return Unit.INSTANCE;
            case 22:
                callback.invoke(ValvaRoTopViewModel.Event.ClickBanner.instance);
                return Unit.INSTANCE;
            case 23:
                callback.invoke(ValvaRoTopViewModel.Event.ClickTopSearchCondition.instance);
                return Unit.INSTANCE;
            case 24:
                callback.invoke(ValvaRoTopViewModel.Event.ClickReadMore.instance);
                return Unit.INSTANCE;
            case 25:
                callback.invoke(MitaRoDetailViewModel.Event.ClickArrowUp.INSTANCE);
                return Unit.INSTANCE;
            case 26:
                callback.invoke(MitaRoTopViewModel.Action.AppearLastListItem.instance);
                return Unit.INSTANCE;
            case 27:
                callback.invoke(MitaRoTopViewModel.Action.PullToRefresh.instance);
                return Unit.INSTANCE;
            case 28:
                callback.invoke(CyteVanTopViewModel.UiEvent.ClickPoint.instance);
                return Unit.INSTANCE;
            // Catches every caseIndex not matched above, so no number goes unhandled. A new case
            // has to be placed before this branch, otherwise its number already lands here.
            default:
                callback.invoke(CyteVanTopViewModel.UiEvent.ClickToPrizeList.instance);
                return Unit.INSTANCE;
        }
    }
}
