/*
 * A no-argument callback that hands a stored in-house banner to a stored one-argument callback and
 * returns Unit. The constructor fixes the callback, the banner and a case number, and invoke picks
 * its branch from that number. Case 5 is the only one that differs: it wraps the banner in a
 * TopCategoryViewModel AppearInHouseBanner event before passing it on, while every other case
 * passes the banner object itself.
 */
package com.m3.app.android.feature.career.top;

import com.m3.app.android.domain.customizearea.InHouseBanner;
import com.m3.app.android.feature.quiz.top.topcategory.TopCategoryViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CareerTopActionLambda implements Function0 {

    public final InHouseBanner item;
    public final Function1 onClick;

    /**
     * Set once in the constructor. Values 0 to 7 hit explicit cases, and any other value,
     * negatives included, falls to the default, which acts like case 0.
     */
    public final int caseIndex;

    public CareerTopActionLambda(Function1 callback, InHouseBanner item, int caseIndex) {
        this.caseIndex = caseIndex;
        this.onClick = callback;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        // Each caseIndex selects one of the merged lambda bodies.
        switch (caseIndex) {
            case 0 -> {
                this.onClick.invoke(this.item);
                return Unit.INSTANCE;
            }
            case 1 -> {
                this.onClick.invoke(this.item);
                return Unit.INSTANCE;
            }
            case 2 -> {
                this.onClick.invoke(this.item);
                return Unit.INSTANCE;
            }
            case 3 -> {
                this.onClick.invoke(this.item);
                return Unit.INSTANCE;
            }
            case 4 -> {
                this.onClick.invoke(this.item);
                return Unit.INSTANCE;
            }
            case 5 -> {
                TopCategoryViewModel.Event.AppearInHouseBanner event = new TopCategoryViewModel.Event.AppearInHouseBanner(this.item);
                // Here the callback receives an event object, not an InHouseBanner, so it must
                // accept TopCategoryViewModel events.
                this.onClick.invoke(event);
                return Unit.INSTANCE;
            }
            case 6 -> {
                this.onClick.invoke(this.item);
                return Unit.INSTANCE;
            }
            case 7 -> {
                this.onClick.invoke(this.item);
                return Unit.INSTANCE;
            }
            default -> {
                this.onClick.invoke(this.item);
                return Unit.INSTANCE;
            }
        }
    }
}
