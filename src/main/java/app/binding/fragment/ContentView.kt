package app.binding.fragment

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity

/**
 * The view the activity set as its content: the first child of its content frame.
 */
fun FragmentActivity.getContentView(): View = requireViewById<ViewGroup>(android.R.id.content).getChildAt(0)
