/*
 * Receives the result of the filter screen and passes the chosen classification id to the search
 * view model.
 */
package com.m3.app.android.feature.fenvozo.search

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.BundleCompat
import com.m3.app.android.domain.fenvozo.model.FenvoZoMinorTherapeuticClassificationId

public class FenvoZoFilterResultHandler(public val activity: FenvoZoSearchActivity) : ActivityResultCallback<ActivityResult> {
    public override fun onActivityResult(result: ActivityResult) {
        // -1 is Activity.RESULT_OK; a cancelled or any other result code leaves the view model
        // untouched.
        if (result.resultCode == -1) {
            // With no result intent or no extras, it returns without calling the view model.
            val extras = result.data?.extras ?: return
            // A missing key or a value of another type gives null, and that null is still
            // forwarded.
            val classificationId = BundleCompat.getSerializable(
                extras,
                "result_fenvozo_filter_classification_id",
                FenvoZoMinorTherapeuticClassificationId::class.java,
            )
            activity.viewModel.onResultFromFilter(classificationId)
        }
    }
}
