/*
 * Keeps a DiscoverContent item and two Function0 callbacks so that invoke can repeat a content
 * composable call with the Composer it receives. The arguments are cast once before the switch,
 * and both branches use them. Kind 0 calls ContentSwitcher.render and any other value calls
 * ContentsSectionKt.ContentItemView; neither call receives a modifier.
 */
package app.compose.content;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a_2;
import app.discover.content.DiscoverContent;
import com.m3.app.android.feature.alrabex.section.ContentsSectionKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DoctorSectionLambda implements Function2 {
    // Selects which composable this restart lambda calls again.
    public final int kind;
    public final DiscoverContent item;
    public final Function0 onFirstAction;
    public final Function0 onSecondAction;

    public DoctorSectionLambda(DiscoverContent item, Function0 onFirstAction, Function0 onSecondAction, int changedBits, int kind) {
        this.kind = kind;

        this.item = item;
        this.onFirstAction = onFirstAction;
        this.onSecondAction = onSecondAction;
    }

    @Override 
    public final Object invoke(Object p0, Object p1) {
        int kind = this.kind;

        // A first argument that is not a Composer, or a second that is null or not an Integer,
        // throws here before either composable runs.
        Composer composer = (Composer)p0;
        ((Integer)p1).getClass();

        switch (kind) {
            case 0 -> {
                ContentSwitcher.render(
                this.item,
                this.onFirstAction,
                this.onSecondAction,
                composer,
                a_2.D(1));

                return Unit.INSTANCE;
            }

            // Reached for every kind other than 0, including negatives.
            default -> {
                ContentsSectionKt.ContentItemView(this.item,
                this.onFirstAction,
                this.onSecondAction,
                composer,
                a_2.D(1));

                return Unit.INSTANCE;
            }
        }
    }
}
