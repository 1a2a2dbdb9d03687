/*
 * Deferred click handler for an InHouseBanner: invoke passes the stored banner to the stored
 * callback and returns Unit.a. caseIndex picks the branch, and every value except 7 hands over the
 * banner itself. Value 7 first wraps the banner in TopCategoryViewModel.Event.ClickInHouseBanner,
 * so the callback for that case must accept that event type.
 */
package unnamed;

import com.m3.app.android.domain.customizearea.InHouseBanner;
import com.m3.app.android.feature.quiz.top.topcategory.TopCategoryViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DispatchAction implements Function0 {
    /**
     * Any int is accepted; values outside 0 to 9 reach the default branch, which behaves like the
     * other non-7 cases.
     */
    public final int caseIndex;
    public final Function1 callback;
    public final InHouseBanner payload;

    public DispatchAction(Function1 callback, InHouseBanner payload, int caseIndex) {
        this.caseIndex = caseIndex;
        this.callback = callback;
        this.payload = payload;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                this.callback.invoke(this.payload);
                return Unit.a;
            case 1:
                this.callback.invoke(this.payload);
                return Unit.a;
            case 2:
                this.callback.invoke(this.payload);
                return Unit.a;
            case 3:
                this.callback.invoke(this.payload);
                return Unit.a;
            case 4:
                this.callback.invoke(this.payload);
                return Unit.a;
            case 5:
                this.callback.invoke(this.payload);
                return Unit.a;
            case 6:
                this.callback.invoke(this.payload);
                return Unit.a;
            case 7:
                // Example: with caseIndex 7 and banner b, the callback receives new
                // ClickInHouseBanner(b), not b itself.
                this.callback.invoke(new TopCategoryViewModel.Event.ClickInHouseBanner(this.payload));
                return Unit.a;
            case 8:
                this.callback.invoke(this.payload);
                return Unit.a;
            case 9:
                this.callback.invoke(this.payload);
                return Unit.a;
            default:
                this.callback.invoke(this.payload);
                return Unit.a;
        }
    }
}
