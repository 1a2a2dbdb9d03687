/*
 * Captures the arguments of one of three composable calls and replays the chosen call whenever it
 * is invoked with a Composer. The generic constructor serves kinds 0 and 1; the typed constructor
 * always produces kind 2. invoke casts the shared fields to each callee's parameter types, so
 * every call site must pair a kind with matching values.
 */
package com.m3.app.android.feature.dailymission.component;

import com.m3.app.android.domain.elvarex.model.ElvaRexListItem;
import com.m3.app.android.feature.elvarex.top.ElvaRexItemKt;
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpFormsKt;
import callback.CallbackHolder;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import java.io.Serializable;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DispatchLambdaPair implements Function2 {
    // Selects which composable invoke() restarts.
    public final int $kind;
    public final int changedFlags;
    public final Object label;
    /**
     * Declared as Serializable on the generic constructor, since it carries a kotlin Pair for kind
     * 0 or an Integer for kind 1. The typed constructor stores a ComposableLambdaImpl here
     * instead.
     */
    public final Object secondary;
    public final boolean flag;
    /**
     * Cast to Function1 for kind 0, Function0 for kind 1, and the typed callback for the default
     * branch.
     */
    public final Object callback;

    /**
     * label must be a String for kind 0 or an ElvaRexListItem.Article for kind 1; otherwise the
     * cast in invoke fails.
     */
    public DispatchLambdaPair(Object label, Serializable secondary, boolean flag, CallbackHolder callback, int i, int kind) {
        this.$kind = kind;
        this.label = label;
        this.secondary = secondary;
        this.flag = flag;
        this.callback = callback;
        this.changedFlags = i;
    }

    /**
     * Sets $kind to 2. formSection receives flag before secondary, which is a different order from
     * kinds 0 and 1.
     */
    public DispatchLambdaPair(String label, boolean flag, ComposableLambdaImpl secondary, androidx.compose.ui.h_2.a_2 callback, int changedFlags) {
        this.$kind = 2;
        this.label = label;
        this.flag = flag;
        this.secondary = secondary;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object it) {
        Composer c = (Composer) composer;
        ((Integer) it).intValue();
        // Any $kind other than 0 or 1 reaches the default branch, not only 2.
        switch ($kind) {
            case 0: {
                // With captured flags 0 the callee receives D(1), and with 4 it receives D(5).
                PointHistoryComponentsKt.TaggedLinkText((String) this.label, (Pair) this.secondary, this.flag, (Function1) this.callback, c, androidx.compose.runtime.a_2.D(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                ElvaRexItemKt.ElvaRexItem((ElvaRexListItem.Article) this.label, (Integer) this.secondary, this.flag, (Function0) this.callback, c, androidx.compose.runtime.a_2.D(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            default: {
                PremiumLpFormsKt.formSection((String) this.label, this.flag, (ComposableLambdaImpl) this.secondary, (androidx.compose.ui.h_2.a_2) this.callback, c, androidx.compose.runtime.a_2.D(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
