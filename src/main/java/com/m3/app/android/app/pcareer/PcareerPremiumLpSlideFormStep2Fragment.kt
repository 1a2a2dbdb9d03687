/*
 * Second form step, with prefecture, city and wished-time spinners plus a button. It shares the
 * activity-scoped PcareerViewModel with the activity and the other steps.
 */
package com.m3.app.android.app.pcareer

import android.widget.Button
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import ni.PcareerViewModel

class PcareerPremiumLpSlideFormStep2Fragment : Fragment() {

    val viewModel: PcareerViewModel by activityViewModels()

    lateinit var prefectureSpinner: Spinner
    lateinit var citySpinner: Spinner
    lateinit var wishfulTimeSpinner: Spinner
    lateinit var button: Button


    companion object {

        fun newInstance() = PcareerPremiumLpSlideFormStep2Fragment()
    }
}
