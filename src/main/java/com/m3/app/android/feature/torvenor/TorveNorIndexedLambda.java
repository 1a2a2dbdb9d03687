/*
 * Replays one of two calls that take an index and a single stored object. Type 0 passes the object
 * as a Point.ActionPoint to TorveNorScreenKt.ProgressStepRow, and any other type passes it as a
 * Function0 to NewsDetailComposables2.CommentCountButton.
 */
package com.m3.app.android.feature.torvenor;

import com.m3.app.android.domain.common.Point;
import com.m3.app.android.feature.news.detail.NewsDetailComposables2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TorveNorIndexedLambda implements Function2 {
    public final int type;
    public final int index;
    /**
     * Held as Object so one class serves both targets; it must match the type given at
     * construction, or the cast in invoke throws ClassCastException.
     */
    public final Object value;

    public TorveNorIndexedLambda(Object value, int index, int unused, int type) {
        this.type = type;
        this.index = index;
        this.value = value;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.type) {
            case 0: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) composerObject;
                ((Number) changedObject).intValue();
                int changedFlags =
                    androidx.compose.runtime.a_2.D(1);
                TorveNorScreenKt.ProgressStepRow(this.index, (Point.ActionPoint) this.value, composer,
                    changedFlags);
                return Unit.a;
            }
            // Reached by any type other than 0, with value cast to the click callback the button
            // takes.
            default: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) composerObject;
                ((Number) changedObject).intValue();
                int changedFlags =
                    androidx.compose.runtime.a_2.D(1);
                NewsDetailComposables2.CommentCountButton(
                    this.index,
                    (Function0) this.value,
                    composer,
                    changedFlags
                );
                return Unit.a;
            }
        }
    }
}
