/*
 * Binds a view to its binding by finding three required text views in turn, nested so that each
 * lookup runs only after the previous one succeeded, then wrapping them with the root view as a
 * LinearLayout. The object acts as a one-argument function reference to the binding's bind method.
 */
package com.m3.app.android.feature.ixnenix.top

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.m3.app.android.feature.ixnenix.databinding.IxnenixFragmentPostTopicBottomSheetBinding
import kotlin.jvm.internal.FunctionReferenceImpl
import views.ViewFinder

internal object IxnenixPostTopicBottomSheetDialogFragmentOnViewCreated1 :
    FunctionReferenceImpl(
        1,
        IxnenixFragmentPostTopicBottomSheetBinding::class.java,
        "bind",
        "bind(Landroid/view/View;)Lcom/m3/app/android/feature/ixnenix/databinding/IxnenixFragmentPostTopicBottomSheetBinding;",
        0
    ),
    (View) -> IxnenixFragmentPostTopicBottomSheetBinding {
    override operator fun invoke(p0: View): IxnenixFragmentPostTopicBottomSheetBinding {
        // Tracks the ID being looked up so that a missing view can be reported by its resource name
        var id = 2131230870
        val firstTextView = ViewFinder.findChildViewById(p0, id) as TextView?
        if (firstTextView != null) {
            id = 2131230892
            val secondTextView = ViewFinder.findChildViewById(p0, id) as TextView?
            if (secondTextView != null) {
                id = 2131231106
                val thirdTextView = ViewFinder.findChildViewById(p0, id) as TextView?
                if (thirdTextView != null) {
                    // Reached only when all three lookups found a view; the root cast throws for
                    // any view that is not a LinearLayout.
                    return IxnenixFragmentPostTopicBottomSheetBinding(
                        p0 as LinearLayout,
                        firstTextView,
                        secondTextView,
                        thirdTextView
                    )
                }
            }
        }
        // id still holds the first ID that found no view, e.g. the second ID when only the first
        // lookup succeeded.
        val resourceName = p0.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
