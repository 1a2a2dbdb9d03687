/*
 * Compose content lambda that draws one of three screens from values captured at construction.
 * Each constructor fixes variant to 0, 1 or 2 and fills the shared Object and Function fields with
 * values of different types. invoke reads variant and casts those fields back before calling
 * AlraBexSectionKt.CustomizeAreaList, ElraVelTopScreenKt.ElraVelTopContent or
 * ElvaRexItemKt.ElvaRexItem. The casts hold only when variant matches the constructor that filled
 * the fields.
 */
package com.m3.app.android.feature.alrabex.section;

import java.util.List;

import androidx.compose.runtime.Composer;

import com.m3.app.android.domain.customizearea.CustomizeArea;
import com.m3.app.android.domain.customizearea.InHouseBanner;
import com.m3.app.android.domain.customizearea.UncompletedUnansweredZeroBanner;
import com.m3.app.android.domain.customizearea.UncompletedUnreadZeroBanner;
import com.m3.app.android.domain.elvarex.model.ElvaRexArticle;
import com.m3.app.android.feature.elravel.top.ElraVelTopScreenKt;
import com.m3.app.android.feature.elravel.top.ElraVelTopUiState;
import com.m3.app.android.feature.elvarex.detail.ElvaRexItemKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AlraBexSectionContentLambda implements Function2 {
    /**
     * Fixed by the constructor: 0 for the List constructor, 1 for the ElraVelTopUiState
     * constructor and 2 for the ElvaRexArticle constructor; invoke's default branch serves 2.
     */
    public final int variant;
    public final Object content;
    /**
     * Holds an UncompletedUnansweredZeroBanner in variant 0, a Function2 header in variant 1 and
     * an InHouseBanner in variant 2.
     */
    public final Object banner;
    public final Function1 onItemClick;
    public final Function1 onItemImpression;
    /**
     * Holds an UncompletedUnreadZeroBanner in variant 0, a Function0 footer in variant 1 and a
     * CustomizeArea in variant 2.
     */
    public final Object extra;
    public final Function1 onBannerClick;
    public final Function1 onBannerImpression;
    public final Function0 onClose;
    /**
     * Typed as the base Function because variants 0 and 1 store a Function1 and variant 2 stores a
     * Function0; invoke casts it to match.
     */
    public final Function onAction;
    public final Function1 onLinkClick;

    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        ((Number) changed).intValue();
        // Computed once before the switch and passed as the last int argument to whichever
        // composable runs.
        int updateChangedFlags = androidx.compose.runtime.a_2.D(1);
        switch (this.variant) {
            case 0:
                // Casts content to List and banner and extra to their variant 0 banner types; any
                // other stored types would throw ClassCastException here.
                AlraBexSectionKt.CustomizeAreaList((List) this.content, (UncompletedUnansweredZeroBanner) this.banner, (UncompletedUnreadZeroBanner) this.extra, this.onClose, this.onItemClick, this.onItemImpression, this.onBannerClick, this.onBannerImpression, this.onLinkClick, (Function1) this.onAction, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                // Variant 1 passes banner as a Function2 header and extra as a Function0 footer,
                // after all the callbacks.
                ElraVelTopScreenKt.ElraVelTopContent((ElraVelTopUiState) this.content, this.onItemClick, this.onItemImpression, this.onBannerClick, this.onBannerImpression, this.onLinkClick, (Function1) this.onAction, this.onClose, (Function2) this.banner, (Function0) this.extra, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                // Variant 2 treats content as the article, banner as an InHouseBanner and onAction
                // as a Function0.
                ElvaRexItemKt.ElvaRexItem((ElvaRexArticle) this.content, (InHouseBanner) this.banner, this.onItemClick, this.onItemImpression, (CustomizeArea) this.extra, this.onBannerClick, this.onBannerImpression, this.onClose, (Function0) this.onAction, this.onLinkClick, composer, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }

    public AlraBexSectionContentLambda(List list, UncompletedUnansweredZeroBanner uncompletedUnansweredZeroBanner, UncompletedUnreadZeroBanner uncompletedUnreadZeroBanner, Function0 onClose, Function1 onItemClick, Function1 onItemImpression, Function1 onBannerClick, Function1 onBannerImpression, Function1 onLinkClick, Function1 onAction, int flags) {
        this.variant = 0;
        this.content = list;
        this.banner = uncompletedUnansweredZeroBanner;
        this.extra = uncompletedUnreadZeroBanner;
        this.onClose = onClose;
        this.onItemClick = onItemClick;
        this.onItemImpression = onItemImpression;
        this.onBannerClick = onBannerClick;
        this.onBannerImpression = onBannerImpression;
        this.onLinkClick = onLinkClick;
        this.onAction = onAction;
    }

    public AlraBexSectionContentLambda(ElraVelTopUiState elraVelTopUiState, Function1 onItemClick, Function1 onItemImpression, Function1 onBannerClick, Function1 onBannerImpression, Function1 onLinkClick, Function1 onAction, Function0 onClose, Function2 header, Function0 footer, int flags) {
        this.variant = 1;
        this.content = elraVelTopUiState;
        this.onItemClick = onItemClick;
        this.onItemImpression = onItemImpression;
        this.onBannerClick = onBannerClick;
        this.onBannerImpression = onBannerImpression;
        this.onLinkClick = onLinkClick;
        this.onAction = onAction;
        this.onClose = onClose;
        this.banner = header;
        this.extra = footer;
    }

    public AlraBexSectionContentLambda(ElvaRexArticle elvaRexArticle, InHouseBanner inHouseBanner, Function1 onItemClick, Function1 onItemImpression, CustomizeArea customizeArea, Function1 onBannerClick, Function1 onBannerImpression, Function0 onClose, Function0 onAction, Function1 onLinkClick, int flags) {
        this.variant = 2;
        this.content = elvaRexArticle;
        this.banner = inHouseBanner;
        this.onItemClick = onItemClick;
        this.onItemImpression = onItemImpression;
        this.extra = customizeArea;
        this.onBannerClick = onBannerClick;
        this.onBannerImpression = onBannerImpression;
        this.onClose = onClose;
        this.onAction = onAction;
        this.onLinkClick = onLinkClick;
    }
}
