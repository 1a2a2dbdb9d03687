/*
 * Rebuilds a call to one of twenty-one composable functions from five captured values, so that the
 * call can be made again through the generic two-argument function interface. Each constructor
 * stores a variant number and the captured values. invoke switches on the variant, casts the first
 * argument for the composer parameter and each field to the type that case expects, calls the
 * composable and returns Unit. The fields have no fixed meaning across variants: the same field
 * holds a view model in one case and a callback, modifier or list in another. So the constructor
 * and the variant must match, or the casts fail.
 */
package com.m3.app.android.feature.campaign.top;

import androidx.lifecycle.L_2;

import com.m3.app.android.domain.common.AppException;
import com.m3.app.android.domain.common.Point;
import com.m3.app.android.domain.customizearea.CustomizeArea;
import com.m3.app.android.domain.customizearea.MtBanner;
import com.m3.app.android.feature.career.top.CareerTopScreenKt;
import com.m3.app.android.feature.career.top.CareerTopViewModel;
import com.m3.app.android.feature.discover.top.DiscoverTopScreenKt;
import com.m3.app.android.feature.discover.top.DiscoverTopViewModel;
import com.m3.app.android.feature.fenvozo.search.FenvoZoSearchScreenKt;
import com.m3.app.android.feature.fenvozo.search.FenvoZoSearchViewModel;
import com.m3.app.android.feature.lifestyle.detail.LifestyleArticleContent;
import com.m3.app.android.feature.lifestyle.top.LifestyleTopScreenKt;
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel;
import com.m3.app.android.feature.lounge.group.LoungeGroupScreenKt;
import com.m3.app.android.feature.lounge.nicknameregistration.LoungeNicknameRegistrationScreenKt;
import com.m3.app.android.feature.lounge.top.latesttopics.LatestTopicsCategoryContentKt;
import com.m3.app.android.feature.lounge.top.latesttopics.LatestTopicsCategoryUiState;
import com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageDetailContract;
import com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageDetailScreenKt;
import com.m3.app.android.feature.elravel.detail.ElraVelArticleKt;
import com.m3.app.android.feature.elravel.detail.ElraVelArticleUiState;
import com.m3.app.android.feature.elvarex.top.ElvaRexTopScreenKt;
import com.m3.app.android.feature.elvarex.top.ElvaRexTopViewModel;
import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterDetailScreenKt;
import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterDetailViewModel;
import com.m3.app.android.feature.dorranex.top.DorranexTopContract;
import com.m3.app.android.feature.dorranex.top.DorranexTopScreenKt;
import com.m3.app.android.feature.valvaro.searchresult.SearchResultContentKt;
import com.m3.app.android.feature.valvaro.searchresult.SearchResultViewModelImpl;
import com.m3.app.android.feature.mitaro.detail.MitaRoDetailContentKt;
import com.m3.app.android.feature.mitaro.top.MitaRoTopScreenKt;
import com.m3.app.android.feature.mitaro.top.MitaRoTopViewModel;
import com.m3.app.android.feature.cytevan.top.topcategory.PointCardsKt;

