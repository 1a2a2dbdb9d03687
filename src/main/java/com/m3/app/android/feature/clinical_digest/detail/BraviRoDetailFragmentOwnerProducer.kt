package com.m3.app.android.feature.clinical_digest.detail

import androidx.fragment.app.Fragment

/**
 * Supplies the [Fragment] itself as the view model store owner.
 */
private class BraviRoDetailFragmentOwnerProducer(private val fragment: Fragment) : Function0<Any?> by({ fragment })
