/*
 * Hides both bonus explanation dialogs opened by AboutBonusOneAction and AboutBonusTwoAction by
 * clearing their visibility flags on the bound view model. isLoading is left unchanged.
 */
package unnamed

import com.m3.app.android.feature.dailymission.DailyMissionViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ResetLoadingFlagsAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
) : () -> Unit,
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags) {
    override fun invoke() {
        val viewModel = this.receiver as DailyMissionViewModel
        viewModel.isAboutBonus1DialogVisible.value = false
        viewModel.isAboutBonus2DialogVisible.value = false
    }
}
