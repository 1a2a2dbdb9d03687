/*
 * Zero-argument function that sends one fixed event to the stored callback, chosen by caseIndex,
 * and returns Unit. A single class serves many screens: news top refresh, one-point detail banners
 * and appearance, premium landing-page steps, search condition and result actions, the test
 * landing-page flow and the ValvaRo top screen. Each instance keeps its case index and Function1,
 * so every invoke call sends the same event again. Singleton events reuse their INSTANCE objects,
 * while the ClickBack, ClickOrder and Back cases build a new event object on every call.
 */
package com.m3.app.android.feature.news.top;

import com.m3.app.android.domain.valvaro.model.ValvaRoSearchResultOrder;
import com.m3.app.android.feature.onepointdetail.detail.OnePointDetailDetailViewModel;
import com.m3.app.android.feature.onepointdetail.detail.OnePointDetailViewModel;
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpFirstStepViewModel;
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpSecondStepViewModel;
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpThirdStepViewModel;
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpViewModel;
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionCityViewModel;
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionViewModel;
import com.m3.app.android.feature.valvaro.searchresult.SearchResultContract;
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep1ViewModel;
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep3ViewModel;
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep5ViewModel;
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpViewModel;
import com.m3.app.android.feature.valvaro.top.ValvaRoTopViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NewsTopEventLambda implements Function0 {
    /**
     * Receives the event; whatever it returns is ignored, and invoke returns Unit in every case.
     */
    public final Function1 callback;
    /**
     * Picks the event in invoke: 0 through 28 map to listed events, and any other value, including
     * negatives, falls to the default case.
     */
    public final int caseIndex;

    public NewsTopEventLambda(int caseIndex, Function1 callback) {
        this.caseIndex = caseIndex;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch(this.caseIndex) {
            // Case 0 is the only event from this fragment's own contract: a pull-to-refresh
            // request for the news top screen.
            case 0: {
                NewsTopContract.Event.PullToRefresh event = NewsTopContract.Event.PullToRefresh.INSTANCE;
                this.callback.invoke(event);
                break;
            }
            // Cases 1 to 4 serve the one-point detail screens: closing a banner, and reporting
            // that the screen appeared.
            case 1: {
                OnePointDetailViewModel.Event.ClickCloseExpandedCompletedUnreadZeroBanner event = OnePointDetailViewModel.Event.ClickCloseExpandedCompletedUnreadZeroBanner.INSTANCE;
                this.callback.invoke(event);
                break;
            }
            case 2: {
                this.callback.invoke(OnePointDetailViewModel.Event.Appear.INSTANCE);
                break;
            }
            case 3: {
                // Some cases first store the event in a variable typed as the parent Event; the
                // callback receives the same object either way.
                OnePointDetailDetailViewModel.Event event = OnePointDetailDetailViewModel.Event.ClickCloseBanner.INSTANCE;
                this.callback.invoke(event);
                break;
            }
            case 4: {
                this.callback.invoke(OnePointDetailDetailViewModel.Event.Appear.INSTANCE);
                break;
            }
            // Cases 5 through 14 send premium landing-page events: first-step next and job type,
            // back and cancel, second-step taps, and the third-step submit.
            case 5: {
                this.callback.invoke(PremiumLpFirstStepViewModel.Event.NextClick.INSTANCE);
                break;
            }
            case 6: {
                this.callback.invoke(PremiumLpFirstStepViewModel.Event.JobTypeClick.INSTANCE);
                break;
            }
            case 7: {
                // ClickBack carries an int, here 1; case 8 sends the same event type with 3.
                this.callback.invoke(new PremiumLpViewModel.UiEvent.ClickBack(1));
                break;
            }
            case 8: {
                this.callback.invoke(new PremiumLpViewModel.UiEvent.ClickBack(3));
                break;
            }
            case 9: {
                this.callback.invoke(PremiumLpViewModel.UiEvent.ClickCancel.INSTANCE);
                break;
            }
            case 10: {
                this.callback.invoke(PremiumLpSecondStepViewModel.UiEvent.NextTap.INSTANCE);
                break;
            }
            case 11: {
                this.callback.invoke(PremiumLpSecondStepViewModel.UiEvent.PrefectureTap.INSTANCE);
                break;
            }
            case 12: {
                this.callback.invoke(PremiumLpSecondStepViewModel.UiEvent.CityTap.INSTANCE);
                break;
            }
            case 13: {
                this.callback.invoke(PremiumLpSecondStepViewModel.UiEvent.WishfulTimeTap.INSTANCE);
                break;
            }
            case 14: {
                this.callback.invoke(PremiumLpThirdStepViewModel.UiEvent.SubmitInquiry.INSTANCE);
                break;
            }
            // Cases 15 and 16 belong to the search condition screens, and 17 to 19 to search
            // results.
            case 15: {
                this.callback.invoke(SearchConditionCityViewModel.UiEvent.ToggleSelection.INSTANCE);
                break;
            }
            case 16: {
                this.callback.invoke(SearchConditionViewModel.Event.Load.INSTANCE);
                break;
            }
            case 17: {
                // A new ClickOrder is built on each call, always with the Recommend order.
                this.callback.invoke(new SearchResultContract.Action.ClickOrder(ValvaRoSearchResultOrder.Recommend));
                break;
            }
            case 18: {
                this.callback.invoke(SearchResultContract.Action.AppearLastItem.INSTANCE);
                break;
            }
            case 19: {
                this.callback.invoke(SearchResultContract.Action.ClickBanner.INSTANCE);
                break;
            }
            case 20: {
                // Back is sent with 3 here and with 5 in case 21; the int is passed through
                // unchanged.
                this.callback.invoke(new TestPremiumLpViewModel.Event.Back(3));
                break;
            }
            case 21: {
                this.callback.invoke(new TestPremiumLpViewModel.Event.Back(5));
                break;
            }
            // Cases 22 to 27 cover the test landing page's discard action and events from its
            // steps 1, 3 and 5.
            case 22: {
                this.callback.invoke(TestPremiumLpViewModel.Event.ClickDiscard.INSTANCE);
                break;
            }
            case 23: {
                TestPremiumLpStep1ViewModel.Event event = TestPremiumLpStep1ViewModel.Event.ClickForward.INSTANCE;
                this.callback.invoke(event);
                break;
            }
            case 24: {
                TestPremiumLpStep3ViewModel.UiEvent event = TestPremiumLpStep3ViewModel.UiEvent.ClickPrefecture.INSTANCE;
                this.callback.invoke(event);
                break;
            }
            case 25: {
                TestPremiumLpStep3ViewModel.UiEvent event = TestPremiumLpStep3ViewModel.UiEvent.ClickCity.INSTANCE;
                this.callback.invoke(event);
                break;
            }
            case 26: {
                this.callback.invoke(TestPremiumLpStep5ViewModel.Event.ClickPrivacyPolicyLink.INSTANCE);
                break;
            }
            case 27: {
                this.callback.invoke(TestPremiumLpStep5ViewModel.Event.ClickFinishDialogOk.INSTANCE);
                break;
            }
            case 28: {
                ValvaRoTopViewModel.Event event = ValvaRoTopViewModel.Event.PullToRefresh.INSTANCE;
                this.callback.invoke(event);
                break;
            }
            // Index 29 and any value outside 0 to 28 end up here and send
            // ClickBottomSearchCondition; no index raises an error.
            default: {
                ValvaRoTopViewModel.Event event = ValvaRoTopViewModel.Event.ClickBottomSearchCondition.INSTANCE;
                this.callback.invoke(event);
                break;
            }
        }

        // Returning Unit lets the object stand in for a Kotlin () -> Unit function.
        return Unit.INSTANCE;
    }
}
