/*
 * Binds a one-argument callback to a CustomizeArea as a no-argument Kotlin function, so a
 * selection handler fits a Function0 slot. invoke() branches on kind, yet each branch, default
 * included, calls action with customizeArea and returns Unit. The kind value therefore does not
 * change what a call does.
 */
package com.m3.app.android.feature.discover.top;

import com.m3.app.android.domain.customizearea.CustomizeArea;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemSelectAction implements Function0 {

    // Selects which of the merged lambda bodies runs.
    public final int kind;

    /**
     * Called with the stored area on each invoke; its own return value is ignored.
     */
    public final Function1 action;

    /**
     * Fixed at construction and passed as is every time; it is not checked for null here.
     */
    public final CustomizeArea customizeArea;

    /**
     * No validation of kind, so values outside 0 to 19 fall through to the default case.
     */
    public ItemSelectAction(Function1 action, CustomizeArea customizeArea, int kind) {
        this.kind = kind;
        this.action = action;
        this.customizeArea = customizeArea;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // For example, kind 7 and kind 42 both end in action.invoke(customizeArea) followed by
        // Unit.INSTANCE.
        switch (this.kind) {
            case 0:
                this.action.invoke(this.customizeArea);
                return Unit.INSTANCE;
            case 1:
                this.action.invoke(this.customizeArea);
                return Unit.INSTANCE;
            case 2:
                this.action.invoke(this.customizeArea);
                return Unit.INSTANCE;
            case 3:
                this.action.invoke(this.customizeArea);
                return Unit.INSTANCE;
            case 4:
                this.action.invoke(this.customizeArea);
                return Unit.INSTANCE;
            case 5:
                this.action.invoke(this.customizeArea);
                return Unit.INSTANCE;
            case 6:
                this.action.invoke(this.customizeArea);
                return Unit.INSTANCE;
            case 7:
                this.action.invoke(this.customizeArea);
                return Unit.INSTANCE;
            case 8:
                this.action.invoke(this.customizeArea);
                return Unit.INSTANCE;
            case 9:
                this.action.invoke(this.customizeArea);
                return Unit.INSTANCE;
            case 10:
                this.action.invoke(this.customizeArea);
                return Unit.INSTANCE;
            case 11:
                this.action.invoke(this.customizeArea);
                return Unit.INSTANCE;
            case 12:
                this.action.invoke(this.customizeArea);
                return Unit.INSTANCE;
            case 13:
                this.action.invoke(this.customizeArea);
                return Unit.INSTANCE;
            case 14:
                this.action.invoke(this.customizeArea);
                return Unit.INSTANCE;
            case 15:
                this.action.invoke(this.customizeArea);
                return Unit.INSTANCE;
            case 16:
                this.action.invoke(this.customizeArea);
                return Unit.INSTANCE;
            case 17:
                this.action.invoke(this.customizeArea);
                return Unit.INSTANCE;
            case 18:
                this.action.invoke(this.customizeArea);
                return Unit.INSTANCE;
            case 19:
                this.action.invoke(this.customizeArea);
                return Unit.INSTANCE;
            // Any negative kind or any kind above 19 lands here and behaves like the numbered
            // cases.
            default:
                this.action.invoke(this.customizeArea);
                return Unit.INSTANCE;
        }
    }
}
