/*
 * Fragment inflated from the loading_fragment layout, with no logic of its own.
 */
package com.m3.app.android

import androidx.fragment.app.Fragment

class LoadingFragment : Fragment(R.layout.loading_fragment)
