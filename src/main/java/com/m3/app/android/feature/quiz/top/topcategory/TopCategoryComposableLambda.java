/*
 * Captures the arguments for one top-category item and, each time Compose invokes it with a
 * Composer, redraws that item by passing them to TopCategoryItem. The captured fields are final,
 * so every invocation renders the same text, image Uri, selection, enabled and visibility state,
 * and click handler.
 */
package com.m3.app.android.feature.quiz.top.topcategory;

import android.net.Uri;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Implements Function2 so Compose can call it with the Composer and an Integer of changed flags.
 */
public final class TopCategoryComposableLambda implements Function2 {
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final Uri uri;
    public final boolean isSelected;
    public final boolean isEnabled;
    public final boolean isVisible;
    public final Function0<Unit> onClick;

    public TopCategoryComposableLambda(String firstText, String secondText, String thirdText, Uri uri, boolean isSelected, boolean isEnabled, boolean isVisible, Function0 onClick, int changedFlags) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.uri = uri;
        this.isSelected = isSelected;
        this.isEnabled = isEnabled;
        this.isVisible = isVisible;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        Composer composer = (Composer) obj;
        ((Integer) changed).intValue();
        String firstText = this.firstText;
        String secondText = this.secondText;
        String thirdText = this.thirdText;
        Uri uri = this.uri;
        boolean isSelected = this.isSelected;
        boolean isEnabled = this.isEnabled;
        boolean isVisible = this.isVisible;
        Function0<Unit> onClick = this.onClick;
        // The flags handed on are computed from the constant 1, not from the changed value passed
        // in.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        // The Composer passed to invoke is forwarded so the item joins the caller's composition.
        TopCategoryUiKt.TopCategoryItem(firstText, secondText, thirdText, uri, isSelected, isEnabled, isVisible, onClick, composer, flags);
        return Unit.INSTANCE;
    }
}
