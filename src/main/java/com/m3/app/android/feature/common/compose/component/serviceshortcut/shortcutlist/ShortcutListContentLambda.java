/*
 * Holds the arguments of one of two composable calls and replays that call when invoked with a
 * Composer and an Integer. Each constructor fixes switchId, 0 for the shortcut list screen and 1
 * for the trivia success content, and fills the shared fields in the order its target expects.
 * invoke casts the fields back and forwards them with adjusted flags. The untyped fields uiState
 * and modifier let one class serve both targets.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcut.shortcutlist;

import com.m3.app.android.feature.trivia.detail.TriviaDetailScreenKt;
import com.m3.app.android.feature.trivia.detail.TriviaDetailState;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ShortcutListContentLambda implements Function2 {
    /**
     * Set only by the constructors, to 0 or 1; invoke sends 0 to the list screen and any other
     * value to the trivia content.
     */
    public final int switchId;
    public final Object modifier;
    public final Function0 onClick;
    public final Function0 onDismiss;
    public final Function1 onValueChange;
    public final int changedFlags;
    public final Object uiState;

    /**
     * Sets switchId to 0, so modifier must hold a Modifier here or the cast in invoke fails.
     */
    public ShortcutListContentLambda(ShortcutListState shortcutListState, Function0 onClick, Function1 onValueChange, Function0 onDismiss, Modifier modifier, int changedFlags) {
        this.switchId = 0;
        this.uiState = shortcutListState;
        this.onClick = onClick;
        this.onValueChange = onValueChange;
        this.onDismiss = onDismiss;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object composerArg, Object changedArg) {
        switch (this.switchId) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Sets bit 0 of the stored flags before handing them on, e.g. 6 becomes 7 and 7
                // stays 7; the value of changedArg is not used, since the cast and unboxing only
                // check its type.
                int updatedFlags = androidx.compose.runtime.a_2.D(this.changedFlags | 1);
                ShortcutListScreenKt.ShortcutListScreen((ShortcutListState) this.uiState, this.onClick, this.onValueChange, this.onDismiss, (Modifier) this.modifier, composer, updatedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updatedFlags2 = androidx.compose.runtime.a_2.D(this.changedFlags | 1);
                // Argument order differs from field order: onValueChange goes second, the callback
                // held in modifier third, then onClick and onDismiss.
                TriviaDetailScreenKt.detailSuccess((TriviaDetailState.Success) this.uiState, this.onValueChange, (Function1) this.modifier, this.onClick, this.onDismiss, composer2, updatedFlags2);
                return Unit.INSTANCE;
        }
    }

    public ShortcutListContentLambda(TriviaDetailState.Success success, Function1 onValueChange, Function1 secondCallback, Function0 onClick, Function0 onDismiss, int changedFlags) {
        this.switchId = 1;
        this.uiState = success;
        this.onValueChange = onValueChange;
        // In this variant the slot carries a second callback instead of a modifier.
        this.modifier = secondCallback;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
    }
}
