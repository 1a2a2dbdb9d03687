/*
 * Rebuilds a call to one of six composable screens or sections from six captured values. Each
 * constructor fixes or receives a variant. invoke casts the first argument for the composer
 * parameter, casts the Object fields to the types that variant's composable expects, and returns
 * Unit. Handler and listener are typed as one-argument functions and pass through uncast, while
 * target, content, extra and trailing change role from one variant to the next.
 */
package com.m3.app.android.feature.campaign.top;

import com.m3.app.android.domain.customizearea.OnePointDetailEnqueteBanner;
import com.m3.app.android.feature.discover.top.DiscoverTopScreenKt;
import com.m3.app.android.feature.discover.top.DiscoverTopUiState;
import com.m3.app.android.feature.m3tv.top.M3TvTopViewModel;
import com.m3.app.android.feature.m3tv.top.TvTopComposablesKt;
import com.m3.app.android.feature.elravel.detail.ElraVelArticleKt;
import com.m3.app.android.feature.elravel.detail.ElraVelArticleViewModel;
import com.m3.app.android.feature.onepointdetail.detail.PointDetailItemViews;
import com.m3.app.android.feature.pharmacisttop.section.PharmacistTopSectionKt;

import app.onepointdetail.model.OnePointDetailDetailItem;
import app.onepointdetail.model.OnePointDetailReadStatus;
import domain.pharmacisttop.model.PharmacistTopPrivoZaBook;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recomposition lambda shared by several screens; variant selects the composable that is called again.
public final class CampaignTopPanelLambda implements Function2 {
    /**
     * Cases 0 to 4 have their own branch; 5, set by the pharmacist books constructor, and any
     * other value reach the default branch.
     */
    public final int variant;
    public final Object target;
    public final Object content;
    public final Object extra;
    /**
     * Declared as Function1, so every branch passes them on without a cast; only the other four
     * fields are cast per branch.
     */
    public final Function1 handler;
    public final Function1 listener;
    public final Object trailing;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) obj;
                int flags = androidx.compose.runtime.a_2.D(1);
                // Variant 0 can only come from the constructor that takes a variant argument.
                // Content, extra and trailing are the three no-argument callbacks, passed in that
                // order.
                CampaignTopScreenKt.CampaignTopScreen((CampaignTopUiState) this.target, this.handler, this.listener, (Function0) this.content, (Function0) this.extra, (Function0) this.trailing, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) obj;
                int flags = androidx.compose.runtime.a_2.D(1);
                // The no-argument callback is read from content even though it is the last
                // parameter passed.
                DiscoverTopScreenKt.DiscoverTopScreen((DiscoverTopUiState) this.target, this.handler, this.listener, (Function1) this.extra, (Function1) this.trailing, (Function0) this.content, composer, flags);
                return Unit.INSTANCE;
            }
            case 2: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) obj;
                int flags = androidx.compose.runtime.a_2.D(1);
                // The view model is read from trailing, which the TV constructor sets to an
                // M3TvTopViewModel.
                TvTopComposablesKt.TvTopScreen(this.handler, this.listener, (Function2) this.target, (Function1) this.content, (Function2) this.extra, (M3TvTopViewModel) this.trailing, composer, flags);
                return Unit.INSTANCE;
            }
            case 3: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) obj;
                int flags = androidx.compose.runtime.a_2.D(1);
                // Case 3 also comes only from the variant-taking constructor; target must be a
                // String and trailing the article view model.
                ElraVelArticleKt.ElraVelArticle((String) this.target, this.handler, this.listener, (Function1) this.content, (Function1) this.extra, (ElraVelArticleViewModel) this.trailing, composer, flags);
                return Unit.INSTANCE;
            }
            case 4: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) obj;
                int flags = androidx.compose.runtime.a_2.D(1);
                // The read status is taken from extra and the h_2.a_2 value from trailing; the
                // matching constructor stores them under those same names.
                PointDetailItemViews.renderDetailItem((OnePointDetailDetailItem) this.target, (OnePointDetailEnqueteBanner) this.content, (OnePointDetailReadStatus) this.extra, this.handler, this.listener, (androidx.compose.ui.h_2.a_2) this.trailing, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) obj;
                int flags = androidx.compose.runtime.a_2.D(1);
                // Captured callbacks alternate with the typed handler and listener, so this
                // argument order must stay aligned with PharmacistTopBooks.
                PharmacistTopSectionKt.PharmacistTopBooks((PharmacistTopPrivoZaBook) this.target, (Function0) this.content, this.handler, (Function0) this.extra, this.listener, (Function0) this.trailing, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }

    // One point detail item
    public CampaignTopPanelLambda(OnePointDetailDetailItem target, OnePointDetailEnqueteBanner content, OnePointDetailReadStatus extra, Function1 handler, Function1 listener, androidx.compose.ui.h_2.a_2 trailing, int flags) {
        // Fixes variant 4, so invoke rebuilds the renderDetailItem call from exactly these
        // arguments.
        this.variant = 4; this.target = target; this.content = content; this.extra = extra; this.handler = handler; this.listener = listener; this.trailing = trailing;
    }

    // Pharmacist top books section
    public CampaignTopPanelLambda(PharmacistTopPrivoZaBook target, Function0 content, Function1 handler, Function0 extra, Function1 listener, Function0 trailing, int flags) {
        // Fixes variant 5, which has no case of its own and is served by the default branch.
        this.variant = 5; this.target = target; this.content = content; this.handler = handler; this.extra = extra; this.listener = listener; this.trailing = trailing;
    }

    // Discover top screen
    public CampaignTopPanelLambda(DiscoverTopUiState target, Function1 handler, Function1 listener, Function1 extra, Function1 trailing, Function0 content, int flags) {
        // Fixes variant 1. Invoke passes these values in a different order from this parameter
        // list, with content moved to the end.
        this.variant = 1; this.target = target; this.handler = handler; this.listener = listener; this.extra = extra; this.trailing = trailing; this.content = content;
    }

    public CampaignTopPanelLambda(Object target, Function1 handler, Function1 listener, ja.f_2 content, ja.f_2 extra, Object trailing, int flags, int variant) {
        // The caller must pick a variant whose branch reads these fields as compatible types, as 0
        // and 3 do. Otherwise invoke fails with ClassCastException.
        this.variant = variant; this.target = target; this.handler = handler; this.listener = listener; this.content = content; this.extra = extra; this.trailing = trailing;
    }

    // TV top screen
    public CampaignTopPanelLambda(Function1 handler, Function1 listener, Function2 target, Function1 content, Function2 extra, M3TvTopViewModel trailing, int flags) {
        // Fixes variant 2, storing the view model in trailing, where that branch reads it.
        this.variant = 2; this.handler = handler; this.listener = listener; this.target = target; this.content = content; this.extra = extra; this.trailing = trailing;
    }
}
