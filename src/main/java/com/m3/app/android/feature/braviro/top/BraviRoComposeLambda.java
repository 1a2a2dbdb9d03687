/*
 * Adapts a composable call into a Kotlin Function2 so it can be handed around as a lambda. invoke
 * casts p1 to the Composer and ignores p2. It then casts the stored fields to the types the chosen
 * composable expects, calls it and returns Unit. kind picks one of eight targets: a BraviRo list
 * item, bottom navigation, browsing history, point history links, a writer profile, a news item, a
 * premium landing third step and a search-condition top screen. The four Object fields are general
 * slots whose meaning changes with kind, so each constructor must store its arguments where the
 * matching branch reads them.
 */
package com.m3.app.android.feature.braviro.top;

import androidx.compose.foundation.layout.J_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.m3.app.android.domain.braviro.model.BraviRoListItem;
import com.m3.app.android.domain.news.model.NewsListItem;
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationKt;
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationViewModel;
import com.m3.app.android.feature.common.compose.component.browsinghistory.BrowsingHistoryKt;
import com.m3.app.android.feature.common.compose.component.browsinghistory.BrowsingHistoryUiState;
import com.m3.app.android.feature.dailymission.component.PointHistoryLinksKt;
import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterProfileKt;
import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterProfileViewModel;
import com.m3.app.android.feature.news.top.NewsTopScreenKt;
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpThirdStepScreenKt;
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpThirdStepViewModel;
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionTopScreenKt;
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionViewModel;

import imageurl.NewsThumbnailUrlBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import thumbnail.ThumbnailUrlBuilder;
import tracking.BottomNavigationTrackingKey;

public final class BraviRoComposeLambda implements Function2 {
    /**
     * Branch selector for invoke: 0 to 6 pick a named case, and any other value reaches the
     * SearchConditionTopScreen default.
     */
    public final int kind;
    public final Object value;
    public final Object handler;
    /**
     * Despite the name, it holds an Integer display index for kinds 0 and 5, a Modifier for kind
     * 1, and a Function1 for kinds 2, 3, 4, 6 and the default.
     */
    public final Object modifier;
    public final Object params;
    /**
     * Changed-bits value: most branches pass flags | 1 through androidx.compose.runtime.a_2.D,
     * while kinds 1 and 4 pass flags on as an argument of its own.
     */
    public final int flags;


    /**
     * General form with typed handler and modifier; it fits branches that read handler as a
     * Function0 and modifier as a Function1, such as 2, 6 and the default.
     */
    public BraviRoComposeLambda(int flags, int kind, Object value, Object params, Function0 handler, Function1 modifier) {
        this.kind = kind;
        this.value = value;
        this.handler = handler;
        this.modifier = modifier;
        this.params = params;
        this.flags = flags;
    }


    /**
     * Fixed to kind 4; the view model goes into handler, where the writer-profile branch reads it,
     * and flags is later passed as the composable's first argument.
     */
    public BraviRoComposeLambda(int flags, Function1 value, Function1 modifier, Function1 params, ElvaRexWriterProfileViewModel viewModel, int changed) {
        kind = 4;
        this.flags = flags;
        this.value = value;
        this.modifier = modifier;
        this.params = params;
        this.handler = viewModel;
    }


    /**
     * Fixed to kind 1; flags here is the value the branch passes as the last argument of
     * BottomNavigation, after a changed value built from 1 alone.
     */
    public BraviRoComposeLambda(BottomNavigationTrackingKey trackingKey, Modifier modifier, J_2 params, BottomNavigationViewModel viewModel, int changed, int flags) {
        kind = 1;
        this.value = trackingKey;
        this.modifier = modifier;
        this.params = params;
        this.handler = viewModel;
        this.flags = flags;
    }


    /**
     * Fixed to kind 5; the thumbnail builder goes into params and the display index into modifier,
     * matching the casts in the news-item branch.
     */
    public BraviRoComposeLambda(NewsListItem item, NewsThumbnailUrlBuilder thumbnailUrl, Function0 onClick, Integer displayIndex, int flags) {
        kind = 5;
        this.value = item;
        this.params = thumbnailUrl;
        this.handler = onClick;
        this.modifier = displayIndex;
        this.flags = flags;
    }


