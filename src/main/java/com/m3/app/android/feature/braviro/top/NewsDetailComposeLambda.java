/*
 * Packs the arguments of one composable screen call so it can be passed as a Kotlin Function2.
 * invoke takes the Composer from p1, ignores p2, and calls BraviRoTopContent for kind 0 or
 * NewsDetailScreen for kind 1, returning Unit. Each constructor fixes kind and takes its
 * parameters in the same order the matching call passes them on. Several fields are shared slots
 * whose type differs by kind, so invoke casts them inside the branch that reads them.
 */
package com.m3.app.android.feature.braviro.top;

import androidx.compose.runtime.Composer;

import com.m3.app.android.feature.news.detail.NewsDetailScreenKt;
import com.m3.app.android.feature.news.detail.NewsDetailViewModelImpl;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import thumbnail.ThumbnailUrlBuilder;

public final class NewsDetailComposeLambda implements Function2 {
    /**
     * 0 from the BraviRoTopUiState constructor and 1 from the view-model constructor; the switch
     * sends 1, and any other value, to the news-detail branch.
     */
    public final int kind;
    /**
     * A BraviRoTopUiState for kind 0, a NewsDetailViewModelImpl for kind 1.
     */
    public final Object arg1;
    /**
     * Despite the name, a ThumbnailUrlBuilder for kind 0 but a Function1 callback for kind 1.
     */
    public final Object state;
    public final Function1 arg2;
    public final Function0 holder;
    public final Function2 content;
    public final Function1 onCategorySelected;
    public final Function1 onItemClick;
    public final Function1 onCustomizeAreaClick;
    public final Function1 onTopBannerClick;
    public final Function1 onDone;
    public final Function0 callback;
    /**
     * Declared as a plain Function because it holds a Function0 for kind 0 and a Function1 for
     * kind 1.
     */
    public final Function extra;

    /**
     * The parameter order here is the argument order of BraviRoTopContent, from the UI state
     * through extra.
     */
    public NewsDetailComposeLambda(BraviRoTopUiState arg1, ThumbnailUrlBuilder state, Function1 arg2, Function0 holder,
                                   Function2 content, Function1 onCategorySelected, Function1 onItemClick, Function1 onCustomizeAreaClick,
                                   Function1 onTopBannerClick, Function1 onDone, Function0 callback, Function0 extra, int changed
    ) {
        this.kind = 0;
        this.arg1 = arg1;
        this.state = state;
        this.arg2 = arg2;
        this.holder = holder;
        this.content = content;
        this.onCategorySelected = onCategorySelected;
        this.onItemClick = onItemClick;
        this.onCustomizeAreaClick = onCustomizeAreaClick;
        this.onTopBannerClick = onTopBannerClick;
        this.onDone = onDone;
        this.callback = callback;
        this.extra = extra;
    }


    /**
     * The order matches NewsDetailScreen: the view model comes first, and content, state and extra
     * come last.
     */
    public NewsDetailComposeLambda(NewsDetailViewModelImpl arg1, Function0 holder, Function0 callback, Function1 arg2,
                                   Function1 onCategorySelected, Function1 onItemClick, Function1 onCustomizeAreaClick, Function1 onTopBannerClick,
                                   Function1 onDone, Function2 content, Function1 state, Function1 extra, int changed) {
        this.kind = 1;
        this.arg1 = arg1;
        this.holder = holder;
        this.callback = callback;
        this.arg2 = arg2;
        this.onCategorySelected = onCategorySelected;
        this.onItemClick = onItemClick;
        this.onCustomizeAreaClick = onCustomizeAreaClick;
        this.onTopBannerClick = onTopBannerClick;
        this.onDone = onDone;
        this.content = content;
        this.state = state;
        this.extra = extra;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Cast once before the switch, since both branches need the Composer.
        Composer composer = (Composer) p1;
        switch (kind) {
            case 0: {
                // Both branches build the changed value from 1 alone through
                // androidx.compose.runtime.a_2.D.
                int changed = androidx.compose.runtime.a_2.D(1);
                Function0 callback = this.callback;
                Function0 extra = (Function0) this.extra;
                BraviRoTopScreenKt.BraviRoTopContent(
                        (BraviRoTopUiState) arg1,
                        (ThumbnailUrlBuilder) state,
                        arg2,
                        holder,
                        content,
                        onCategorySelected,
                        onItemClick,
                        onCustomizeAreaClick,
                        onTopBannerClick,
                        onDone,
                        callback,
                        extra,
                        composer,
                        changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = androidx.compose.runtime.a_2.D(1);
                // These local copies recast the shared slots to the Function1 types that this call
                // expects.
                Function1 state = (Function1) this.state;
                Function1 extra = (Function1) this.extra;
                NewsDetailScreenKt.NewsDetailScreen(
                        (NewsDetailViewModelImpl) arg1,
                        holder,
                        callback,
                        arg2,
                        onCategorySelected,
                        onItemClick,
                        onCustomizeAreaClick,
                        onTopBannerClick,
                        onDone,
                        content,
                        state,
                        extra,
                        composer,
                        changed);
                return Unit.INSTANCE;
            }
        }
    }
}
