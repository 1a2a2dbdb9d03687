/*
 * Keeps the arguments of a customize-area composable call so that invoke can repeat it with the
 * Composer it receives. The captured CustomizeArea, the two Function0 callbacks and the modifier
 * are forwarded unchanged. kind picks the target: 0 calls CustomizeAreaItemKt.render, and any
 * other value calls PharmacistTopSectionKt2.CustomizeAreaItem.
 */
package app.compose.content;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a_2;
import androidx.compose.ui.Modifier;
import com.m3.app.android.domain.customizearea.CustomizeArea;
import com.m3.app.android.feature.pharmacisttop.section.PharmacistTopSectionKt2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CustomizeAreaSectionLambda implements Function2 {
    // Selects which composable this restart lambda calls again.
    public final int kind;
    /**
     * State handed to whichever composable kind selects; it is final, so every invoke passes the
     * same object.
     */
    public final CustomizeArea state;
    public final Function0 onFirstAction;
    public final Function0 onSecondAction;
    public final Modifier modifier;

    public CustomizeAreaSectionLambda(CustomizeArea state, Function0 onFirstAction, Function0 onSecondAction, Modifier modifier, int changedBits, int kind) {
        this.kind = kind;

        this.state = state;
        this.onFirstAction = onFirstAction;
        this.onSecondAction = onSecondAction;
        this.modifier = modifier;
    }

    @Override 
    public final Object invoke(Object p0, Object p1) {

        // Both branches end with the Composer and a_2.D(1), so only the target composable differs
        // between them.
        switch (this.kind) {

            case 0 -> {
                // The second argument must be a non-null Integer or the cast throws, and its value
                // is discarded.
                Composer composer = (Composer)p0;
                ((Integer)p1).getClass();
                CustomizeAreaItemKt.render(this.state,
                this.onFirstAction,
                this.onSecondAction,
                this.modifier,
                composer,
                a_2.D(1));

                return Unit.INSTANCE;
            }

            default -> {
                Composer composer = (Composer)p0;
                ((Integer)p1).getClass();
                PharmacistTopSectionKt2.CustomizeAreaItem(this.state,
                this.onFirstAction,
                this.onSecondAction,
                this.modifier,
                composer,
                a_2.D(1));

                return Unit.INSTANCE;
            }
        }
    }
}