    /**
     * Untyped form with kind last; every cast waits until invoke, so a slot holding the wrong type
     * shows up only there, as a ClassCastException.
     */
    public BraviRoComposeLambda(Object value, Object modifier, Object params, Object handler, int flags, int kind) {
        this.kind = kind;
        this.value = value;
        this.modifier = modifier;
        this.params = params;
        this.handler = handler;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) p1;
                // Example: flags 6 gives 6 | 1 = 7 before the call, while flags 7 stays 7 because
                // its low bit is already set.
                int changed = androidx.compose.runtime.a_2.D(flags | 1);
                ThumbnailUrlBuilder thumbnailUrl = (ThumbnailUrlBuilder) params;
                Function0 onClick = (Function0) handler;
                BraviRoItemViewKt.BraviRoItemView(
                        (BraviRoListItem) value,
                        (Integer) modifier,
                        thumbnailUrl,
                        onClick,
                        composer,
                        changed
                );
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p1;
                // Only 1 is passed here; this.flags is kept apart and given as the final argument
                // below.
                int changed = androidx.compose.runtime.a_2.D(1);
                J_2 insets = (J_2) params;
                BottomNavigationViewModel viewModel = (BottomNavigationViewModel) handler;
                int flags = this.flags;
                BottomNavigationKt.BottomNavigation(
                        (BottomNavigationTrackingKey) value,
                        (Modifier) modifier,
                        insets,
                        viewModel,
                        composer,
                        changed,
                        flags
                );
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) p1;
                int changed = androidx.compose.runtime.a_2.D(flags | 1);
                Function1 onItemClick = (Function1) modifier;
                Modifier itemModifier = (Modifier) params;
                BrowsingHistoryKt.BrowsingHistory(
                        (BrowsingHistoryUiState) value,
                        (Function0) handler,
                        onItemClick,
                        itemModifier,
                        composer,
                        changed
                );
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) p1;
                int changed = androidx.compose.runtime.a_2.D(flags | 1);
                Function1 onEarningHistoryClick = (Function1) params;
                // This branch reads handler as a Modifier.Companion rather than a callback, and
                // params as the third click handler.
                Modifier.Companion linksModifier = (Modifier.Companion) handler;
                PointHistoryLinksKt.PointHistoryLinks(
                        (Function1) value,
                        (Function1) modifier,
                        onEarningHistoryClick,
                        linksModifier,
                        composer,
                        changed
                );
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) p1;
                // flags leads the argument list of ElvaRexWriterProfile here, ahead of the three
                // callbacks.
                int changed = androidx.compose.runtime.a_2.D(1);
                Function1 onDismissRequest = (Function1) params;
                ElvaRexWriterProfileViewModel viewModel = (ElvaRexWriterProfileViewModel) handler;
                ElvaRexWriterProfileKt.ElvaRexWriterProfile(
                        flags,
                        (Function1) value,
                        (Function1) modifier,
                        onDismissRequest,
                        viewModel,
                        composer,
                        changed
                );
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) p1;
                int changed = androidx.compose.runtime.a_2.D(flags | 1);
                Function0 onClick = (Function0) handler;
                // Same slot layout as case 0, but with a NewsListItem and a
                // NewsThumbnailUrlBuilder.
                Integer displayIndex = (Integer) modifier;
                NewsTopScreenKt.NewsItem(
                        (NewsListItem) value,
                        (NewsThumbnailUrlBuilder) params,
                        onClick,
                        displayIndex,
                        composer,
                        changed
                );
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) p1;
                int changed = androidx.compose.runtime.a_2.D(flags | 1);
                // Argument order: value is the view model, then handler, modifier and params are
                // the three callbacks; the default branch uses the same layout for
                // SearchConditionTopScreen.
                PremiumLpThirdStepScreenKt.PremiumLpThirdStepScreen(
                        (PremiumLpThirdStepViewModel) value,
                        (Function0) handler,
                        (Function1) modifier,
                        (Function1) params,
                        composer,
                        changed
                );
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                int changed = androidx.compose.runtime.a_2.D(flags | 1);
                SearchConditionTopScreenKt.SearchConditionTopScreen(
                        (SearchConditionViewModel) value,
                        (Function0) handler,
                        (Function1) modifier,
                        (Function1) params,
                        composer,
                        changed
                );
                return Unit.INSTANCE;
            }
        }
    }
}
