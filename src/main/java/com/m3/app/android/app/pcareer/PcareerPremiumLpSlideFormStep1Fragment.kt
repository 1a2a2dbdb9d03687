/*
 * First form step. It holds its widgets and helpers and shares the activity-scoped
 * PcareerViewModel. activityViewModels() reads the host activity's store, so this fragment sees
 * the same instance as the activity and the other steps.
 */
package com.m3.app.android.app.pcareer

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import hd.AppealPositions
import ni.PcareerViewModel
import qc.CommonHelper

class PcareerPremiumLpSlideFormStep1Fragment : Fragment() {

    lateinit var appealPositions: AppealPositions
    lateinit var commonHelper: CommonHelper
    val viewModel: PcareerViewModel by activityViewModels()

    lateinit var progressBar: ProgressBar
    lateinit var scrollView: ScrollView
    lateinit var employmentTypeSpinner: Spinner
    lateinit var imageView: ImageView
    lateinit var textView: TextView

    companion object {

        fun newInstance() = PcareerPremiumLpSlideFormStep1Fragment()
    }

}
