/*
 * Captures one item's display values and its click callback as a Compose content lambda. Each
 * invoke with a Composer forwards the captured values unchanged to OnePointDetailItem.
 */
package com.m3.app.android.feature.onepointdetail.top;

import android.net.Uri;

import androidx.compose.runtime.Composer;

import com.m3.app.android.domain.common.Point;
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailLabel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OnePointDetailScreenContent implements Function2 {
    public final boolean isFavorite;
    public final Uri uri;
    public final String keyword;
    public final Point.ActionPoint actionPoint;
    public final String label;
    public final OnePointDetailLabel pointDetail;
    public final OnePointDetailLabel secondaryPointDetail;
    /**
     * Handed to OnePointDetailItem as its click handler. This class never calls it itself.
     */
    public final Function0 onClick;

    public OnePointDetailScreenContent(boolean isFavorite, Uri uri, String keyword,
                                       Point.ActionPoint actionPoint, String label, OnePointDetailLabel pointDetail,
                                       OnePointDetailLabel secondaryPointDetail, Function0 onClick, int changed) {
        this.isFavorite = isFavorite;
        this.uri = uri;
        this.keyword = keyword;
        this.actionPoint = actionPoint;
        this.label = label;
        this.pointDetail = pointDetail;
        this.secondaryPointDetail = secondaryPointDetail;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();

        // The mask given to the item is always updateChangedFlags(1), independent of the
        // changedArg the caller supplies.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        OnePointDetailItemKt.OnePointDetailItem(this.isFavorite, this.uri, this.keyword, this.actionPoint,
                this.label, this.pointDetail, this.secondaryPointDetail, this.onClick,
                composer, changed);
        // Unit.INSTANCE satisfies the Function2 return type, matching a Kotlin lambda that returns
        // Unit.
        return Unit.INSTANCE;
    }
}
