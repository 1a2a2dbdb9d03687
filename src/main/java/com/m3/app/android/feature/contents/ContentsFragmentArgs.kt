/*
 * Rebuilds the contents screen's navigation argument from a Bundle and requires the
 * isContentsInfoHidden boolean to be present.
 */
package com.m3.app.android.feature.contents

import android.os.Bundle
import androidx.navigation.NavArgs

data class ContentsFragmentArgs(
    val isContentsInfoHidden: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ContentsFragmentArgs {
            bundle.classLoader = ContentsFragmentArgs::class.java.classLoader
            // containsKey is checked first because getBoolean returns false for a missing key,
            // which would hide an absent argument instead of failing.
            val isContentsInfoHidden: Boolean = if (bundle.containsKey("isContentsInfoHidden")) {
                bundle.getBoolean("isContentsInfoHidden")
            } else {
                throw IllegalArgumentException("Required argument \"isContentsInfoHidden\" is missing and does not have an android:defaultValue")
            }
            return ContentsFragmentArgs(isContentsInfoHidden)
        }
    }
}