import app.api.config.ApiConfig;
import app.ui.dialog.ErrorDialogKt;
import app.lifestyle.top.LifestyleDetailItem;
import app.lounge.LoungeGroup;
import news.NewsListOptions;
import app.domain.NicknameInput;
import pager.PagerPageContent;
import app.mitaro.MitaRoDetailItem;
import cytevan.CyteVanPointStatus;
import app.ui.section.LifestyleComposables;
import app.ui.section.NewsListKt;
import thumbnail.ThumbnailUrlBuilder;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recomposition lambda shared by several screens; variant selects the composable that is called again.
public final class CampaignTopContentLambda implements Function2 {
    /**
     * Cases 0 to 19 each have their own branch; 20, set by the news list constructor, and any
     * other value fall to the default branch.
     */
    public final int variant;
    /**
     * The captured values are stored as Object and cast only in invoke, so a value of the wrong
     * type for the chosen variant raises ClassCastException when the lambda runs, not when it is
     * built.
     */
    public final Object target;
    public final Object handler;
    public final Object extra;
    public final Object content;
    public final Object action;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) obj;
                int flags = androidx.compose.runtime.a_2.D(1);
                // The view model, a one-argument callback, two no-argument callbacks and a
                // two-argument content slot come from target, handler, action, extra and content,
                // in that order.
                CampaignTopScreenKt.CampaignTopRoute((CampaignTopViewModel) this.target, (Function1) this.handler, (Function0) this.action, (Function0) this.extra, (Function2) this.content, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) obj;
                int flags = androidx.compose.runtime.a_2.D(1);
                // Unlike case 0, handler is passed before target and the view model is read from
                // extra rather than target.
                CareerTopScreenKt.CareerTopScreen((Function1) this.handler, (Function1) this.target, (Function0) this.action, (Function2) this.content, (CareerTopViewModel) this.extra, composer, flags);
                return Unit.INSTANCE;
            }
            case 2: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) obj;
                int flags = androidx.compose.runtime.a_2.D(1);
                // As in case 1, the view model sits in extra; here all three callbacks are
                // one-argument functions.
                DiscoverTopScreenKt.DiscoverTopRoute((Function1) this.handler, (Function1) this.target, (Function1) this.action, (Function2) this.content, (DiscoverTopViewModel) this.extra, composer, flags);
                return Unit.INSTANCE;
            }
            case 3: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) obj;
                int flags = androidx.compose.runtime.a_2.D(1);
                FenvoZoSearchScreenKt.FenvoZoSearchScreen((FenvoZoSearchViewModel) this.target, (Function0) this.action, (Function1) this.handler, (Function1) this.extra, (Function1) this.content, composer, flags);
                return Unit.INSTANCE;
            }
            case 4: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) obj;
                int flags = androidx.compose.runtime.a_2.D(1);
                // The banner is read from extra. The constructor that takes a second Object
                // followed by one Function0 and two Function1 values fills the fields in this
                // layout, and it also suits case 15.
                LifestyleArticleContent.ShowArticle((LifestyleDetailItem) this.target, (MtBanner) this.extra, (Function0) this.action, (Function1) this.handler, (Function1) this.content, composer, flags);
                return Unit.INSTANCE;
            }
            case 5: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) obj;
                int flags = androidx.compose.runtime.a_2.D(1);
                LifestyleTopScreenKt.LifestyleTopScreen((Function1) this.handler, (Function2) this.content, (Function2) this.target, (ThumbnailUrlBuilder) this.action, (LifestyleTopViewModel) this.extra, composer, flags);
                return Unit.INSTANCE;
            }
            case 6: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) obj;
                int flags = androidx.compose.runtime.a_2.D(1);
                // All four callbacks in this case are no-argument functions, taken from action,
                // extra, handler and content in that order.
                LoungeGroupScreenKt.GroupCard((LoungeGroup) this.target, (Function0) this.action, (Function0) this.extra, (Function0) this.handler, (Function0) this.content, composer, flags);
                return Unit.INSTANCE;
            }
            case 7: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) obj;
                // Unlike most cases, the constant passed through D here is 24577 rather than 1,
                // and the modifier is read from content.
                int flags = androidx.compose.runtime.a_2.D(24577);
                LoungeNicknameRegistrationScreenKt.NicknameInputSection((List) this.target, (NicknameInput) this.action, (Function1) this.handler, (Function1) this.extra, (androidx.compose.ui.h_2) this.content, composer, flags);
                return Unit.INSTANCE;
            }
            case 8: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) obj;
                int flags = androidx.compose.runtime.a_2.D(1);
                LatestTopicsCategoryContentKt.LatestTopicsCategoryContent((LatestTopicsCategoryUiState) this.target, (Function1) this.handler, (Function1) this.extra, (Function1) this.content, (Function0) this.action, composer, flags);
                return Unit.INSTANCE;
            }
            case 9: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) obj;
                int flags = androidx.compose.runtime.a_2.D(1);
                // The pager state comes from target and the modifier from action, so action is not
                // a callback in this case.
                ObrivioMessageDetailScreenKt.ObrivioDetailPager((ObrivioMessageDetailContract.State) this.target, (androidx.compose.ui.h_2) this.action, (Function1) this.handler, (Function1) this.extra, (Function1) this.content, composer, flags);
                return Unit.INSTANCE;
            }
            case 10: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) obj;
                int flags = androidx.compose.runtime.a_2.D(1);
                ElraVelArticleKt.ArticleContent((ElraVelArticleUiState) this.target, (Function0) this.action, (Function1) this.handler, (Function1) this.extra, (Function1) this.content, composer, flags);
                return Unit.INSTANCE;
            }
            case 11: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) obj;
                int flags = androidx.compose.runtime.a_2.D(1);
                ElvaRexTopScreenKt.ElvaRexTopScreen((Function1) this.handler, (Function2) this.content, (Function2) this.target, (Function2) this.action, (ElvaRexTopViewModel) this.extra, composer, flags);
                return Unit.INSTANCE;
            }
            case 12: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) obj;
                int flags = androidx.compose.runtime.a_2.D(1);
                // Laid out like case 9, with the writer detail state in target and the modifier in
                // action.
                ElvaRexWriterDetailScreenKt.ElvaRexDetailPager((ElvaRexWriterDetailViewModel.State) this.target, (androidx.compose.ui.h_2) this.action, (Function1) this.handler, (Function1) this.extra, (Function1) this.content, composer, flags);
                return Unit.INSTANCE;
            }
            case 13: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) obj;
                int flags = androidx.compose.runtime.a_2.D(1);
                // The pager page content is read from action, and the two-argument slot from
                // content.
                DorranexTopScreenKt.DorranexTopScreen((DorranexTopContract) this.target, (Function1) this.handler, (PagerPageContent) this.action, (Function1) this.extra, (Function2) this.content, composer, flags);
                return Unit.INSTANCE;
            }
            case 14: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) obj;
                int flags = androidx.compose.runtime.a_2.D(1);
                SearchResultContentKt.SearchResultScreen((SearchResultViewModelImpl) this.target, (Function0) this.action, (Function1) this.handler, (Function1) this.extra, (Function1) this.content, composer, flags);
                return Unit.INSTANCE;
            }
            case 15: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) obj;
                int flags = androidx.compose.runtime.a_2.D(1);
                MitaRoDetailContentKt.ArticleDetailSection((MitaRoDetailItem) this.target, (CustomizeArea) this.extra, (Function0) this.action, (Function1) this.handler, (Function1) this.content, composer, flags);
                return Unit.INSTANCE;
            }
            case 16: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) obj;
                int flags = androidx.compose.runtime.a_2.D(1);
                // The API config sits in action, where case 5 keeps a thumbnail builder and case
                // 11 a two-argument slot.
                MitaRoTopScreenKt.MitaRoTopScreen((Function1) this.handler, (Function2) this.content, (Function2) this.target, (ApiConfig) this.action, (MitaRoTopViewModel) this.extra, composer, flags);
                return Unit.INSTANCE;
            }
            case 17: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) obj;
                int flags = androidx.compose.runtime.a_2.D(24577);
                // As in case 7, the constant passed through D is 24577. The action point is read
                // from handler, which is not a callback in this case.
                PointCardsKt.ActionPointCard((CyteVanPointStatus) this.target, (Point.ActionPoint) this.handler, (Function0) this.action, (Function0) this.extra, (androidx.compose.ui.h_2) this.content, composer, flags);
                return Unit.INSTANCE;
            }
            case 18: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) obj;
                int flags = androidx.compose.runtime.a_2.D(1);
                // The message String is read from content and the h_2.a_2 value from handler, so
                // the field names do not match the parameter roles here.
                ErrorDialogKt.showErrorDialog((AppException) this.target, (Function0) this.action, (Function0) this.extra, (androidx.compose.ui.h_2.a_2) this.handler, (String) this.content, composer, flags);
                return Unit.INSTANCE;
            }
            case 19: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) obj;
                int flags = androidx.compose.runtime.a_2.D(1);
                LifestyleComposables.ServiceItemsSection((List) this.target, (Function0) this.action, (Function1) this.handler, (Function1) this.extra, (ThumbnailUrlBuilder) this.content, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) obj;
                int flags = androidx.compose.runtime.a_2.D(1);
                // Reached for variant 20 and for any value outside 0 to 19. The list comes from
                // target, the options from extra, and the two two-argument functions from content
                // and handler.
                NewsListKt.NewsListSection((List) this.target, (Function0) this.action, (Function2) this.content, (Function2) this.handler, (NewsListOptions) this.extra, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }

    // Latest topics content
    public CampaignTopContentLambda(LatestTopicsCategoryUiState target, Function1 handler, Function1 extra, Function1 content, Function0 action, int flags) {
        // Fixes the variant at 8, so invoke passes these five values to
        // LatestTopicsCategoryContent in exactly the order the parameters are listed here.
        this.variant = 8; this.target = target; this.handler = handler; this.extra = extra; this.content = content; this.action = action;
    }

    /**
     * The caller supplies the variant, so it must be one whose branch reads these fields as
     * compatible types; case 0, for example, reads action and extra as no-argument callbacks.
     */
    public CampaignTopContentLambda(Object target, Object handler, ja.f_2 action, ja.f_2 extra, Object content, int flags, int variant) {
        this.variant = variant; this.target = target; this.handler = handler; this.action = action; this.extra = extra; this.content = content;
    }

    /**
     * Suits cases 4 and 15, where extra holds a banner or customize area and the callbacks are one
     * no-argument function and two one-argument functions.
     */
    public CampaignTopContentLambda(Object target, Object extra, Function0 action, Function1 handler, Function1 content, int flags, int variant) {
        this.variant = variant; this.target = target; this.extra = extra; this.action = action; this.handler = handler; this.content = content;
    }

    /**
     * Suits cases where action is a plain value or a no-argument callback and handler and extra
     * are one-argument callbacks. Examples are case 7 with a nickname input and modifier, and
     * cases 9 and 12 with pager state.
     */
    public CampaignTopContentLambda(Object target, Object action, Function1 handler, Function1 extra, Object content, int flags, int variant) {
        this.variant = variant; this.target = target; this.action = action; this.handler = handler; this.extra = extra; this.content = content;
    }

    /**
     * Suits cases 6, 17 and 18, where action and extra are no-argument callbacks and handler and
     * content range from callbacks to a point, a modifier or a string.
     */
    public CampaignTopContentLambda(Object target, Function0 action, Function0 extra, Object handler, Object content, int flags, int variant) {
        this.variant = variant; this.target = target; this.action = action; this.extra = extra; this.handler = handler; this.content = content;
    }

    // News list section
    public CampaignTopContentLambda(List target, Function0 action, Function2 content, Function2 handler, NewsListOptions extra, int flags) {
        // Stores 20, which has no case of its own, so invoke reaches the default branch and calls
        // NewsListSection.
        this.variant = 20; this.target = target; this.action = action; this.content = content; this.handler = handler; this.extra = extra;
    }

    /**
     * Suits cases 1 and 2, which read the view model from extra and two one-argument callbacks
     * from handler and target.
     */
    public CampaignTopContentLambda(Function1 handler, Function1 target, ja.f_2 action, Function2 content, L_2 extra, int flags, int variant) {
        this.variant = variant; this.handler = handler; this.target = target; this.action = action; this.content = content; this.extra = extra;
    }

    /**
     * Suits cases 5, 11 and 16. In each, handler is a one-argument callback, content and target
     * are two-argument slots, action is a thumbnail builder, slot or API config, and extra is the
     * view model.
     */
    public CampaignTopContentLambda(Function1 handler, Function2 content, Function2 target, Object action, androidx.lifecycle.e_2 extra, int flags, int variant) {
        this.variant = variant; this.handler = handler; this.content = content; this.target = target; this.action = action; this.extra = extra;
    }
}
