/*
 * Deferred action over a ModalContent: invoke passes the stored modal to the stored callback and
 * then returns Unit.a. All branches of the switch, the default included, make an identical call,
 * so caseIndex does not change what happens.
 */
package unnamed;

import com.m3.app.android.domain.modal.ModalContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ModalSelectAction implements Function0 {
    public final int caseIndex;
    public final Function1 callback;
    public final ModalContent modal;

    /**
     * No arguments are validated, so a null callback throws NullPointerException only once invoke
     * is called.
     */
    public ModalSelectAction(Function1 callback, ModalContent modal, int caseIndex) {
        this.caseIndex = caseIndex;
        this.callback = callback;
        this.modal = modal;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                this.callback.invoke(this.modal);
                return Unit.a;
            case 1:
                this.callback.invoke(this.modal);
                return Unit.a;
            case 2:
                this.callback.invoke(this.modal);
                return Unit.a;
            case 3:
                this.callback.invoke(this.modal);
                return Unit.a;
            default:
                this.callback.invoke(this.modal);
                return Unit.a;
        }
    }
}
