/*
 * A composable content function that captures a career top UI state and thirteen function values,
 * then renders them by calling CareerTopScreenKt.CareerTopContent with the Composer it is given.
 * The constructor only stores its arguments. invoke passes them on in the order they were captured
 * and returns Unit.
 */
package com.m3.app.android.feature.career.top;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CareerTopScreenLambda implements Function2 {
    /**
     * All fields are final, so a new UI state needs a new instance of this class.
     */
    public final CareerTopUiState careerState;
    public final Function1 onEvent;
    public final Function0 onRefresh;
    public final Function2 listItemContent;
    public final Function1 onCategoryClick;
    public final Function1 onItemClick;
    public final Function1 onBannerClick;
    public final Function1 onCustomizeAreaClick;
    public final Function1 onListPositionChange;
    public final Function1 onSelectCategory;
    public final Function1 onBannerDismiss;
    public final Function0 onRetry;
    public final Function1 onAlertAction;
    public final Function0 onAlertDismiss;

    public CareerTopScreenLambda(
            CareerTopUiState careerState,
            Function1 onEvent,
            Function0 onRefresh,
            Function2 listItemContent,
            Function1 onCategoryClick,
            Function1 onItemClick,
            Function1 onBannerClick,
            Function1 onCustomizeAreaClick,
            Function1 onListPositionChange,
            Function1 onSelectCategory,
            Function1 onBannerDismiss,
            Function0 onRetry,
            Function1 onAlertAction,
            Function0 onAlertDismiss,
            int changed
    ) {
        this.careerState = careerState;
        this.onEvent = onEvent;
        this.onRefresh = onRefresh;
        this.listItemContent = listItemContent;
        this.onCategoryClick = onCategoryClick;
        this.onItemClick = onItemClick;
        this.onBannerClick = onBannerClick;
        this.onCustomizeAreaClick = onCustomizeAreaClick;
        this.onListPositionChange = onListPositionChange;
        this.onSelectCategory = onSelectCategory;
        this.onBannerDismiss = onBannerDismiss;
        this.onRetry = onRetry;
        this.onAlertAction = onAlertAction;
        this.onAlertDismiss = onAlertDismiss;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The changed value comes from a_2.D(1) and not from changedArg, so the caller's flags
        // never reach CareerTopContent.
        int $changed = androidx.compose.runtime.a_2.D(1);
        // The argument order must match CareerTopContent's parameter list exactly. Most slots are
        // raw Function1, so swapping two of them still compiles but wires a callback to the wrong
        // event.
        CareerTopScreenKt.CareerTopContent(this.careerState, this.onEvent, this.onRefresh, this.listItemContent, this.onCategoryClick, this.onItemClick, this.onBannerClick, this.onCustomizeAreaClick, this.onListPositionChange, this.onSelectCategory, this.onBannerDismiss, this.onRetry, this.onAlertAction, this.onAlertDismiss, composer, $changed);
        return Unit.INSTANCE;
    }
}
