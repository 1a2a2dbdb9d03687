/*
 * Wraps the thirteen values passed to its constructor and, each time it is invoked with a
 * Composer, calls LifestyleContent with them in the same order, so the content can be composed
 * again with identical inputs. The second invoke argument is ignored and the result is always
 * Unit.
 */
package com.m3.app.android.feature.lifestyle.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.lifestyle.top.LifestyleSeries;

import com.m3.app.android.domain.customizearea.CustomizeArea;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DetailContentLambda implements Function2 {
    public final LifestyleSeries detailMode;
    public final ArrayList latestArticles;
    public final Function1 onClick;
    /**
     * Held as Object although the constructor only accepts a List; invoke casts it back to List,
     * which cannot fail for values set here.
     */
    public final Object selectedPrefecture;
    public final Function1 onFavoriteClick;
    public final Function1 onItemClick;
    public final CustomizeArea customizeArea;
    public final Function2 onSelectPrefecture;
    public final Function0 onRetry;
    public final Function1 onShareClick;
    public final Function1 onCloseClick;
    public final Function1 onAreaClick;
    public final Object areas;

    public DetailContentLambda(LifestyleSeries detailMode, ArrayList latestArticles, List selectedPrefecture, List areas, CustomizeArea customizeArea, Function2 onSelectPrefecture, Function1 onClick, Function0 onRetry, Function1 onItemClick, Function1 onFavoriteClick, Function1 onShareClick, Function1 onAreaClick, Function1 onCloseClick, int changed) {
        this.detailMode = detailMode;
        this.latestArticles = latestArticles;
        this.selectedPrefecture = selectedPrefecture;
        this.areas = areas;
        this.customizeArea = customizeArea;
        this.onSelectPrefecture = onSelectPrefecture;
        this.onClick = onClick;
        this.onRetry = onRetry;
        this.onItemClick = onItemClick;
        this.onFavoriteClick = onFavoriteClick;
        this.onShareClick = onShareClick;
        this.onAreaClick = onAreaClick;
        this.onCloseClick = onCloseClick;
    }

    @Override
    public final Object invoke(Object composerValue, Object flagsValue) {
        Composer composer = (Composer) composerValue;
        // Built from the constant 1 rather than from any stored flags, so every call passes the
        // same changed value to LifestyleContent.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        // Argument order matches the constructor's parameter order, not the field declaration
        // order; keep both in step when adding a parameter.
        LifestyleDetailKtKt.LifestyleContent(this.detailMode, this.latestArticles, (List) this.selectedPrefecture, (List) this.areas, this.customizeArea, this.onSelectPrefecture, this.onClick, this.onRetry, this.onItemClick, this.onFavoriteClick, this.onShareClick, this.onAreaClick, this.onCloseClick, composer, changed, 0);
        return Unit.INSTANCE;
    }
}
