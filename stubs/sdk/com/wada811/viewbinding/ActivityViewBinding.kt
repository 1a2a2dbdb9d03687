// Stand-in for the ViewBinding-ktx library (com.github.wada811:ViewBinding-ktx), which is not
// served here: only the activity delegate the app calls. It binds the activity's content view
// (the layout given to the activity's constructor or setContentView) on first use.
package com.wada811.viewbinding

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <T : ViewBinding> FragmentActivity.viewBinding(bind: (View) -> T): ReadOnlyProperty<FragmentActivity, T> =
    object : ReadOnlyProperty<FragmentActivity, T> {
        private var binding: T? = null

        override fun getValue(thisRef: FragmentActivity, property: KProperty<*>): T =
            binding ?: bind((thisRef.findViewById<ViewGroup>(android.R.id.content) as ViewGroup).getChildAt(0)).also { binding = it }
    }
